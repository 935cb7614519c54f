/*
 * Asks the user to confirm a switch of account and, on yes, calls AccountApi.switchAccount with
 * the given login type, using 1 when the type is 0. The static helpers post creation of a fresh
 * instance through MainLooper. The logo and the log label share a hidden tap counter that toggles
 * LogTool.isDebug after five quick taps.
 */
package app.account;

import android.app.Activity;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import api.AccountApi;
import callbacks.CustomDialog;
import events.Analytics;

/**
 * 切换账号弹窗
 */
public class SwitchAccountDialog {

    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;
    public int tapCount = 0;
    public long lastTapTime = 0;


    public static void postSwitchAccount(int loginType) {
        MainLooper.getInstance().post(() -> {
            SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();
            switchAccountDialog.showSwitchAccountDialog(loginType);
        });
    }

    /**
     * Same as postSwitchAccount(0), so confirming switches with type 1.
     */
    public static void postSwitchAccountDefault() {
        MainLooper.getInstance().post(() -> {
            SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();
            switchAccountDialog.showSwitchAccountDialog(0);
        });
    }

    public final void showSwitchAccountDialog(int loginType) {
        dismissDialog();
        Analytics.logEvent("app_switch_account");
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_switch_account_tip",
                SwitchAccountDialog.class.getName()).setWidth(
                320
        ).setClickListener(ResourceUtil.getId(activity, "tv_cancel"), view -> {
            Analytics.logEvent("app_switch_account_cancel");
            dismissDialog();
        }).setClickListener(ResourceUtil.getId(activity, "tv_confirm"), view -> {
            Analytics.logEvent("app_switch_account_yes");
            if (loginType != 0) {
                AccountApi.switchAccount(loginType);
            } else {
                AccountApi.switchAccount(1);
            }
            dismissDialog();
        }).setClickListener(ResourceUtil.getId(activity, "switch_iv_logo"), v -> onLogoTapped()
        ).setClickListener(ResourceUtil.getId(activity, "switch_tv_log"), v -> onLogoTapped()
        ).build();
        dialog.show();
    }

    /**
     * 连续点击5次切换日志开关
     */
    public final void onLogoTapped() {
        long currentTime = System.currentTimeMillis();
        // The window is measured from the first tap of a run, because lastTapTime is only set when
        // a run starts. Taps at 0, 700, 1400, 2100 and 2800 ms toggle logging; if the fifth comes
        // at 3100 ms, it starts a new run instead.
        if (lastTapTime != 0 && (currentTime - lastTapTime) <= 3000) { // 3秒内连续点击
            tapCount++;
        } else {
            lastTapTime = currentTime;
            tapCount = 1;
        }

        if (tapCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(
                    LogTool.TAG_PUBLIC,
                    LogTool.isDebug ? "打开日志" : "关闭日志");
            // Resetting both makes the next tap begin a fresh run.
            tapCount = 0;
            lastTapTime = 0;
        }
    }

    /**
     * The field is not cleared, so calling this again just repeats dismiss on the same dialog.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
