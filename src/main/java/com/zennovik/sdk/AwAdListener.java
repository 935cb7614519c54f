/*
 * Receives the ad platform's init and rewarded-ad callbacks and relays them to the game's ad
 * callback under one alias. On init success it loads every distinct configured ad id. AwSdk sets
 * the alias before each show and then calls showAd, and closing an ad reloads that alias's ids.
 * The alias is one shared field, so every callback, including load results, reports the alias of
 * the latest show, or the empty string before the first.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zennovik.sdk.base.ad.AdInfo;
import com.zennovik.sdk.base.ad.BaseAdData;
import com.zennovik.sdk.base.ad.IAdCallBack;

import java.util.List;

public class AwAdListener implements RewardedAdListener, AdInitListener {
    public final String TAG = getClass().getSimpleName();
    private final AwSdk awSdk;
    private String alias = "";

    public AwAdListener(AwSdk awSdk) {
        this.awSdk = awSdk;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public void initAdSuccess() {
        // AwConfig de-duplicates the list by ad id, so an id shared by two aliases is loaded once
        // here.
        List<BaseAdData> allAdData = awSdk.getConfig().getAllAdData();
        Log.w("AwSdk", "广告SDK初始化成功,加载广告:" + allAdData.size() + "條");
        for (BaseAdData adData : allAdData) {
            loadAd(adData.adId);
        }
    }

    @Override
    public void initAdFailed(String error) {
        Log.w("AwSdk", "广告SDK初始化失败" + error);
    }

    public void loadAd(String adId) {
        // Loading and showing both use the rewarded ad type, matching the single rewarded listener
        // that AwSdk registers.
        AwInSDK.getInstance().loadAd(AdType.REWARDED, adId, 30);
        Log.w(TAG, "AwSdk 广告 loadAd:" + adId);
    }

    public void showAd(String adId, String place) {
        AwInSDK.getInstance().showAd(AdType.REWARDED, adId, place);
        Log.w(TAG, "AwSdk 广告 showAd:" + adId + " place:" + place);
    }

    @Override
    public void onRewardedLoaded() {
        Log.w("AwSdk", "AwSdk 广告加载成功:" + alias);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            // The payload is always an empty JSON object, so the game gets no ad id.
            callBack.onAdLoadSuccess(alias, "{}");
        }
    }

    @Override
    public void onRewardedLoadFailed(String error) {
        Log.w("AwSdk", "AwSdk 广告加载失败:" + alias + ",err:" + error);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            callBack.onAdLoadFail(alias, "{}");
        }
    }

    @Override
    public void onRewardedStart() {
        Log.w("AwSdk", "广告 onRewardedStart:" + alias);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            callBack.onAdShowed(alias, "{}");
        }
    }

    @Override
    public void onRewardedClicked() {
        Log.w("AwSdk", "广告 onAdClick:" + alias);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            callBack.onAdClicked(alias, "{}");
        }
    }

    @Override
    public void onRewardedClosed() {
        Log.w("AwSdk", "广告 onVideoClosed:" + alias);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            // The game hears of the close before the reload below starts.
            callBack.onAdClosed(alias, "{}");
        }

        //加载新的广告
        AwConfig config = awSdk.getConfig();
        // Reloads every id of the closed ad's alias so the next show has a loaded ad. An alias
        // missing from the config, left by a failed showAd, reloads nothing.
        AdInfo<BaseAdData> adInfo = config.getAdInfo(alias);
        if (adInfo == null) {
            return;
        }
        for (BaseAdData adData : adInfo.adData) {
            loadAd(adData.adId);
        }
    }

    @Override
    public void onRewardedCompleted() {
        // Only logged; the reward reaches the game through onRewardedVerify instead.
        Log.w("AwSdk", "广告 onRewardedCompleted:" + alias);
    }

    @Override
    public void onRewardedVerify() {
        Log.w("AwSdk", "广告 onRewardVerify:" + alias);
        IAdCallBack callBack = SDKAd.getAdCallBack();
        if (callBack != null) {
            callBack.onAdReward(alias, "{}");
        }
    }

    @Override
    public void onRewardedDisplayFailed(String error) {
        // Only logged; the game's callback gets no failure event for a show that fails here.
        Log.w("AwSdk", "广告 onRewardedDisplayFailed:" + error);
    }

}
