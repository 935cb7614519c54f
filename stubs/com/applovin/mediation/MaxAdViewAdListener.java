// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAdViewAdListener (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * Banner (ad view) events: the ad events plus expand and collapse.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
