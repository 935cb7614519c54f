/*
 * Builds password login parameters, sends the login request on the io scheduler and handles the
 * reply on the main scheduler. On success the progress dialog is closed, a reload type is set and
 * the data is passed to Analytics.applyLoginData. On failure handleError runs first and then the
 * error message is shown.
 */
package app.login;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import api.AccountService;
import callbacks.ResponseCallback;
import events.Analytics;
import network.ApiError;
import network.RxSchedulers;

/**
 * 密码登录任务：请求登录结果并交由 Analytics 处理，
 * 失败时 Toast 错误消息
 */
public final class PasswordLoginTask implements Runnable {
    public final String account;
    public final String password;
    public final String token;
    /**
     * A reply for the locally stored account is marked as a reload only when this is true.
     */
    public final boolean isReload;

    public PasswordLoginTask(String account, String password, String token, boolean isReload) {
        this.account = account;
        this.password = password;
        this.token = token;
        this.isReload = isReload;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = Analytics.buildPasswordLoginParams(account, password, token);
        AccountService.instance().getLoginResult(params).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main()).subscribe(new ResponseCallback<LoginResultBean>() {
            @Override
            public void onError(ApiError error) {
                handleError(error, true);
                ToastUtil.toast(error.getMessage());
            }

            @Override
            public void onSuccess(LoginResultBean bean) {
                // Closed before the null check, so the dialog goes away on both outcomes.
                ProgressDialogUtil.getInstance().close();
                if (bean == null) {
                    ToastUtil.toast(ResourceUtil.getString("aw_user_data_is_empty"));
                    return;
                }
                // Stays 1 unless the reply's account equals the stored account and isReload is
                // set. For example, stored b, reply b and isReload true give 2; reply c gives 1.
                bean.data.reloadType = "1";
                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                if (userInfo != null && bean.data.account.equals(userInfo.account) && isReload) {
                    bean.data.reloadType = "2";
                }
                Analytics.applyLoginData(bean.data);
            }
        });
    }
}
