/*
 * Stand-in for the Bmob SDK's FindListener: answer to a query on the device-kept store. The rows'
 * type is read from T of the (anonymous) subclass the caller writes.
 */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {
    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
