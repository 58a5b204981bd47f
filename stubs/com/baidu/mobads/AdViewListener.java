/*
 * Stand-in for the Baidu ad SDK's AdViewListener (banner callbacks); the stand-in AdView only
 * ever calls onAdFailed.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);
}
