/*
 * Set through AwInSDK.setRewardedAdListener; of these events, only onRewardedVerify marks the
 * reward as granted, and each load or display failure carries an error message.
 */
package com.zalnovio.sdk.callback;

/**
 * Events of a rewarded ad, from load to reward.
 */
public interface RewardedAdListener {

    void onRewardedLoaded();

    void onRewardedLoadFailed(String error);

    void onRewardedStart();

    void onRewardedClicked();

    void onRewardedClosed();

    void onRewardedCompleted();

    /**
     * The reward is granted.
     */
    void onRewardedVerify();

    void onRewardedDisplayFailed(String error);
}
