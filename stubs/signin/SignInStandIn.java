// What the sign-in stand-ins (GoogleLogin, FacebookLogin, AdsLauncher for VK) share: an id kept per device stands for the signed-in player.
package signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import java.util.UUID;

import events.Analytics;

public final class SignInStandIn {

    private static final String PREFS = "aw_signin_standin";

    /**
     * Signs in as the id kept under this service's name, made on first use, and hands it to
     * Analytics on the main looper, as the sign-in result would come.
     *
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void signIn(Activity activity, String service, String loginType, int mode) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Real sign-in SDKs show a sign-in screen and return the service's account id; here a
        // random id kept on the device is used.
        String id = sp.getString(service + "_id", null);
        if (id == null) {
            id = service + "_" + UUID.randomUUID();
            sp.edit().putString(service + "_id", id).apply();
        }
        String thirdId = id;
        LogTool.d(service, "signed in " + thirdId + ", mode " + mode);
        MainLooper.getInstance().post(() -> Analytics.onThirdPartySignedIn(loginType, thirdId, mode));
    }

    /**
     * Forgets the kept id, so the next sign-in is a new user.
     */
    public static void forget(String service) {
        AwInSDK.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(service + "_id").apply();
    }
}
