/* Stand-in for the Bmob SDK's UploadFileListener: answer to a file copied into the device-kept store. */
package cn.bmob.v3.listener;

public abstract class UploadFileListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
