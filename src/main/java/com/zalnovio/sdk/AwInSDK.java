/*
 * Singleton facade the game calls for every SDK feature. initApplication must run first with the
 * Application, so that Constants hold the app key, channel and server url. initSDK then records
 * the game activity and asks the server for init; its answer fills the float url and the ad unit
 * maps and starts any login that was waiting. Lifecycle hooks keep mActivity current, show or hide
 * the float ball, and save invite ids from incoming intents. Listeners are static fields, so every
 * class reads whichever one the game set last.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.InitBean;
import com.zalnovio.sdk.bean.OrderBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.BannerAdCallback;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.InterstitialAdCallback;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.RefreshTokenFailListener;
import com.zalnovio.sdk.callback.ReviewListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import api.AccountApi;
import app.account.BindAccountDialog;
import app.account.DeleteAccountTipDialog;
import app.account.SwitchAccountDialog;
import app.login.GameReportFlags;
import app.login.LoginManager;
import applovin.bridge.AdManager;
import callbacks.ResponseCallback;
import events.Analytics;
import network.ApiError;
import store.AppStore;
import thirdparty.FirebaseConfig;

/**
 * Entry point of the platform SDK: platform init, login, account, pay, ads, events, review and
 * exit. Listeners are kept statically so the login, ad and push classes can reach them.
 */
public class AwInSDK {
    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final AwInSDK instance = new AwInSDK();
    /** The game activity. */
    public static Activity mActivity;
    public static AdInitListener adInitListener;
    public static RewardedAdListener rewardedAdListener;
    public static InterstitialAdCallback interstitialAdListener;
    public static BannerAdCallback bannerAdListener;
    public static RefreshTokenFailListener refreshTokenFailListener;
    public static LoginListener loginListener;
    public static PayListener payListener;
    public static MessageReceivedListener messageReceivedListener;
    public static ReviewListener reviewListener;
    /**
     * The Application from initApplication; null until that runs.
     */
    private Context context;

    public static AwInSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reads the settings asset aw_settings.json.
     */
    public void initApplication(Application application) {
        context = application;
        // try-with-resources closes the asset stream. A missing file or a missing required key is
        // only logged: keys read before the failing one keep their new values, and the rest keep
        // their old ones.
        try (InputStream in = application.getAssets().open("aw_settings.json")) {
            // The \A delimiter makes the Scanner's single next() return the whole file as one
            // string; an empty file makes next() throw, which the catch logs.
            JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Constants.APP_KEY = settings.getString("app_key");
            Constants.CHANNEL_ID = settings.getString("channel_id");
            Constants.BASE_URL = settings.getString("server_url");
            // optBoolean and optString never throw here: a missing game_report or push_enabled
            // reads as false, and a missing push_sender_id as null.
            GameReportFlags.enabled = settings.optBoolean("game_report");
            FirebaseConfig.config = settings.optString("push_sender_id", null);
            FirebaseConfig.enabled = settings.optBoolean("push_enabled");
        } catch (Exception e) {
            LogTool.e(e);
        }
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public void setMessageReceivedListener(MessageReceivedListener listener) {
        messageReceivedListener = listener;
    }

    public void setAdInitListener(AdInitListener listener) {
        adInitListener = listener;
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        rewardedAdListener = listener;
    }

    public void setReviewListener(ReviewListener listener) {
        reviewListener = listener;
    }

    /**
     * Platform init at the server on the game activity. Its answer gives the user centre page and
     * the ad units; then the SDK is ready, a login asked for meanwhile starts, and the ad SDK
     * starts.
     */
    public void initSDK(Activity activity) {
        mActivity = activity;
        // Orientation is read once, at init, from the activity's current configuration.
        Constants.IS_LANDSCAPE = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        AccountApi.call("init", new HashMap<>(), InitBean.class, new ResponseCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean bean) {
                FloatBallHelper.floatUrl = bean.data.float_url;
                // The ad id maps are merged into AdManager's maps, so a scene key already present
                // is overwritten; a map missing from the answer is skipped.
                if (bean.data.rewarded_ad_ids != null) {
                    AdManager.rewardedAdIds.putAll(bean.data.rewarded_ad_ids);
                }
                if (bean.data.interstitial_ad_ids != null) {
                    AdManager.interstitialAdIds.putAll(bean.data.interstitial_ad_ids);
                }
                // isSdkReady is set before isReadyPending is checked, so a login asked for before
                // init finished runs once here. The pending flag is cleared before onSdkReady is
                // called.
                LoginManager.isSdkReady = true;
                if (LoginManager.isReadyPending) {
                    LoginManager.isReadyPending = false;
                    LoginManager.onSdkReady();
                }
                // The ad SDK starts only after a successful init; a failed init reports
                // initAdFailed instead.
                AdManager.initSdk();
            }

            @Override
            public void onError(ApiError error) {
                // Overriding onError(ApiError) bypasses handleError, so an init failure neither
                // closes the progress dialog nor logs out on a 401.
                LogTool.e("platform init failed: " + error.getMessage());
                if (adInitListener != null) {
                    adInitListener.initAdFailed(error.getMessage());
                }
            }
        });
    }

    public void onCreate(Activity activity) {
        // Catches an invite id on the launch intent; onNewIntent does the same for intents that
        // reach the running activity.
        keepInviteId(activity.getIntent());
    }

    public void onStart(Activity activity) {
        LogTool.d("onStart " + activity);
    }

    public void onRestart(Activity activity) {
        LogTool.d("onRestart " + activity);
    }

    /**
     * The float ball comes back with the game for a logged-in player.
     */
    public void onResume(Activity activity) {
        // Every resume refreshes mActivity, so dialogs and purchases use the activity in front.
        mActivity = activity;
        // Re-reads the overlay permission, which the player can change in settings while the game
        // is paused.
        PermissionsUtil.hasPermission = Settings.canDrawOverlays(activity);
        // The ball shows only for a logged-in player who hasn't closed it from the page;
        // showFloatBall rebuilds it if the activity changed.
        if (LoginManager.isLoggedIn && !FloatBallHelper.isClose) {
            FloatBallHelper.get().showFloatBall();
        }
    }

    public void onPause(Activity activity) {
        // The ball is hidden, not removed, so onResume can show the same view again.
        FloatBallHelper.get().hideFloatBall();
    }

    public void onStop(Activity activity) {
        LogTool.d("onStop " + activity);
    }

    public void onDestroy(Activity activity) {
        // Drops the ball and the page dialog so they don't outlive the destroyed activity.
        FloatBallHelper.get().closeAllFloat();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogTool.d("onWindowFocusChanged " + hasFocus);
    }

    public void onNewIntent(Intent intent) {
        keepInviteId(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogTool.d("onActivityResult " + requestCode + " " + resultCode);
    }

    /**
     * An invite link (…?invite_id=…) keeps the inviter, bound at the next login.
     */
    private void keepInviteId(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String inviteId = data == null || data.isOpaque() ? null : data.getQueryParameter("invite_id");
        if (inviteId != null) {
            // A later invite overwrites an earlier saved id.
            SPUtils.saveValue("aw_sdk_sp_af_invite_id", inviteId);
        }
    }

    public void startLogin() {
        // Goes straight to LoginManager.onSdkReady; the isReadyPending flag that initSDK reads is
        // not set here.
        LoginManager.onSdkReady();
    }

    public void accountDelete() {
        // Posted to the main looper because the dialog is built on the UI thread; the login check
        // runs there too.
        MainLooper.getInstance().post(() -> {
            if (LoginManager.ensureLoggedIn()) return;
            new DeleteAccountTipDialog().showDeleteAccountTip();
        });
    }

    /**
     * Shows the ways to bind that the server gives.
     */
    public void bindAccount() {
        // Stops here when ensureLoggedIn answers true; only otherwise is the bind list requested.
        if (LoginManager.ensureLoggedIn()) return;
        AccountApi.requestBindList(new ResponseCallback<BindListBean>() {
            @Override
            public void onSuccess(BindListBean bean) {
                // bean.data is the server's list of bind types with their is_bind state; the
                // dialog opens on the most recently resumed or initialized activity.
                new BindAccountDialog().showBindAccount(mActivity, bean.data);
            }
        });
    }

    /**
     * Binds 1 Facebook, 2 Google or 4 VK directly.
     */
    public void bindPlatform(int platform) {
        if (LoginManager.ensureLoggedIn()) return;
        // The platform code goes unchanged to Analytics.bindThirdParty.
        Analytics.bindThirdParty(platform);
    }

    /**
     * Asks, then logs out and signs in again with 2 Google, 1 Facebook or 3 email.
     */
    public void switchPlatform(int platform) {
        // Maps the game's platform codes to the dialog's own codes: 2 to 5, 1 to 6, 3 to 7, and
        // any other value, e.g. 4, to 1.
        if (platform == 2) {
            SwitchAccountDialog.postSwitchAccount(5);
        } else if (platform == 1) {
            SwitchAccountDialog.postSwitchAccount(6);
        } else if (platform == 3) {
            SwitchAccountDialog.postSwitchAccount(7);
        } else {
            SwitchAccountDialog.postSwitchAccount(1);
        }
    }

    public void switchAccount() {
        SwitchAccountDialog.postSwitchAccountDefault();
    }

    /**
     * Asks whether to leave the game; only a confirm reaches the listener's onSuccess.
     */
    public void exitGame(Activity activity, ExitListener listener) {
        // Dismissing with back or a tap outside calls neither listener method, since only the two
        // buttons call it.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getString("aw_exit_title"))
                .setMessage(ResourceUtil.getString("aw_exit_message"))
                .setPositiveButton(ResourceUtil.getString("aw_exit_confirm"), (dialog, which) -> listener.onSuccess())
                .setNegativeButton(ResourceUtil.getString("aw_exit_cancel"), (dialog, which) -> listener.onCancel())
                .show();
    }

    /**
     * Orders at the server, buys in the app store, and has the server verify the purchase.
     */
    public void pay(PayData payData) {
        // Every PayData field goes to the server under its own key; a null amount_usd or ext is
        // put as null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_num", payData.orderNum);
        params.put("amount", payData.amount);
        params.put("amount_usd", payData.amount_usd);
        params.put("product_id", payData.product_id);
        params.put("product_name", payData.product_name);
        params.put("amount_unit", payData.amount_unit);
        params.put("notify_url", payData.notify_url);
        params.put("site_uid", payData.site_uid);
        params.put("ext", payData.ext);
        params.put("order_type", payData.orderType);
        // The game's order id, echoed in every payListener call so the game can match the result
        // to its order.
        String cpOrder = payData.orderNum;
        AccountApi.call("order", params, OrderBean.class, new ResponseCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean order) {
                // The platform's order id; it goes to the store purchase and later to
                // verification.
                String orderId = order.data.order_id;
                AppStore.purchase(mActivity, payData.product_id, orderId, new AppStore.Listener() {
                    @Override
                    public void onPurchased(String purchaseToken) {
                        // A purchase token finishes the flow only after the server verifies it in
                        // verifyPurchase.
                        verifyPurchase(cpOrder, orderId, purchaseToken);
                    }

                    @Override
                    public void onCancel() {
                        payListener.onPayCancel(cpOrder);
                    }
                });
            }

            @Override
            public void onError(ApiError error) {
                // false keeps the player logged in even on a 401, while the progress dialog still
                // closes.
                handleError(error, false);
                // The empty platform order means none was created; "order" names the step that
                // failed.
                payListener.onPayFail(cpOrder, "", "order", error.getMessage());
            }
        });
    }

    /**
     * Second server step of pay. It reports the store token for the platform order; success passes
     * pay_type to onPaySuccess, and failure reports the step "verify" with the platform order id.
     */
    private void verifyPurchase(String cpOrder, String orderId, String purchaseToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("purchase_token", purchaseToken);
        AccountApi.call("verify_order", params, OrderBean.class, new ResponseCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean order) {
                payListener.onPaySuccess(cpOrder, orderId, order.data.pay_type);
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, false);
                payListener.onPayFail(cpOrder, orderId, "verify", error.getMessage());
            }
        });
    }

    /**
     * Preloads an ad; timeout in seconds.
     */
    public void loadAd(AdType type, String adId, int timeout) {
        // BANNER and any other type do nothing here.
        if (type == AdType.INTERSTITIAL) {
            // An empty place and true make this a preload; the timeout is passed on unchanged.
            AdManager.loadInterstitial(adId, "", true, timeout);
        } else if (type == AdType.REWARDED) {
            AdManager.loadVideo(adId, "", true, timeout);
        }
    }

    /**
     * Shows the ad, loading it first when no loaded one is kept.
     */
    public void showAd(AdType type, String adId, String place) {
        if (type == AdType.INTERSTITIAL) {
            // Uses the scene place with false instead of the preload's true, and a fixed 30 second
            // timeout.
            AdManager.loadInterstitial(adId, place, false, 30);
        } else if (type == AdType.REWARDED) {
            AdManager.loadVideo(adId, place, false, 30);
        }
    }

    public void reviewInit() {
        // Reports init success at once; there is no init step of its own.
        if (reviewListener != null) {
            reviewListener.onInitSuccess();
        }
    }

    /**
     * Opens the app's page in the store, where the player can review it.
     */
    public void reviewStart(Activity activity) {
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            // With no app to handle the link, startActivity throws ActivityNotFoundException,
            // which is logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (Exception e) {
            LogTool.e(e);
        }
        // OnComplete is called whether or not the store page opened.
        if (reviewListener != null) {
            reviewListener.OnComplete();
        }
    }

    public void enterGameMain() {
        Analytics.logEvent("app_enter_game_main");
    }

    /**
     * Sends a game event to the server.
     */
    public void platformEventReport(String eventName, HashMap<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_name", eventName);
        // The event data travels as one JSON string field; new JSONObject(map) converts the map's
        // values.
        params.put("data", new JSONObject(data).toString());
        AccountApi.report("event", params);
    }

    /**
     * Sends an attribute report of the given type to the server.
     */
    public void eventReportToTDAttribute(int type, Map<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same report endpoint as platformEventReport, marked by event_name td_attribute
        // and the numeric type.
        params.put("event_name", "td_attribute");
        params.put("type", type);
        params.put("data", new JSONObject(data).toString());
        AccountApi.report("event", params);
    }
}
