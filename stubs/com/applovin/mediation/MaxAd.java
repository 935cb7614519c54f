// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAd (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * One loaded ad: its unit, the network that filled it and the revenue of its impression (USD).
 */
public final class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }
}
