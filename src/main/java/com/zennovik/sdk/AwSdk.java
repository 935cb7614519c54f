/*
 * Adapts the AwInSDK platform SDK to the framework's login, exit, pay, ad, event and review
 * interfaces. The host calls onApplicationCreate, then onActivityCreate, which registers every
 * platform listener before initSDK; later activity lifecycle calls are forwarded one to one. Login
 * state lives in dataBean, which is set on login success and cleared on logout, and is required by
 * pay and by the entersvr and levelup reports. Pay and ad calls only start platform flows and
 * return at once. Their outcomes reach the game later through AwPayListener and AwAdListener,
 * which carry the alias set just before each call.
 */
package com.zennovik.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayExtData;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.IExit;
import com.zennovik.sdk.base.ad.AdInfo;
import com.zennovik.sdk.base.ad.BaseAdData;
import com.zennovik.sdk.base.ad.IAd;
import com.zennovik.sdk.base.device.IDeviceCallback;
import com.zennovik.sdk.base.event.IEvent;
import com.zennovik.sdk.base.login.ILogin;
import com.zennovik.sdk.base.pay.IPay;
import com.zennovik.sdk.base.review.IReview;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AwSdk extends BaseSdk<AwConfig> implements ILogin, IExit, IPay<AwPayParams>, IAd<AwAdParams>, IEvent, IReview {
    /**
     * A confirmed exit tells the game to quit through the device callback; a cancel is only
     * logged.
     */
    private final ExitListener exitListener = new ExitListener() {
        @Override
        public void onSuccess() {
            //在这里通知游戏退出
            IDeviceCallback callback = SDKDevice.getDeviceCallBack();
            if (callback != null) {
                callback.OnExit();
            }
        }

        @Override
        public void onCancel() {
            Log.w(TAG, "onCancel: ");
        }
    };

    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginSuccess(LoginResultBean.DataBean dataBean) {
            // Review is initialised only after a login. The account is then stored for pay and
            // event reports before the game hears of the login and the platform is told the game
            // was entered.
            AwInSDK.getInstance().reviewInit();
            AwSdk.this.dataBean = dataBean;
            Log.w(TAG, "AwSdk onLoginSuccess: " + dataBean.toString());
            // The login callback must be registered before login, because these login events call
            // it directly.
            SDKRole.getLoginCallBack().onLoginSuccess(AwSdk.this.getType(), new Gson().toJson(dataBean));
            AwInSDK.getInstance().enterGameMain();
        }

        @Override
        public void onLogout(int type) {
            dataBean = null;
            // The logout type becomes a JSON code, so type 1 gives {"code": 1}.
            SDKRole.getLoginCallBack().onLogout(AwSdk.this.getType(), String.format("{\"code\": %d}", type));
        }

        @Override
        public void onBindResult(LoginResultBean.DataBean dataBean) {
            Log.w(TAG, "onBindResult: " + dataBean.toString());
            SDKRole.getLoginCallBack().onBindPlatform(AwSdk.this.getType(), new Gson().toJson(dataBean));
        }

        @Override
        public void onLoginFail(String msg) {
            SDKRole.getLoginCallBack().onLoginFailed(AwSdk.this.getType(), msg);
        }
    };
    /**
     * One instance serves all purchases; pay() sets its alias before each order.
     */
    private final AwPayListener payListener = new AwPayListener();
    private final MessageReceivedListener messageReceivedListener = new MessageReceivedListener() {
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            Log.w(TAG, "onMessageReceived:" + remoteMessage.toString());
        }
    };
    /**
     * Registered as both the ad init listener and the rewarded listener, so its alias is shared by
     * all ad callbacks.
     */
    private final AwAdListener awAdListener = new AwAdListener(this);
    private final AwReviewListener awReviewListener = new AwReviewListener(this);
    /**
     * Null until login success and again after logout; pay and two event reports refuse to run
     * while it is null.
     */
    private LoginResultBean.DataBean dataBean;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        AwInSDK.getInstance().initApplication(application);
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreate(activity, savedInstanceState);
        // All listeners are set before initSDK and onCreate are called.
        AwInSDK.getInstance().setLoginListener(this.loginListener);
        AwInSDK.getInstance().setPayListener(this.payListener);
        AwInSDK.getInstance().setMessageReceivedListener(this.messageReceivedListener);
        AwInSDK.getInstance().setAdInitListener(awAdListener);
        AwInSDK.getInstance().setRewardedAdListener(awAdListener);
        AwInSDK.getInstance().setReviewListener(awReviewListener);

        AwInSDK.getInstance().initSDK(activity);

        AwInSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        AwInSDK.getInstance().onStart(activity);
    }

    @Override
    public void onActivityRestart(Activity activity) {
        super.onActivityRestart(activity);
        AwInSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        AwInSDK.getInstance().onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        AwInSDK.getInstance().onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        AwInSDK.getInstance().onStop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        AwInSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        AwInSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        super.onActivityNewIntent(activity, intent);
        AwInSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        AwInSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        AwInSDK.getInstance().startLogin();
    }

    /**
     * Makes no platform call; dataBean is cleared only by the platform's onLogout callback.
     */
    @Override
    public void logout() {
    }

    @Override
    public void deleteAccount() {
        AwInSDK.getInstance().accountDelete();
    }

    @Override
    public void bindPlatform(int platform) {
        // Platform 0 binds an account through the platform's own bind flow; any other value is
        // passed to bindPlatform as is.
        if (platform == 0) {
            AwInSDK.getInstance().bindAccount();
        } else {
            AwInSDK.getInstance().bindPlatform(platform);
        }
    }

    /**
     * 切换账号
     *
     * @param platform Google,Facebook,Email,其他值切换账号
     */
    @Override
    public void switchAccount(String platform) {
        // Names match exactly and case-sensitively: Google goes to platform 2, Facebook to 1 and
        // Email to 3, while null or any other text opens the plain account switch.
        if (platform != null && platform.equals("Google")) {
            AwInSDK.getInstance().switchPlatform(2);
        } else if (platform != null && platform.equals("Facebook")) {
            AwInSDK.getInstance().switchPlatform(1);
        } else if (platform != null && platform.equals("Email")) {
            AwInSDK.getInstance().switchPlatform(3);
        } else {
            AwInSDK.getInstance().switchAccount();
        }
    }

    @Override
    public boolean doExit() {
        // Always returns true; the game learns of the exit only if the user confirms, through
        // exitListener.
        AwInSDK.getInstance().exitGame(activity, exitListener);
        return true;
    }

    @Override
    public boolean pay(AwPayParams params) {
        Log.d(TAG, "pay: " + FastJsonUtils.toJson(params));
        // Without a login, the game gets an immediate failure with the SDK type in place of an
        // alias, and no order is made; the pay callback must be registered for this path.
        if (dataBean == null) {
            SDKPay.getPayCallBack().
                    onPayFail(
                            getType(),
                            "请先登录");
            return false;
        }
        // Set before the order, so the later result is reported under this purchase's alias.
        payListener.setAlias(params.alias);
        PayData param = new PayData();
        // price and priceUsd must be numeric text; a null or unparsable value throws before any
        // order is sent.
        param.amount = Double.parseDouble(params.price);
        param.amount_usd = Double.valueOf(params.priceUsd);
        param.product_name = params.name;
        param.product_id = params.id;
        param.amount_unit = params.priceUnit;
        param.notify_url = params.payFinishUrl;
        //没有订单号时用当前时间生成
        if (params.orderId == null || params.orderId.isEmpty()) {
            // Written back into params, so the caller's object holds the generated id; a call at
            // 1234567 ms since the epoch gets order id "1234567".
            params.orderId = String.valueOf(System.currentTimeMillis());
        }
        param.orderNum = params.orderId;
        // The platform account from login identifies the buyer.
        param.site_uid = dataBean.account;
        //server_id、role_id 为空时使用默认值
        PayExtData payExtData = new PayExtData();
        payExtData.server_id = params.serverId;
        payExtData.role_id = params.roleId;
        if (params.serverId == null || params.serverId.isEmpty()) {
            payExtData.server_id = "1001";
        }
        if (params.roleId == null || params.roleId.isEmpty()) {
            payExtData.role_id = "abc";
        }
        // Server and role travel together as one JSON string in ext.
        param.ext = FastJsonUtils.toJson(payExtData);
        param.orderType = "inapp";
        AwInSDK.getInstance().pay(param);
        // True means the order was handed to the platform; the purchase result arrives later
        // through payListener.
        return true;
    }

    @Override
    public void getPurchaseList() {
        Log.w(TAG, "无获取订单接口");
    }

    @Override
    public void consume(String param) {
        Log.w(TAG, "无消单接口");
    }

    @Override
    public boolean showAd(AwAdParams adParams) {
        // The alias is set even when no ad is found, so later load callbacks report this alias.
        awAdListener.setAlias(adParams.adAlias);
        AwConfig config = getConfig();
        AdInfo<BaseAdData> adInfo = config.getAdInfo(adParams.adAlias);
        Log.w(TAG, "AwSdk showAd,adAlias:" + adParams.adAlias + " place:" + adParams.adPlace);
        // Only the first ad id of the alias is shown; further ids are only reloaded after a close.
        if (adInfo != null && adInfo.adData.length > 0) {
            // The show runs on the UI thread, so returning true means it was queued, not that an
            // ad appeared.
            activity.runOnUiThread(() ->
                    awAdListener.showAd(adInfo.adData[0].adId, adParams.adPlace));
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdReady(AwAdParams params) {
        // Always false, so this SDK never makes SDKAd.isAdReady true.
        return false;
    }

    @Override
    public void level(String level, int type) {
        Log.w(TAG, "当前无关卡上报");
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {

        return super.onKeyDown(activity, keyCode, event);
    }

    @Override
    public void trigger(String eventName, Map<String, Object> eventMap) {
        this.gameReport(eventName, eventMap);
    }

    /**
     * entersvr and levelup need a login and are rebuilt into a fixed record; any other name sends
     * the caller's map as is, or an empty map when it is null.
     */
    public void gameReport(String eventName, Map<String, Object> eventMap) {
        HashMap<String, Object> data = new HashMap<>();
        if (eventName.equals("entersvr") || eventName.equals("levelup")) {
            if (dataBean == null) {
                Log.w(TAG, "事件上报失败, 账号未登陆");
                return;
            }
            // level and regTime must be integer text when present, and regTime must fit in an int:
            // level "5" gives 5 and regTime "100" gives 100L, while missing values become level 1
            // and the current time in seconds.
            data.put("level", eventMap.containsKey("level") ? Integer.parseInt(String.valueOf(eventMap.get("level"))) : 1);
            // Milliseconds divided by 1000 give whole seconds, so 12345 ms becomes 12.
            data.put("time", System.currentTimeMillis() / 1000);
            data.put("serverId", eventMap.getOrDefault("serverId", "1001"));
            data.put("regTime", eventMap.containsKey("regTime") ? (long) Integer.parseInt(String.valueOf(eventMap.get("regTime"))) : System.currentTimeMillis() / 1000);
            data.put("roleId", eventMap.getOrDefault("roleId", "unknown"));
            // nickName falls back to the logged-in account's display name.
            data.put("nickName", eventMap.getOrDefault("nickName", dataBean.show_account));
        } else {
            if (eventMap != null) {
                data.putAll(eventMap);
            }
        }
        AwInSDK.getInstance().platformEventReport(eventName, data);

    }

    @Override
    public void thinkingReport(int type, Map<String, Object> eventMap) {
        Log.d(TAG, "thinkingReport, type:" + type);
        AwInSDK.getInstance().eventReportToTDAttribute(type, eventMap);
    }

    @Override
    public void event(String eventName, String param) {
        // The param is keyed by the event name, so event("shop", "x") reports {shop: x}; for
        // entersvr or levelup this map lacks the record fields, so defaults fill them.
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put(eventName, param);
        trigger(eventName, objectMap);
    }

    public AwConfig getConfig() {
        return config;
    }

    @Override
    public void showReview() {
        AwInSDK.getInstance().reviewStart(activity);
    }
}
