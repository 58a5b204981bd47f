/* Stand-in for the Bmob SDK's UpdateListener: answer to an update on the device-kept store. */
package cn.bmob.v3.listener;

public abstract class UpdateListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
