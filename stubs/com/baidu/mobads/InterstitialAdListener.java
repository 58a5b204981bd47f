/*
 * Stand-in for the Baidu ad SDK's InterstitialAdListener; the stand-in InterstitialAd only ever
 * calls onAdFailed.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd interstitialAd);

    void onAdDismissed();

    void onAdFailed(String reason);
}
