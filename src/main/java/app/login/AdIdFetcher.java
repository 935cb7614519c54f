/*
 * Collects a device advertising identifier from two sources: the Google advertising ID on an
 * executor thread, and the OAID through MdidSdkHelper. Results are written into the shared
 * Constants fields, followed by a call to Analytics.onAdIdReady. Both paths discard empty or
 * zero-prefixed values first. An ADID that is already set wins: either path then only signals
 * readiness, so onAdIdReady can fire once per source.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.AdvertisingIdUtil;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.bun.miitmdid.core.MdidSdkHelper;

import events.Analytics;

public class AdIdFetcher {

    public static void fetchAdId() {
        // Fetches the Google Advertising ID (AdId) on a background thread.
        AppExecutors.getInstance().networkIO().execute(() -> {
            String adId = AdvertisingIdUtil.getGoogleAdId(AwInSDK.mApplication);
            Log.d(LogTool.TAG_PUBLIC, "获取ADId1:" + adId);
            // A discarded value stores nothing and signals no readiness.
            if (Kits.Empty.check(adId) || adId.startsWith("00000000") || adId.startsWith("0000-")) {
                return;
            }
            if (!Kits.Empty.check(Constants.ADID)) {
                Analytics.onAdIdReady();
                return;
            }
            Log.d(LogTool.TAG_PUBLIC, "获取ADId2:" + adId);
            // OAID mirrors the advertising ID, so readers see the same value in both fields. This
            // write and the onAdIdReady call both happen on the executor thread.
            Constants.ADID = adId;
            Constants.OAID = Constants.ADID;
            Constants.OAID_IS_RANDOM_CREATE = false;
            Analytics.onAdIdReady();
        });
    }

    public static void fetchOaid(Activity activity) {
        // Fetches the OAID via the bundled MdidSdk helper; guarded against runtime errors.
        try {
            MdidSdkHelper.InitSdk(activity, true, (isSupport, idSupplier) -> {
                if (idSupplier == null) {
                    LogTool.e("idSupplier is null");
                    return;
                }
                if (!idSupplier.isSupported()) {
                    return;
                }
                String oaid = idSupplier.getOAID();
                if (Kits.Empty.check(oaid) || oaid.startsWith("00000000") || oaid.startsWith("0000-")) {
                    return;
                }
                if (!Kits.Empty.check(Constants.ADID)) {
                    Analytics.onAdIdReady();
                    return;
                }
                // Only OAID is set here, with the odid- prefix. ADID stays empty, so a later
                // fetchAdId result can still replace OAID.
                Constants.OAID = "odid-" + oaid;
                Constants.OAID_IS_RANDOM_CREATE = false;
                Log.d(LogTool.TAG_PUBLIC, "获取OAId:" + oaid);
                Analytics.onAdIdReady();
            });
        } catch (Exception error) {
            LogTool.e(error);
        }
    }
}
