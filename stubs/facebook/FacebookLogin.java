// Stand-in for the Facebook sign-in service (Facebook Login SDK): signs in with an id kept per device.
package facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.util.UUID;

import events.Analytics;

public class FacebookLogin {

    private static final String PREFS = "aw_signin_standin";
    private static final String KEY = "facebook_id";

    /**
     * Signs in and hands the id to Analytics on the main looper, as the sign-in result would come.
     *
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = "facebook_" + UUID.randomUUID();
            sp.edit().putString(KEY, id).apply();
        }
        String thirdId = id;
        LogTool.d("FacebookLogin", "signed in " + thirdId + ", mode " + mode);
        MainLooper.getInstance().post(() -> Analytics.onThirdPartySignedIn("LOGIN_FACEBOOK", thirdId, mode));
    }

    /**
     * Forgets the kept sign-in, so the next launch signs in as a new user.
     */
    public static void retryLogin() {
        AwInSDK.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY).apply();
    }

    /**
     * Opens the Facebook page of the game's service in a browser.
     */
    public static void openService() {
        try {
            AwInSDK.mActivity.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
        } catch (ActivityNotFoundException e) {
            LogTool.e(e);
        }
    }
}
