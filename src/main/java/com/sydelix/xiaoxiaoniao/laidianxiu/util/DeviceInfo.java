/*
 * Reads the screen size and, while the PhoneSetting preference is on, opens PhoneSettingActivity
 * on Xiaomi, OPPO, vivo and Huawei devices. Build.MANUFACTURER is matched case-insensitively and
 * passed to the activity as the "phoneName" extra.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.PhoneSettingActivity;

public class DeviceInfo {

    //    获取屏幕大小
    public static int[] getScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width and height come from the default display of the window manager and are returned as
        // {width, height}.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }


    public static void showPrivateDialog(Context context) {
        // isPhoneSetting defaults to true, so the screen opens on every call until something
        // stores false. This method never clears the flag itself.
        if (SharePreUtil.isPhoneSetting(context)) {
            String phoneName = Build.MANUFACTURER;
            Log.d("DeviceInfo", "changshang：" + phoneName);
            // All four branches build the same intent, so the comparison only limits which makers
            // open the screen. Any other manufacturer does nothing.
            if ("Xiaomi".equalsIgnoreCase(phoneName)) {
                Intent intent = new Intent(context, PhoneSettingActivity.class);
                // The extra holds Build.MANUFACTURER exactly as the device reports it, not the
                // lowercase literal it matched.
                intent.putExtra("phoneName", phoneName);
                context.startActivity(intent);
            } else if ("OPPO".equalsIgnoreCase(phoneName)) {
                Intent intent = new Intent(context, PhoneSettingActivity.class);
                intent.putExtra("phoneName", phoneName);
                context.startActivity(intent);
            } else if ("vivo".equalsIgnoreCase(phoneName)) {
                Intent intent = new Intent(context, PhoneSettingActivity.class);
                intent.putExtra("phoneName", phoneName);
                context.startActivity(intent);
            } else if ("huawei".equalsIgnoreCase(phoneName)) {
                Intent intent = new Intent(context, PhoneSettingActivity.class);
                intent.putExtra("phoneName", phoneName);
                context.startActivity(intent);
            }
        }
    }


}
