/*
 * Banner events for the game; the two failure methods each carry an error message.
 */
package com.zalnovio.sdk.callback;

/**
 * Events of a banner ad.
 */
public interface BannerAdCallback {

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();

    void onBannerLoadedSuccess();

    void onBannerLoadFailed(String error);

    void onBannerDisplayFailed(String error);
}
