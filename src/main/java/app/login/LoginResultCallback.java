/*
 * Callback for a login-type answer. On success it closes the progress dialog, marks the user data
 * with reloadType "1" and passes it to Analytics.applyLoginData. On failure it passes the error to
 * handleError and toasts.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import callbacks.ResponseCallback;
import callbacks.ResponseData;
import events.Analytics;
import network.ApiError;

/**
 * 登录结果回调：成功时写入 reloadType 并交由 Analytics 处理，失败时提示错误消息
 */
public final class LoginResultCallback extends ResponseCallback {
    @Override
    public void onError(ApiError error) {
        handleError(error, true);
        ToastUtil.toast(error.getMessage());
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        // Because the raw ResponseCallback type is used, this cast is unchecked; it holds only
        // when the subscribed observable emits LoginResultBean.
        LoginResultBean loginResultBean = (LoginResultBean) responseData;
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = loginResultBean.data;
        dataBean.reloadType = "1";
        Analytics.applyLoginData(dataBean);
    }
}
