// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.ads.MaxInterstitialAd (ad service, not rebuilt).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/**
 * An interstitial ad of one unit.
 */
public final class MaxInterstitialAd extends MaxFullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
