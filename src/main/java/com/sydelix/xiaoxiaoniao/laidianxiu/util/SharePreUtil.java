/*
 * Reads and writes typed values in the single SharedPreferences file "meinv". The file is reopened
 * on every call with MODE_PRIVATE | MODE_MULTI_PROCESS. Setters use commit(), which writes
 * synchronously before returning. Each getter supplies its own default when the key is absent.
 * Several stored key strings differ from the method names, for example "getThemeSelect" and
 * "setAdsType", so changing a key string would orphan values already saved.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {

    /**
     * Stores under the key "getThemeSelect", the same key getThemeSelect reads.
     */
    public static void setThemeSelect(String value, Context context) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("getThemeSelect", value);
        // commit() writes to disk before returning, so a read right after this call sees the new
        // value.
        editor.commit();
    }


    public static String getThemeSelect(Context context) {
        // Returns ThemeContants.THEME_one until a theme has been stored.
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("getThemeSelect", ThemeContants.THEME_one);
    }

    public static void setAdsType(String value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setAdsType", value);
        editor.commit();
    }

    public static String getAdsType(Context context) {
        // The default "themeOne" is a literal with the same value as ThemeContants.THEME_one.
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("setAdsType", "themeOne");
    }


    /**
     * Writes the key "PhoneNumber", which getPhoneNumber reads back.
     */
    public static void setPhoneNumber(String value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PhoneNumber", value);
        editor.commit();
    }

    public static String getPhoneNumber(Context context) {
        // When unset this returns an empty string.
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("PhoneNumber", "");
    }

    public static void setFirstApp(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstApp", value);
        editor.commit();
    }

    /**
     * Returns true until setFirstApp(false) has been committed.
     */
    public static boolean isFirstApp(Context context) {
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("isFirstApp", true);
    }


    public static void setPhoneSetting(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PhoneSetting", value);
        editor.commit();
    }

    /**
     * Returns true when unset. DeviceInfo.showPrivateDialog consults this flag before opening
     * PhoneSettingActivity.
     */
    public static boolean isPhoneSetting(Context context) {
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("PhoneSetting", true);
    }


    public static void setHaoping(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("setHaoping", value);
        editor.commit();
    }

    /**
     * Returns true when nothing has been stored under "setHaoping".
     */
    public static boolean isHaoping(Context context) {
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("setHaoping", true);
    }

    public static void setHaopingTimes(int value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("setHaopingTimes", value);
        editor.commit();
    }

    public static int getHaopingTimes(Context context) {
        // Returns 0 when unset. TongjiHaopingTimes.setTimes reads this and writes it back plus
        // one.
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("setHaopingTimes", 0);
    }


    public static void setAdsVisible(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("setAdsVisible", value);
        editor.commit();
    }

    public static boolean isAdsVisible(Context context) {
        // Returns false until setAdsVisible(true) has been committed.
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("setAdsVisible", false);
    }


    public static void setDownload(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Download", value);
        editor.commit();
    }

    public static boolean isDownload(Context context) {
        // Returns false when nothing has been stored under "Download".
        return context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("Download", false);
    }


}
