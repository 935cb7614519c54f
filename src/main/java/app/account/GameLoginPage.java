/*
 * Opens a new LoginDialog set to LOGIN_EMAIL, which hides the visitor button.
 */
package app.account;

import android.app.Activity;

/**
 * The email login page: the login dialog logging in with LOGIN_EMAIL.
 */
public class GameLoginPage {

    public static void show(Activity activity, String email) {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.loginType = "LOGIN_EMAIL";
        loginDialog.show(activity);
    }
}
