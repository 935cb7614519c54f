/*
 * Static banner state shared by BannerAdListener and AdManager.isReadyAd, plus a helper that sends
 * a load failure to the host's banner listener.
 */
package applovin.bridge;

import com.applovin.mediation.ads.MaxAdView;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

public class BannerAdState {
    public static MaxAdView bannerView;
    public static String adPlace;
    public static String adId;
    public static String adPlatform;

    /**
     * 通知场景OnLoadFailed
     *
     * @param reason 错误信息
     */
    public static void reportLoadFailed(String reason) {
        // When no host listener is set, this only logs.
        LogTool.d("callLoadBannerFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(reason);
        }
    }
}
