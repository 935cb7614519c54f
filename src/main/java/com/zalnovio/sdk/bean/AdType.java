/*
 * Selects the ad format in AwInSDK.loadAd and showAd, where BANNER does nothing.
 */
package com.zalnovio.sdk.bean;

/**
 * 广告类型 (the platform's ad formats)
 */
public enum AdType {
    REWARDED,
    BANNER,
    INTERSTITIAL
}
