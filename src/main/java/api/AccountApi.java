/*
 * Static helpers that each build a parameter map for one platform-server path and hand it to call.
 * Call adds the stored token and subscribes the callback to AccountService.post. Report wraps call
 * for paths whose answer is not needed, and reportAd is its ad-event user. SwitchAccount is the
 * one method that goes to LoginManager instead of the server.
 */
package api;

import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import app.account.EmailCodeCallback;
import app.login.LoginManager;
import callbacks.ResponseCallback;
import callbacks.ResponseData;
import network.ApiError;
import network.RxSchedulers;

/**
 * Account and report calls of the platform server that the dialogs and ad listeners make.
 */
public class AccountApi {

    public static void reportAd(AdReportData data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_place", data.ad_place);
        params.put("ad_id", data.ad_id);
        params.put("ad_type", data.ad_type);
        params.put("action_type", data.action_type);
        params.put("ad_platform", data.ad_platform);
        params.put("status", data.status);
        // Fields left null are dropped by AccountService.post rather than sent.
        report("report_ad", params);
    }

    public static void sendEmailCode(String email, EmailCodeCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        // EmailCodeCallback is a ResponseCallback of ResponseData, so it fits the generic callback
        // parameter.
        call("send_email_code", params, ResponseData.class, callback);
    }

    /**
     * Logs out, then goes on as LoginManager.routeAfterLogout does for that type.
     */
    public static void switchAccount(int type) {
        LoginManager.logOutAndSwitch(type, true);
    }

    public static void requestBindList(ResponseCallback<BindListBean> callback) {
        // An empty map is enough here: call adds the token, and post adds the base parameters and
        // the sign.
        call("bind_list", new HashMap<>(), BindListBean.class, callback);
    }

    public static void changePassword(String oldPassword, String newPassword, ResponseCallback<ResponseData> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        call("change_password", params, ResponseData.class, callback);
    }

    public static void setAlias(String alias, ResponseCallback<LoginResultBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        call("set_alias", params, LoginResultBean.class, callback);
    }

    /**
     * Sends the logged-in user's call; the answer reaches the callback on the main thread.
     */
    public static <T extends ResponseData> void call(String path, HashMap<String, Object> params, Class<T> type, ResponseCallback<? super T> callback) {
        // The token is written into the caller's own map, so a map passed in is changed; a null
        // token is dropped later by post.
        params.put("token", SPUtils.getToken());
        // Nothing is sent until subscribe. The request runs on the io scheduler and the callback
        // on the main scheduler.
        AccountService.instance().post(path, params, type)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(callback);
    }

    /**
     * A report whose answer is not needed; a failure is only logged.
     */
    public static void report(String path, Map<String, Object> params) {
        // Copied because params may be any Map, while call needs a HashMap and writes the token
        // into it.
        HashMap<String, Object> all = new HashMap<>(params);
        call(path, all, ResponseData.class, new ResponseCallback<ResponseData>() {
            // The success answer is ignored.
            @Override
            public void onSuccess(ResponseData data) {
            }

            @Override
            public void onError(ApiError error) {
                LogTool.e(path + " failed: " + error.getMessage());
            }
        });
    }
}
