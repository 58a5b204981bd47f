package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one preferences file, "meinv", opened with MODE_MULTI_PROCESS. Every setter
 * uses commit(), which writes synchronously. Each call therefore blocks until the value is stored,
 * and the returned result is ignored.
 */
public class SharePreUtil {

    public static void setThemeSelect(String isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored key names differ from the method names. Renaming a key loses any value already
        // saved under the old one.
        editor.putString("getThemeSelect", isSupported);
        editor.commit();
    }


    public static String getThemeSelect(Context context) {
        // Defaults to THEME_one when nothing has been stored.
        String isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("getThemeSelect", ThemeContants.THEME_one);
        return isSupported;
    }

    public static void setAdsType(String isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setAdsType", isSupported);
        editor.commit();
    }

    public static String getAdsType(Context context) {
        // The default is the literal "themeOne", the same string as THEME_one.
        String isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("setAdsType", "themeOne");
        return isSupported;
    }


    public static void setPhoneNumber(String isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PhoneNumber", isSupported);
        editor.commit();
    }

    public static String getPhoneNumber(Context context) {
        // When unset this returns an empty string.
        String isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("PhoneNumber", "");
        return isSupported;
    }

    public static void setFirstApp(boolean isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstApp", isSupported);
        editor.commit();
    }

    public static boolean isFirstApp(Context context) {
        // Stays true until setFirstApp(false) has been stored.
        boolean isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("isFirstApp", true);
        return isSupported;
    }


    public static void setPhoneSetting(boolean isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PhoneSetting", isSupported);
        editor.commit();
    }

    public static boolean isPhoneSetting(Context context) {
        // Defaults to true, so showPrivateDialog keeps acting until this is set to false.
        boolean isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("PhoneSetting", true);
        return isSupported;
    }


    public static void setHaoping(boolean isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("setHaoping", isSupported);
        editor.commit();
    }

    public static boolean isHaoping(Context context) {
        // Defaults to true when never set.
        boolean isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("setHaoping", true);
        return isSupported;
    }

    public static void setHaopingTimes(int isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("setHaopingTimes", isSupported);
        editor.commit();
    }

    public static int getHaopingTimes(Context context) {
        // Starts at 0; TongjiHaopingTimes increments it by one per call.
        int isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("setHaopingTimes", 0);
        return isSupported;
    }


    public static void setAdsVisible(boolean isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("setAdsVisible", isSupported);
        editor.commit();
    }

    public static boolean isAdsVisible(Context context) {
        // Ads stay hidden until setAdsVisible(true) has been stored.
        boolean isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("setAdsVisible", false);
        return isSupported;
    }


    public static void setDownload(boolean isSupported, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Download", isSupported);
        editor.commit();
    }

    public static boolean isDownload(Context context) {
        // Stays false until setDownload(true) has been stored.
        boolean isSupported = context.getSharedPreferences("meinv", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("Download", false);
        return isSupported;
    }


}
