/*
 * Stand-in for the Baidu ad SDK's InterstitialAd: serves no ad; loadAd reports onAdFailed to the
 * listener on the main thread after it returns, and showAd shows nothing.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad: ads are not served in this build");
                }
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
