/*
 * Handles the server reply to a Facebook or Google login. Success closes the progress dialog and
 * passes the data to Analytics.applyLoginData; failure runs handleError and then restarts the
 * matching sign-in.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import callbacks.ResponseCallback;
import callbacks.ResponseData;
import events.Analytics;
import facebook.FacebookLogin;
import network.ApiError;
import thirdparty.GoogleLogin;

/**
 * 第三方登录回调：成功后写 reloadType 并交由 Analytics 处理；
 * 失败时按登录类型重试（Facebook / Google）
 */
public final class ThirdPartyLoginCallback extends ResponseCallback {
    public final String loginType;

    public ThirdPartyLoginCallback(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public void onError(ApiError error) {
        handleError(error, true);
        // Matching uses these exact strings; any other login type gets only handleError.
        switch (loginType) {
            case "LOGIN_FACEBOOK":
                FacebookLogin.retryLogin();
                break;
            case "LOGIN_GOOGLE":
                GoogleLogin.retryLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        LoginResultBean loginResultBean = (LoginResultBean) responseData;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = loginResultBean.data;
        // Always 1 here, with no comparison against the stored account as in the account and
        // password tasks.
        dataBean.reloadType = "1";
        Analytics.applyLoginData(dataBean);
    }
}
