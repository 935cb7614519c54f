// Stand-in for the load and show behaviour that the AppLovin MAX SDK's MaxInterstitialAd and MaxRewardedAd share (ad service, not rebuilt).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * A full-screen ad of one unit. Every listener call comes on the main looper. A show runs:
 * displayed, revenue paid (at the impression, as MAX pays it), video started; then, after
 * {@link #SHOW_MILLIS}, video completed and reward (rewarded only), hidden.
 */
abstract class MaxFullscreenAd {
    /** How long the video plays before it ends and the player closes the ad. */
    static final long SHOW_MILLIS = 5000;

    final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private MaxAd showingAd;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Every unit fills, except an empty one.
     */
    public void loadAd() {
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No fill"));
                return;
            }
            // The network name and revenue are fixed here; the real SDK reports the network that
            // filled the ad and that impression's revenue.
            ad = new MaxAd(adUnitId, "AppLovin", 0.012);
            ready = true;
            listener.onAdLoaded(ad);
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad once; without one the display fails with FULLSCREEN_AD_NOT_READY.
     */
    public void showAd(String placement) {
        if (!ready) {
            post(() -> listener.onAdDisplayFailed(ad, new MaxError(-24, "Ad not ready")), 0);
            return;
        }
        ready = false;
        MaxAd shown = ad;
        post(() -> {
            showingAd = shown;
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            onVideoStarted(shown);
        }, 0);
        // Hidden always comes exactly SHOW_MILLIS later here; in MAX it comes when the player
        // closes the ad.
        post(() -> {
            onVideoCompleted(shown);
            showingAd = null;
            listener.onAdHidden(shown);
        }, SHOW_MILLIS);
    }

    /**
     * The player taps the ad while it is on screen; call on the main thread.
     */
    public void performClick() {
        if (showingAd != null) {
            listener.onAdClicked(showingAd);
        }
    }

    void onVideoStarted(MaxAd shown) {
    }

    void onVideoCompleted(MaxAd shown) {
    }

    private static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
