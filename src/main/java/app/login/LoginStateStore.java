/*
 * Called after a login. Save closes the login dialog and passes the user to the game's login
 * listener when one is set. It then runs notifyChanged, which shows the float ball only while the
 * player is logged in and has not closed it.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;

import app.account.LoginDialog;

/**
 * Hands a finished login on: closes the login dialog, tells the game and shows the float ball.
 */
public final class LoginStateStore {

    public static void save(LoginResultBean.DataBean dataBean) {
        LoginDialog.closeShown();
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLoginSuccess(dataBean);
        }
        notifyChanged();
    }

    /**
     * Shows the float ball for the logged-in player unless the player closed it.
     */
    public static void notifyChanged() {
        if (LoginManager.isLoggedIn && !FloatBallHelper.isClose) {
            FloatBallHelper.get().showFloatBall();
        }
    }
}
