/*
 * Kinds of ad; NONE is the default type held by AdInfo.
 */
package com.zennovik.sdk.base.ad;

public enum AdType {
    NONE,
    BANNER,
    SPLASH,
    INTERSTITIAL,
    REWARDED_VIDEO,
}
