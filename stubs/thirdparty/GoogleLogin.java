// Stand-in for the Google sign-in service (Google Sign-In SDK): signs in with an id kept per device.
package thirdparty;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.util.UUID;

import events.Analytics;

public class GoogleLogin {

    private static final String PREFS = "aw_signin_standin";
    private static final String KEY = "google_id";

    /**
     * Signs in and hands the id to Analytics on the main looper, as the sign-in result would come.
     *
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = "google_" + UUID.randomUUID();
            sp.edit().putString(KEY, id).apply();
        }
        String thirdId = id;
        LogTool.d("GoogleLogin", "signed in " + thirdId + ", mode " + mode);
        MainLooper.getInstance().post(() -> Analytics.onThirdPartySignedIn("LOGIN_GOOGLE", thirdId, mode));
    }

    /**
     * Forgets the kept sign-in, so the next launch signs in as a new user.
     */
    public static void retryLogin() {
        AwInSDK.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY).apply();
    }
}
