/*
 * Completes a login from user data already in hand by passing it straight to
 * LoginManager.onLoginSuccess, with no network request.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * 直接使用 userData 完成登录的任务：
 * 调用 LoginManager.onLoginSuccess 完成完整登录流程
 */
public final class UserDataLoginTask implements Runnable {
    public final LoginResultBean.DataBean userData;

    public UserDataLoginTask(LoginResultBean.DataBean userData) {
        this.userData = userData;
    }

    @Override
    public void run() {
        LoginManager.onLoginSuccess(userData);
    }
}
