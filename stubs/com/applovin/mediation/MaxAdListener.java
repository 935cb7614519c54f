// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAdListener (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * Load and display events of a MAX ad.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
