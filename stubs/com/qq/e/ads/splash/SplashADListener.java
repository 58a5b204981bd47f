/*
 * Stand-in for the GDT ad SDK's SplashADListener; the stand-in SplashAD only ever calls onNoAD.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
