/*
 * Handles the MAX callbacks for one interstitial load. On load it records the network and unit in
 * InterstitialAdManager, marks the ad ready, stops any preload timer and tells the host. For a
 * request without preload it then shows the ad at once and resets the manager. Display, close and
 * click events go to the host listener and are reported through AccountApi.reportAd with ad type
 * "2", using the scene, ad id and network from the shared manager state.
 */
package applovin.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

import api.AccountApi;

/**
 * Listener for one interstitial load. adUnitId is the requested unit; with isPreload the loaded ad
 * is kept, not shown.
 */
public final class InterstitialAdListener implements MaxAdListener {

    public final String adUnitId;
    public final boolean isPreload;

    public InterstitialAdListener(String adUnitId, boolean isPreload) {
        this.adUnitId = adUnitId;
        this.isPreload = isPreload;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("Interstitial onAdLoaded");
        InterstitialAdManager.adPlatform = ad.getNetworkName();
        // adUnitId is what the reuse check in loadInterstitial compares, and reset clears it. adId
        // is what the reports carry, and it survives reset.
        InterstitialAdManager.adId = InterstitialAdManager.adUnitId = adUnitId;
        // Without this flag, a later request for the same unit would load again instead of reusing
        // this ad.
        InterstitialAdManager.setReady(true);
        // A preload timeout still pending must not report this load as failed.
        if (InterstitialAdManager.timer != null) {
            InterstitialAdManager.timer.cancel();
        }

        // The host is told of load success even for a request that is shown at once, and before
        // the show happens.
        LogTool.d("callLoadInterstitialSuccess");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();

        }

        // A preloaded ad stays in the manager with ready set until a later request for the same
        // unit reuses it.
        if (isPreload) return;
        // Reads the instance currently held by the manager, which is the last one loadInterstitial
        // assigned.
        if (InterstitialAdManager.interstitialAd.isReady()) {
            InterstitialAdManager.interstitialAd.showAd(InterstitialAdManager.scene);
        }
        // Clears the instance, unit and ready flag, so this ad is not reused. adId and adPlatform
        // stay set for the display, close and click reports that arrive afterwards.
        InterstitialAdManager.reset();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, final MaxError error) {
        LogTool.d("Interstitial onAdLoadFailed:" + error.getMessage());
        // Only the error message reaches the host, through the manager's failure notifier.
        InterstitialAdManager.reportLoadFailed(error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("Interstitial onAdDisplayed");
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();

        }

        // Each display is counted as a "show" action with status 1.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = InterstitialAdManager.scene;
        reportData.ad_id = InterstitialAdManager.adId;
        reportData.status = 1;
        reportData.ad_type = "2";
        reportData.action_type = "show";
        reportData.ad_platform = InterstitialAdManager.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("Interstitial-ad from:" + ad.getNetworkName());
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();

        }

        // A close is reported with action "close" and no status.
        AdReportData reportData = new AdReportData();
        reportData.ad_place = InterstitialAdManager.scene;
        reportData.ad_id = InterstitialAdManager.adId;
        reportData.ad_type = "2";
        reportData.action_type = "close";
        reportData.ad_platform = InterstitialAdManager.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }
        AdReportData reportData = new AdReportData();
        reportData.ad_place = InterstitialAdManager.scene;
        reportData.ad_id = InterstitialAdManager.adId;
        reportData.ad_type = "2";
        reportData.action_type = "click";
        reportData.ad_platform = InterstitialAdManager.adPlatform;
        AccountApi.reportAd(reportData);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, final MaxError error) {
        // A display failure goes to the host only and is not reported through AccountApi.
        LogTool.d("Interstitial onAdDisplayFailed:" + error.getMessage());
        String errorString = error.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(errorString);
        }
    }
}
