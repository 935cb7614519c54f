/*
 * Passes MAX banner events on to the host's banner listener whenever one is set. Clicks and
 * expansions are also reported as ad events through AccountApi.reportAd. onAdLoaded stores the
 * network name and unit id in BannerAdState, and the later click and expand reports read them
 * together with the placement.
 */
package applovin.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import api.AccountApi;

/**
 * The unit id is kept per listener so that onAdLoaded can record which unit loaded.
 */
public final class BannerAdListener implements MaxAdViewAdListener {
    public final String adUnitId;

    public BannerAdListener(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdClicked(MaxAd ad)
    {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }
        // Ad type "1" marks a banner. A click report carries no status, unlike the expand report
        // below.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = BannerAdState.adPlace;
        reportData.ad_id = BannerAdState.adId;
        reportData.ad_type = "1";
        reportData.action_type = "click";
        reportData.ad_platform = BannerAdState.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {
        LogTool.d("banner onAdDisplayed");
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        LogTool.d("onAdHidden from:" + ad.getNetworkName());
    }

    @Override
    public void onAdExpanded(MaxAd ad)
    {
        LogTool.d("banner onAdExpanded");
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }
        // An expansion is reported as a "show" action with status 1.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = BannerAdState.adPlace;
        reportData.ad_id = BannerAdState.adId;
        reportData.status = 1;
        reportData.ad_type = "1";
        reportData.action_type = "show";
        reportData.ad_platform = BannerAdState.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onAdCollapsed(MaxAd ad)
    {
        LogTool.d("banner onAdCollapsed");
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        LogTool.d("banner onAdLoaded");
        // Stored so later click and expand reports carry the network and unit. Before any load,
        // reports use whatever BannerAdState held.
        BannerAdState.adPlatform = ad.getNetworkName();
        BannerAdState.adId = adUnitId;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        // The whole error is serialised for the log, but only its message is passed to the host.
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(error));
        String errorString = error.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(errorString);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        // A display failure goes to the host only and is not reported through AccountApi.
        LogTool.d("banner onAdDisplayFailed:" + FastJsonUtils.toJson(error));
        String errorString = error.getMessage();
        LogTool.d("callBannerDisplayFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerDisplayFailed(errorString);
        }

    }

}
