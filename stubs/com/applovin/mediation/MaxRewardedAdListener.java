// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxRewardedAdListener (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * Rewarded ad events: the ad events plus the video and the reward.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
