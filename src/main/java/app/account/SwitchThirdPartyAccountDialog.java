/*
 * Asks the user to confirm a switch back to an earlier login and, on yes, starts that login by
 * type. Types 1 (Facebook), 2 (Google) and 4 (VK) go through Analytics.thirdPartyLogin with the
 * old account, while type 3 posts a PasswordLoginTask for an email login with the given password.
 * postSwitchFireAccount posts creation of a new instance through MainLooper with autoLogin set to
 * true. Cancelling a type 3 switch also runs FloatBallCleaner.clean. Logo taps toggle logging,
 * with counters kept per instance.
 */
package app.account;

import android.app.Activity;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import app.login.PasswordLoginTask;
import callbacks.CustomDialog;
import cleanup.FloatBallCleaner;
import events.Analytics;

/**
 * 切换第三方账号
 */
public class SwitchThirdPartyAccountDialog {

    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;
    public int tapCount = 0;
    public long lastTapTime = 0;

    public SwitchThirdPartyAccountDialog() {
    }

    public static void postSwitchFireAccount(int loginType, String oldAccount, String pwd) {
        MainLooper.getInstance().post(() -> {
            SwitchThirdPartyAccountDialog switchAccountDialog = new SwitchThirdPartyAccountDialog();
            switchAccountDialog.showSwitchFireAccountDialog(loginType, oldAccount, pwd, true);
        });
    }


    public final void showSwitchFireAccountDialog(int loginType, String oldAccount,
                                                  String pwd, boolean autoLogin) {
        dismissDialog();
        Analytics.logEvent("app_switch_account");
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_switch_fire_account_tip",
                SwitchThirdPartyAccountDialog.class.getName()).setWidth(
                320
        ).setClickListener(ResourceUtil.getId(activity, "tv_cancel"), view -> {
            Analytics.logEvent("app_switch_account_cancel");
            // Only type 3 runs the cleaner on cancel; other types just dismiss.
            if (loginType == 3) {
                FloatBallCleaner.clean();
            }
            dismissDialog();
        }).setClickListener(ResourceUtil.getId(activity, "tv_confirm"), view -> {
            Analytics.logEvent("app_switch_account_yes");
            if (loginType == 1) {
                Analytics.thirdPartyLogin("LOGIN_FACEBOOK", oldAccount);
            } else if (loginType == 2) {
                Analytics.thirdPartyLogin("LOGIN_GOOGLE", oldAccount);
            } else if (loginType == 3) {
                // The progress dialog is shown first, and the login task is queued on the main
                // looper rather than run inside this click.
                ProgressDialogUtil.getInstance().show();
                MainLooper.getInstance().post(new PasswordLoginTask(oldAccount, pwd, "LOGIN_EMAIL", autoLogin));
            } else if (loginType == 4) {
                Analytics.thirdPartyLogin("LOGIN_VK", oldAccount);
            }
            // Any other type only logs the event before dismissing.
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
        // Counts taps within 3000 ms of the first tap of a run; the fifth tap toggles
        // LogTool.isDebug and resets the run.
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
            tapCount = 0;
            lastTapTime = 0;
        }
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
