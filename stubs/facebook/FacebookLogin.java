// Stand-in for the Facebook sign-in service (Facebook Login SDK): signs in with an id kept per device.
package facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import signin.SignInStandIn;

public class FacebookLogin {

    /**
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        // No Facebook login screen appears here, unlike the Facebook SDK; the id kept on the
        // device is used.
        SignInStandIn.signIn(activity, "facebook", "LOGIN_FACEBOOK", mode);
    }

    /**
     * Forgets the kept sign-in, so the next launch signs in as a new user.
     */
    public static void retryLogin() {
        SignInStandIn.forget("facebook");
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
