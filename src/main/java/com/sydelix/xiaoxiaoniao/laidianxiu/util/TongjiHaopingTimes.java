/*
 * Each setTimes call reads the stored count, adds one, logs it and writes it back, so the first
 * call on a fresh install stores 1.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.content.Context;
import android.util.Log;

/**
 * 好评次数统计。
 */
public class TongjiHaopingTimes {

    public static void setTimes(Context context) {
        int times = SharePreUtil.getHaopingTimes(context);
        times++;
        Log.d("TongjiHaopingTimes", "times:" + times);
        SharePreUtil.setHaopingTimes(times, context);
    }
}
