// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAdRevenueListener (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * Impression-level revenue: called when an ad's impression is paid.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
