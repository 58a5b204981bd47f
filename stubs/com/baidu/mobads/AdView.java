/*
 * Stand-in for the Baidu ad SDK's banner AdView: an empty view that serves no ad; after the
 * constructor returns it reports onAdFailed to its listener on the main thread.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad: ads are not served in this build");
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
