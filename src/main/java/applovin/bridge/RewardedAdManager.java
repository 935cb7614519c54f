/*
 * Holds the one current rewarded ad and its load state as static fields shared by
 * AdManager.loadVideo, RewardedTimeoutTask and the rewarded listeners. Helpers mark the ad ready,
 * drop the instance, and report a failure, which also stops any pending timeout.
 */
package applovin.bridge;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理
 */

public class RewardedAdManager {
    public static String scene;
    /**
     * True only between a successful load and the next reset.
     */
    public static boolean ready = false;
    public static Timer timer;
    public static TimerTask timerTask = null;
    public static MaxRewardedAd rewardedAd;
    /**
     * Unit of the held instance, compared for reuse by loadVideo, and "" after reset.
     */
    public static String adUnitId;
    public static String adId;
    public static String adPlatform;


    public static boolean setReady(boolean ready) {
        RewardedAdManager.ready = ready;
        return ready;
    }

    // 清除前一个广告的实例信息
    public static void reset() {
        // Leaves scene, timer, adId and adPlatform untouched.
        rewardedAd = null;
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
        LogTool.d("callLoadFailed:" + reason);
        // Stops and clears the timer and task before notifying the host. As a result, a load
        // failure also cancels a pending timeout, and a timeout clears its own timer.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
        timer = null;
        timerTask = null;
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(reason);
        }
    }
}
