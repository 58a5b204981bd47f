/*
 * Stand-in for the GDT ad SDK's SplashAD: serves no splash ad; after the constructor returns it
 * reports onNoAD to its listener on the main thread, so the caller goes on without an ad.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

    /** Error code passed to onNoAD: no ad is served in this build. */
    public static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    final SplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}
