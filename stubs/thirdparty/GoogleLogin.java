// Stand-in for the Google sign-in service (Google Sign-In SDK): signs in with an id kept per device.
package thirdparty;

import android.app.Activity;

import signin.SignInStandIn;

public class GoogleLogin {

    /**
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        SignInStandIn.signIn(activity, "google", "LOGIN_GOOGLE", mode);
    }

    /**
     * Forgets the kept sign-in, so the next launch signs in as a new user.
     */
    public static void retryLogin() {
        SignInStandIn.forget("google");
    }
}
