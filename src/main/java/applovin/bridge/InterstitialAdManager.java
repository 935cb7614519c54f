/*
 * Holds the one current interstitial and its load state as static fields.
 * AdManager.loadInterstitial, InterstitialAdListener and InterstitialTimeoutTask all read and
 * write them. Small helpers mark the ad ready, drop the instance and report a failure to the host.
 */
package applovin.bridge;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理
 */

public class InterstitialAdManager {
    public static String scene;
    /**
     * True only between a successful load and the next reset.
     */
    public static boolean ready = false;
    public static Timer timer;
    public static TimerTask timerTask;
    public static MaxInterstitialAd interstitialAd;
    /**
     * Unit of the held instance, used for the reuse check. It is "" after reset, while adId keeps
     * the last loaded unit for reports.
     */
    public static String adUnitId;
    public static String adId;
    public static String adPlatform;


    /**
     * Returns the value passed in, so the call can be used inside an expression.
     */
    public static boolean setReady(boolean ready) {
        InterstitialAdManager.ready = ready;
        return ready;
    }

    // 清除前一个广告的实例信息
    public static void reset() {
        // Leaves scene, timer, adId and adPlatform untouched.
        interstitialAd = null;
        adUnitId = "";
        ready = false;
    }

    /**
     * 通知场景OnLoadFailed
     *
     * @param reason 错误信息
     */
    public static void reportLoadFailed(String reason) {
        //通知渠道adsdk-failed
        LogTool.d("callLoadInterstitialFailed");
        // Only notifies the host. The timeout timer is not touched here; onAdLoaded cancels it
        // itself.
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(reason);
        }
    }

}
