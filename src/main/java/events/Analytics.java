/*
 * Turns SDK actions into platform event reports and drives login and binding. Logins, third-party
 * sign-ins and binds go to the account service. A third-party login runs on the io scheduler and
 * reports on the main looper. A bind reports through a ResponseCallback that saves the user, tells
 * the game's listener and refreshes an open bind list. A third-party bind takes two steps in
 * order: bindThirdParty starts a sign-in with mode 1, and its answer returns through
 * onThirdPartySignedIn.
 */
package events;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.function.Consumer;

import ads.AdsLauncher;
import api.AccountApi;
import api.AccountService;
import app.login.LoginManager;
import app.login.LoginStateStore;
import app.login.RegisterTask;
import app.login.ThirdPartyLoginCallback;
import callbacks.ResponseCallback;
import facebook.FacebookLogin;
import network.ApiError;
import network.RxSchedulers;
import thirdparty.GoogleLogin;

/**
 * Login, bind and event steps shared by the login flow, the dialogs and the user centre bridge.
 * Events are sent to the platform server.
 */
public class Analytics {

    /**
     * Reloads the shown bind list after a bind; set by the open BindAccountDialog.
     */
    public static Consumer<LoginResultBean.DataBean> bindListRefresher;

    public static void logEvent(String eventName) {
        // A fresh empty map, so each event carries no extra data.
        AwInSDK.getInstance().platformEventReport(eventName, new HashMap<>());
    }

    public static void trackEvent(String eventName) {
        logEvent(eventName);
    }

    /**
     * Records the login attempt; a visitor login also registers this device's visitor account.
     */
    public static void trackLogin(String loginType) {
        // The type is lower-cased into the name: "LOGIN_VISITOR" reports
        // "app_login_login_visitor".
        logEvent("app_login_" + loginType.toLowerCase());
        if ("LOGIN_VISITOR".equals(loginType)) {
            // run() is called directly, on the calling thread, keyed by the Android id.
            new RegisterTask(DeviceUtil.getDeviceId()).run();
        }
    }

    public static void onLoggedIn() {
        logEvent("app_login_success");
    }

    /**
     * Tells the game about a logout of any kind.
     */
    public static void reportLogout(LoginResultBean.DataBean user, int type) {
        HashMap<String, Object> data = new HashMap<>();
        // The same type goes to the server event and to the game listener.
        data.put("type", type);
        AwInSDK.getInstance().platformEventReport("app_logout", data);
        // With no listener set, the event is still sent but the game hears nothing.
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLogout(type);
        }
    }

    public static void reportGameData(GameReportData reportData) {
        HashMap<String, Object> data = new HashMap<>();
        // Only time and regTime are sent; the report type becomes the event name.
        data.put("time", reportData.time);
        data.put("regTime", reportData.regTime);
        AwInSDK.getInstance().platformEventReport(reportData.reportType, data);
    }

    /**
     * The one way a login ends well: the login state, then the game and the float ball.
     */
    public static void applyLoginData(LoginResultBean.DataBean dataBean) {
        // The login manager sees the user before the login state is saved.
        LoginManager.onLoginSuccess(dataBean);
        LoginStateStore.save(dataBean);
    }

    public static HashMap<String, Object> buildPasswordLoginParams(String account, String password, String loginType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_type", loginType);
        params.put("account", account);
        params.put("password", password);
        return params;
    }

    /**
     * With no account this is a visitor login keyed by visitorKey.
     */
    public static HashMap<String, Object> buildAccountLoginParams(String account, String password, String visitorKey) {
        // Only an empty account makes it a visitor login: ("", "", key) gives LOGIN_VISITOR; a
        // null account throws.
        HashMap<String, Object> params = buildPasswordLoginParams(account, password, account.isEmpty() ? "LOGIN_VISITOR" : "LOGIN_ACCOUNT");
        params.put("visitor_key", visitorKey);
        return params;
    }

    public static void thirdPartyLogin(String loginType, String thirdId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_type", loginType);
        params.put("third_id", thirdId);
        // The request runs on the io scheduler; ThirdPartyLoginCallback hears the answer on the
        // main looper.
        AccountService.instance().getLoginResult(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(new ThirdPartyLoginCallback(loginType));
    }

    /**
     * Called by a sign-in service once the player has signed in: mode 0 logs in with that id,
     * any other mode binds it to the logged-in account.
     */
    public static void onThirdPartySignedIn(String loginType, String thirdId, int mode) {
        // Only mode 0 logs in; 1, as bindThirdParty passes, or any other value binds.
        if (mode == 0) {
            thirdPartyLogin(loginType, thirdId);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_type", loginType);
        params.put("third_id", thirdId);
        bind(params);
    }

    /**
     * Binds 1 Facebook, 2 Google or 4 VK: the sign-in service signs in, then the id is bound.
     */
    public static void bindThirdParty(int platform) {
        // Mode 1 makes the sign-in answer bind rather than log in; other platform numbers do
        // nothing.
        if (platform == 1) {
            FacebookLogin.launch(AwInSDK.mActivity, 1);
        } else if (platform == 2) {
            GoogleLogin.launch(AwInSDK.mActivity, 1);
        } else if (platform == 4) {
            AdsLauncher.launch(AwInSDK.mActivity, 1);
        }
    }

    public static void bindPlatform(int platform) {
        bindThirdParty(platform);
    }

    /**
     * Binds the email once the code sent to it is given back.
     */
    public static void verifyCodeLogin(String account, String code, String loginType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_type", loginType);
        // The address goes under "email"; the bind request sends the code with it.
        params.put("email", account);
        params.put("code", code);
        bind(params);
    }

    private static void bind(HashMap<String, Object> params) {
        AccountApi.call("bind", params, LoginResultBean.class, new ResponseCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                // The saved user is replaced with the server's updated one before anyone is told.
                SPUtils.saveUserInfo(bean.data);
                if (AwInSDK.loginListener != null) {
                    AwInSDK.loginListener.onBindResult(bean.data);
                }
                // Only called when set, so binding works with no list open.
                if (bindListRefresher != null) {
                    bindListRefresher.accept(bean.data);
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, true);
                // The player sees the error's message as a toast.
                ToastUtil.toast(error.getMessage());
            }
        });
    }
}
