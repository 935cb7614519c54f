/*
 * Implements the MAX rewarded-ad callbacks for one load and passes them on to three places:
 * RewardedAdManager's static state, the game's AwInSDK.rewardedAdListener, and server reports. A
 * load fills adPlatform, adId, adUnitId and ready, cancels the preload timer, and shows the ad at
 * once unless it is a preload. Close, click and reward each build an AdReportData from the
 * manager's scene, adId and adPlatform and send it through AccountApi.reportAd. The reward also
 * sends the last ad revenue again. A failed load resets the manager before reporting the failure.
 */
package applovin.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.login.RevenueReporter;
import api.AccountApi;

/**
 * Listener for one rewarded load. adUnitId is the requested unit; with isPreload the loaded ad is
 * kept, not shown.
 */
public final class RewardedAdListener implements MaxRewardedAdListener {

    /**
     * Copied into the manager only when the load succeeds.
     */
    public final String adUnitId;
    /**
     * Set by the caller at load time; in onAdLoaded it decides whether the ad is shown now or
     * kept.
     */
    public final boolean isPreload;

    public RewardedAdListener(String adUnitId, boolean isPreload) {
        this.adUnitId = adUnitId;
        this.isPreload = isPreload;
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        LogTool.d("onAdReady=" + ad.getNetworkName());
        // The close, click and reward reports read this as ad_platform.
        RewardedAdManager.adPlatform = ad.getNetworkName();
        // Set together only on success, because the AdManager reuse check compares adUnitId and
        // ready.
        RewardedAdManager.adId = RewardedAdManager.adUnitId = adUnitId;
        RewardedAdManager.setReady(true);
        // A preload timeout still pending must not report this load as failed.
        if (RewardedAdManager.timer != null) {
            RewardedAdManager.timer.cancel();
        }
        LogTool.d("callLoadSuccess");

        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoaded();

        }
        // When true, the ad is kept for a later call. Otherwise it is shown now and the state is
        // cleared.
        if (isPreload) {
            return;
        }
        // If the ad is not ready, nothing is shown, but the state is still reset below.
        if (RewardedAdManager.rewardedAd.isReady()) {
            RewardedAdManager.rewardedAd.showAd(RewardedAdManager.scene);
        }
        RewardedAdManager.reset();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, final MaxError error) {
        // The reason passed on is error.toString(), not just the message.
        String errorString = error.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(error));
        // State is reset before notifying, so a retry started from onRewardedLoadFailed builds a
        // fresh instance instead of reusing the failed one.
        RewardedAdManager.reset();
        RewardedAdManager.reportLoadFailed(errorString);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Only the game is told: no report is sent, and the manager state is left as it is.
        if (AwInSDK.rewardedAdListener != null) {
            // Text is the code and message joined by a colon, for example "code:message".
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(error.getCode() + ":" + error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("广告展示");

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("广告隐藏");
        LogTool.d("callVideoClose");
        // Reported before the listener, whose reload replaces RewardedAdManager.scene.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdManager.scene;
        reportData.ad_id = RewardedAdManager.adId;
        // "0" marks a rewarded ad in reports.
        reportData.ad_type = "0";
        reportData.action_type = "close";
        reportData.ad_platform = RewardedAdManager.adPlatform;
        AccountApi.reportAd(reportData);
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClosed();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        // Unlike in onAdHidden, the game hears of the click before the report is built.
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClicked();
        }
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdManager.scene;
        reportData.ad_id = RewardedAdManager.adId;
        reportData.ad_type = "0";
        reportData.action_type = "click";
        reportData.ad_platform = RewardedAdManager.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        // Only passed on to the game; no report is sent for the start or for the completion.
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedStart();

        }
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        LogTool.d("");
        LogTool.d("callVideoCompleted");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedCompleted();
        }
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        LogTool.d("onUserRewarded");

        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) {
            // The game is told of the reward before the show report is sent and the revenue is
            // reported again.
            AwInSDK.rewardedAdListener.onRewardedVerify();

        }
        // Granting the reward is what gets reported as a show with status 1. onAdDisplayed reports
        // nothing.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = RewardedAdManager.scene;
        reportData.ad_id = RewardedAdManager.adId;
        // Status is set only here; the close and click reports leave it at its default.
        reportData.status = 1;
        reportData.ad_type = "0";
        reportData.action_type = "show";
        reportData.ad_platform = RewardedAdManager.adPlatform;
        AccountApi.reportAd(reportData);
        // This call carries no ad, unlike the revenue listener's report(ad).
        RevenueReporter.report();
    }
}
