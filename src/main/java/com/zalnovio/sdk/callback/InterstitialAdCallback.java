/*
 * Held in AwInSDK.interstitialAdListener; load and display failures are separate methods, each
 * with an error message.
 */
package com.zalnovio.sdk.callback;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialAdCallback {

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String error);

    void onInterstitialDisplayed();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialDisplayFailed(String error);
}
