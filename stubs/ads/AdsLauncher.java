// Stand-in for the VK sign-in service (VK ID SDK): signs in with an id kept per device.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.util.UUID;

import events.Analytics;

public class AdsLauncher {

    private static final String PREFS = "aw_signin_standin";
    private static final String KEY = "vk_id";

    /**
     * Signs in and hands the id to Analytics on the main looper, as the sign-in result would come.
     *
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = "vk_" + UUID.randomUUID();
            sp.edit().putString(KEY, id).apply();
        }
        String thirdId = id;
        LogTool.d("AdsLauncher", "signed in " + thirdId + ", mode " + mode);
        MainLooper.getInstance().post(() -> Analytics.onThirdPartySignedIn("LOGIN_VK", thirdId, mode));
    }
}
