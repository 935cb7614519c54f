/*
 * Callbacks for each ad event, each given the ad alias and an info string; only onAdFailed also
 * takes an error message. UnityAdCallBack forwards each of them to Unity as JSON.
 */
package com.zennovik.sdk.base.ad;

import com.zennovik.sdk.base.ICallBack;

public interface IAdCallBack extends ICallBack {

    void onAdStartLoad(String adAlias, String adInfo);

    void onAdAttempt(String adAlias, String adInfo);

    void onAdLoadFail(String adAlias, String adInfo);

    void onAdLoadSuccess(String adAlias, String adInfo);

    void onAdFailed(String adAlias, String adInfo, String err);

    void onAdClicked(String adAlias, String adInfo);

    void onAdClosed(String adAlias, String adInfo);

    void onAdReward(String adAlias, String adInfo);

    void onAdShowed(String adAlias, String adInfo);

}
