// Stand-in for the VK sign-in service (VK ID SDK): signs in with an id kept per device.
package ads;

import android.app.Activity;

import signin.SignInStandIn;

public class AdsLauncher {

    /**
     * @param mode 0 log in, 1 bind to the logged-in account
     */
    public static void launch(Activity activity, int mode) {
        SignInStandIn.signIn(activity, "vk", "LOGIN_VK", mode);
    }
}
