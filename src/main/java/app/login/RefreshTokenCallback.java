/*
 * Callback for the refresh_token call. A success closes the progress dialog and then tells
 * LoginManager and LoginStateStore, in that order. A failure takes one of two paths, chosen by
 * Constants.IS_TD.
 */
package app.login;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import callbacks.ResponseCallback;
import callbacks.ResponseData;
import events.Analytics;
import network.ApiError;

/**
 * 刷新 Token 的登录结果回调
 */
public final class RefreshTokenCallback extends ResponseCallback {
    @Override
    public void onSuccess(ResponseData responseData) {
        LoginResultBean loginResultBean = (LoginResultBean) responseData;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = loginResultBean.data;
        // LoginManager goes first, because the float-ball check in save reads
        // LoginManager.isLoggedIn afterwards.
        LoginManager.onLoginSuccess(dataBean);
        LoginStateStore.save(dataBean);
    }

    @Override
    public void onError(ApiError error) {
        if (Constants.IS_TD) {
            ProgressDialogUtil.getInstance().close();
            // Posted so that the game's fail listener runs on the main looper.
            MainLooper.getInstance().post(() -> {
                if (AwInSDK.refreshTokenFailListener != null) {
                    AwInSDK.refreshTokenFailListener.onFail();
                }
            });
        } else {
            handleError(error, true);
            // In visitor mode, a failure with any code other than 401 tracks a new visitor login.
            if (LoginManager.isVisitorMode && error.code != 401) {
                Analytics.trackLogin("LOGIN_VISITOR");
            }
        }
    }
}
