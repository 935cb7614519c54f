/*
 * Keeps the last paid impression in a static map and sends it as the ad_revenue platform event;
 * report() with no argument sends it again for a granted reward.
 */
package app.login;

import com.applovin.mediation.MaxAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;

/**
 * Sends ad revenue to the server as the "ad_revenue" event.
 */
public final class RevenueReporter {
    /** The values of the last paid impression, kept for report(). */
    private static HashMap<String, Object> lastRevenue;

    /**
     * An impression was paid (MAX revenue listener of any format).
     */
    public static void report(MaxAd ad) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("network_name", ad.getNetworkName());
        data.put("ad_unit_id", ad.getAdUnitId());
        data.put("revenue", ad.getRevenue());
        // Replaced on every paid impression of any format, so report() sends whichever impression
        // was paid last.
        lastRevenue = data;
        LogTool.d("ad_revenue: " + data);
        AwInSDK.getInstance().platformEventReport("ad_revenue", data);
    }

    /**
     * A reward was granted. MAX pays the impression before the reward, so the kept values are
     * those of the rewarded ad; they are sent again marked "rewarded" so that the server does not
     * count them twice. Nothing is sent before any impression was paid.
     */
    public static void report() {
        if (lastRevenue == null) {
            return;
        }
        // Copied so the rewarded flag never enters the kept values. Two rewards after one
        // impression therefore send the same values twice.
        HashMap<String, Object> data = new HashMap<>(lastRevenue);
        data.put("rewarded", true);
        AwInSDK.getInstance().platformEventReport("ad_revenue", data);
    }
}
