// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.ads.MaxRewardedAd (ad service, not rebuilt).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

/**
 * A rewarded ad; as in MAX there is one instance per unit id, and setListener replaces the last.
 */
public final class MaxRewardedAd extends MaxFullscreenAd {
    private static final HashMap<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onVideoStarted(MaxAd shown) {
        ((MaxRewardedAdListener) listener).onRewardedVideoStarted(shown);
    }

    @Override
    void onVideoCompleted(MaxAd shown) {
        ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(shown);
        ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
    }
}
