/*
 * Stand-in for the Baidu ad SDK's SplashAdListener (splash ad callbacks). No Baidu splash ad is
 * created in this app, so nothing calls it.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
