/* Stand-in for the Bmob SDK's Bmob entry point: no server; the data is kept on the device (see Store). */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    public static void initialize(Context context, String appId) {
        Store.dir(context);
    }
}
