/*
 * Exposes methods that page JavaScript in a WebView can call to drive account, float ball, event
 * and system-app features. These calls arrive on a thread other than the UI thread, so methods
 * that open pages, dialogs or other apps post their work through MainLooper. Updates to stored
 * user info run directly on the calling thread. The user record read and saved through SPUtils is
 * the state that several methods share.
 */
package app.login;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.account.AccountAliasPage;
import app.account.AccountInfoDialog;
import app.account.ChangePasswordPage;
import app.account.SwitchAccountDialog;
import events.Analytics;
import facebook.FacebookLogin;

public class JsBridge {
    /**
     * Passed to the email, phone, browser and app launches. Only the one-argument constructor sets
     * it, so use that constructor when those methods may be called.
     */
    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    public JsBridge() {
    }

    @JavascriptInterface
    public void callBackFloatUrl(String jsonObject) {
        LogTool.d("aw_h5js", jsonObject);
    }

    /**
     * 绑定第三方
     *
     * @param type 1 facebook
     *             2 google
     */
    @JavascriptInterface
    public void bindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        Analytics.bindPlatform(type);
    }

    /**
     * 关闭悬浮球
     */
    @JavascriptInterface
    public void closeFloatBall() {
        LogTool.d("aw_h5js");
        // isClose is set here and cleared again by showFloatBall, so the flag follows the page's
        // last request.
        FloatBallHelper.isClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    /**
     * 取消绑定
     *
     * @param type 1 facebook
     *             2 google
     */
    @JavascriptInterface
    public void unbindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        // With no stored user nothing changes. A type other than 1 or 2 re-saves the record
        // unchanged.
        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();
        if (dataBean == null) {
            return;
        }
        if (type == 1) {
            dataBean.is_bind_facebook = 0;
        } else if (type == 2) {
            dataBean.is_bind_google = 0;
        }
        SPUtils.saveUserInfo(dataBean);
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void changeLogin() {
        LogTool.d("aw_h5js");
        // ensureLoggedIn returns true when there is no token, after it has already shown a toast
        // and logged out. The switch dialog therefore opens only for a signed-in user.
        MainLooper.getInstance().post(() -> {
            if (LoginManager.ensureLoggedIn()) return;
            SwitchAccountDialog.postSwitchAccountDefault();
        });
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void loginFailure() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            ToastUtil.toast(ResourceUtil.getString("aw_login_lose"));
            // logOut goes through logOutAndSwitch with type 2 and reuse, which ends by reopening
            // the login dialog.
            LoginManager.logOut();
        });
    }

    /**
     * 跳转邮件客户端
     *
     * @param emailAddress 发送的邮箱地址
     */
    @JavascriptInterface
    public void sendEmail(String emailAddress) {
        LogTool.d("aw_h5js", emailAddress);
        MainLooper.getInstance().post(() -> Kits.App.startSystemEmail(activity, emailAddress));
    }

    /**
     * 修改密码
     */
    @JavascriptInterface
    public void changePassword() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            // Same guard as changeLogin: without a token the user is logged out instead of being
            // shown the page.
            if (LoginManager.ensureLoggedIn()) return;
            new ChangePasswordPage().show();
        });
    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void showHintMsg() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> new AccountInfoDialog().showAccountInfo());
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void startTel(String phoneNumber) {
        LogTool.d("aw_h5js", phoneNumber);
        MainLooper.getInstance().post(() -> Kits.App.startSystemTel(activity, phoneNumber));
    }

    /**
     * 开启系统浏览器打开页面
     */
    @JavascriptInterface
    public void openBrowser(String pageUrl) {
        LogTool.d("aw_h5js", pageUrl);
        MainLooper.getInstance().post(() -> Kits.App.openBrowser(activity, pageUrl));
    }

    /**
     * @param packageName              应用包名
     * @param encryptUserInfoByUserKey 加密的用户信息
     */
    @JavascriptInterface
    public void startApplication(String packageName, String encryptUserInfoByUserKey) {
        LogTool.d("aw_h5js", encryptUserInfoByUserKey);
        MainLooper.getInstance().post(() -> Kits.App.startApplication(activity, packageName, encryptUserInfoByUserKey));
    }

    /**
     * 开启facebook
     */
    @JavascriptInterface
    public void openFacebookService() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(FacebookLogin::openService);
    }

    /**
     * h5上报事件
     *
     * @param eventJson 事件参数
     */
    @JavascriptInterface
    public void reportEvent(String eventJson) {
        LogTool.d("aw_h5js", eventJson);
        EventData.EventsBean eventsBean = null;
        // A parse failure is logged and leaves eventsBean null, so it ends at the same null check
        // as an empty result and nothing is saved.
        try {
            eventsBean = FastJsonUtils.toObj(eventJson, EventData.EventsBean.class);
        } catch (Exception error) {
            LogTool.e(error);
        }
        if (null == eventsBean) {
            LogTool.e("eventsBean is null!");
            return;
        }
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * 同步密码
     */
    @JavascriptInterface
    public void syncPassWord(String pwd) {
        LogTool.d("aw_h5js");
        LoginResultBean.DataBean loginDataBean = SPUtils.getUserInfo();
        // The password is stored exactly as passed in, and only when a user record already exists.
        if (loginDataBean != null) {
            loginDataBean.pwd = pwd;
            SPUtils.saveUserInfo(loginDataBean);
        }
    }

    /**
     * 显示悬浮球
     */
    @JavascriptInterface
    public void showFloatBall() {
        LogTool.d("aw_h5js");
        FloatBallHelper.isClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    /**
     * 直接弹出文案提示
     *
     * @param message 提示文案
     */
    @JavascriptInterface
    public void toast(String message) {
        LogTool.d("aw_h5js", message);
        // Runs directly on the calling thread, unlike the methods that open pages.
        ToastUtil.toast(message);
    }

    /**
     * h5设置玩家别名
     */
    @JavascriptInterface
    public void setAccountAlias() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> new AccountAliasPage().show());
    }
}
