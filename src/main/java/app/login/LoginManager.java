/*
 * Keeps the process-wide login flags and drives the login cycle. autoLogin refreshes a stored
 * token or falls back to visitor tracking or the login dialog. logOutAndSwitch clears login state
 * and posts routeAfterLogout, which picks the next screen by type. onLoginSuccess stores the new
 * user and starts follow-up reporting and invite binding. UI steps are posted to the main looper,
 * and showLoginPage and logOutAndSwitch do nothing until isSdkReady is true.
 */
package app.login;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import app.account.GameLoginPage;
import app.account.LoginDialog;
import ads.AdsLauncher;
import api.AccountService;
import api.InviteBindCallback;
import cleanup.FloatBallCleaner;
import events.Analytics;
import facebook.FacebookLogin;
import network.RxSchedulers;
import thirdparty.FirebaseConfig;
import thirdparty.GoogleLogin;

/**
 * 登录主流程状态机，负责 autoLogin / logOutAndSwitch / routeAfterLogout 等核心链路
 */
public class LoginManager {

    /** SDK 就绪标志 */
    public static volatile boolean isSdkReady;
    /** 当前是否处于已登录状态 */
    public static volatile boolean isLoggedIn;
    /** 当前是否为游客登录模式 */
    public static volatile boolean isVisitorMode;
    /** onSdkReady() 在 SDK 未就绪时延迟执行标志 */
    public static volatile boolean isReadyPending;

    /** 在 UI 主线程执行 autoLogin */
    public static void scheduleRefresh() {
        MainLooper.getInstance().post(LoginManager::autoLogin);
    }

    /** 弹出登录弹窗，SDK 未就绪时不允许调用 */
    public static void showLoginPage(Activity activity) {
        // Closed before the readiness check, so any open progress dialog is dismissed on both
        // paths.
        ProgressDialogUtil.getInstance().close();
        if (!isSdkReady) {
            LogTool.e("SDK_IS_READY false!");
            return;
        }
        MainLooper.getInstance().post(() -> new LoginDialog().show(activity));
    }

    /** 未登录时弹 Toast 并登出，返回 true 表示应中断当前逻辑 */
    public static boolean ensureLoggedIn() {
        // A non-empty token means logged in and returns false. The meaning is inverted: true tells
        // the caller to stop.
        if (!Kits.Empty.check(SPUtils.getToken())) {
            return false;
        }
        ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
        logOut();
        return true;
    }

    /**
     * 核心登录入口：尝试本地 Token 自动刷新，
     * 若无 Token 则 fallback 到游客登录或弹登录弹窗
     */
    public static void autoLogin() {
        String token = SPUtils.getLocalToken();
        if (!Kits.Empty.check(token)) {
            ProgressDialogUtil.getInstance().show();
            HashMap tokenParams = HttpUtil.getBaseParamsMap();
            tokenParams.put("token", token);
            tokenParams.put("mac", DeviceUtil.getMac());
            // The signature is an MD5 hash of the key-sorted base params plus token and mac,
            // followed by the app key. sign is added afterwards, so it is not part of its own
            // input, and any parameter added after this line would be unsigned.
            String signStr = HttpUtil.getParamStr(Kits.sortMapByKey(tokenParams)) + Constants.APP_KEY;
            tokenParams.put("sign", MD5Util.md5Encode(signStr));
            AccountService.instance().refreshToken(tokenParams)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .subscribe(new RefreshTokenCallback());
        } else if (isVisitorMode) {
            Analytics.trackLogin("LOGIN_VISITOR");
            Analytics.trackEvent("app_login_quick");
        } else {
            showLoginPage(AwInSDK.mActivity);
        }
    }

    /**
     * SDK 就绪回调：若已登录则先以 type 1 登出，
     * 然后执行 scheduleRefresh；SDK 未就绪时仅标记待执行
     */
    public static void onSdkReady() {
        if (isSdkReady) {
            // An active session is first ended with type 1. Its routeAfterLogout is posted before
            // the autoLogin that scheduleRefresh posts, so the main looper runs them in that
            // order.
            if (isLoggedIn) {
                logOutAndSwitch(1, true);
            }
            scheduleRefresh();
        } else {
            // When the SDK is not ready, only the pending flag is recorded and no login is
            // attempted.
            isReadyPending = true;
        }
    }

    /**
     * 登出并按 type 在主线程分发后续流程
     */
    public static void logOutAndSwitch(int type, boolean reuse) {
        if (!isSdkReady) {
            LogTool.e("sdk not is ready!");
            return;
        }
        FloatBallHelper.isLastLoadFloatUrl = false;
        // Login state is cleared synchronously, before routing is posted, so the next screen
        // already sees the user as logged out.
        isLoggedIn = false;
        SPUtils.logOut();
        Analytics.reportLogout(null, type);
        MainLooper.getInstance().post(() -> routeAfterLogout(type, reuse));
    }

    /** 登出快捷方法，等同于 logOutAndSwitch(2, true) */
    public static void logOut() {
        logOutAndSwitch(2, true);
    }

    /**
     * 登出后路由分发：
     * type 1/2/4 + reuse → 重开登录弹窗；
     * type 5 → GoogleLogin.launch；
     * type 6 → FacebookLogin.launch；
     * type 7 → GameLoginPage.show；
     * type 8 → AdsLauncher.launch
     */
    public static void routeAfterLogout(int type, boolean reuse) {
        FloatBallCleaner.clearAll();
        FloatBallHelper.get().closeAllFloat();
        if (FirebaseConfig.config != null && FirebaseConfig.enabled) {
            FirebaseMessaging.getInstance().deleteToken();
        }
        // With reuse false, types 1, 2 and 4 get only the cleanup above, as do types not listed
        // here.
        if ((type == 2 || type == 4 || type == 1) && reuse) {
            Activity activity = AwInSDK.mActivity;
            // A destroyed host activity ends the flow without the dialog.
            if (ContextUtil.isDestroy(activity)) {
                return;
            }
            showLoginPage(activity);
        } else if (type == 5) {
            GoogleLogin.launch(AwInSDK.mActivity, 0);
        } else if (type == 6) {
            FacebookLogin.launch(AwInSDK.mActivity, 0);
        } else if (type == 7) {
            GameLoginPage.show(AwInSDK.mActivity, null);
        } else if (type == 8) {
            AdsLauncher.launch(AwInSDK.mActivity, 0);
        }
    }

    /** 登录成功后的统一处理：保存用户信息、游戏数据上报、邀请绑定 */
    public static void onLoginSuccess(LoginResultBean.DataBean dataBean) {
        Constants.regChannelId = dataBean.reg_channel_id;
        SPUtils.saveUserInfo(dataBean, 1);
        if (PermissionsUtil.hasPermission) {
            // Runs 1000 ms later on the UI thread, and only when permission was granted.
            MainLooper.runOnUiThread(LoginStateStore::notifyChanged, 1000);
        }
        isLoggedIn = true;
        FloatBallHelper.isClose = false;
        FloatBallHelper.isGameClose = false;
        Analytics.onLoggedIn();
        if (GameReportFlags.enabled) {
            GameReportData reportData = new GameReportData();
            reportData.reportType = "entersvr";
            // Milliseconds are divided down to whole seconds, so 12345678 ms becomes 12345. time
            // and regTime both take the current time.
            reportData.time = System.currentTimeMillis() / 1000;
            reportData.regTime = System.currentTimeMillis() / 1000;
            Analytics.reportGameData(reportData);
        }
        FloatBallCleaner.prepare();
        // Runs after saveUserInfo, so the token sent with the invite id is read after the new user
        // info is stored. With no stored invite id, no request is sent.
        if (!Kits.Empty.check(SPUtils.getValue("aw_sdk_sp_af_invite_id"))) {
            String inviteId = SPUtils.getValue("aw_sdk_sp_af_invite_id");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", SPUtils.getToken());
            params.put("invite_id", inviteId);
            AccountService.instance().inviteBind(params)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .subscribe(new InviteBindCallback(inviteId));
        }
    }
}
