/* Stand-in for the Bmob SDK's SaveListener: answer to a save, sign-up or login on the device-kept store. */
package cn.bmob.v3.listener;

public abstract class SaveListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
