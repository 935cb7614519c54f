/*
 * Registers a visitor by reusing the account login parameter builder, with empty account and
 * password and the visitor key in the token position. The register request runs on the io
 * scheduler and the reply is handled on the main scheduler. Success passes the login data to
 * Analytics.applyLoginData.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import api.AccountService;
import app.account.LoginFailToast;
import callbacks.ResponseCallback;
import callbacks.ResponseData;
import cleanup.FloatBallCleaner;
import events.Analytics;
import network.ApiError;
import network.RxSchedulers;

/**
 * 游客注册任务：以空账号密码和 visitorKey 请求注册结果，
 * 失败时上报 Analytics 重试事件
 */
public final class RegisterTask implements Runnable {
    public final String visitorKey;

    public RegisterTask(String visitorKey) {
        this.visitorKey = visitorKey;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = Analytics.buildAccountLoginParams("", "", visitorKey);
        AccountService.instance().getRegisterResult(params).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).subscribe(new ResponseCallback() {
            @Override
            public void onError(ApiError error) {
                handleError(error, true);
                // Outside visitor mode a failure ends after handleError, with no retry event or
                // toast.
                if (LoginManager.isVisitorMode) {
                    FloatBallCleaner.prepare();
                    Analytics.trackEvent("app_login_quick_retry");
                    LoginFailToast.show(ResourceUtil.getString("aw_game_login_get_fail"));
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // The untyped callback yields ResponseData, so it is cast here. Unlike the login
                // tasks, no reloadType is set.
                LoginResultBean loginResultBean = (LoginResultBean) responseData;
                ProgressDialogUtil.getInstance().close();
                if (loginResultBean == null) {
                    ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
                } else {
                    Analytics.applyLoginData(loginResultBean.data);
                }
            }
        });
    }
}
