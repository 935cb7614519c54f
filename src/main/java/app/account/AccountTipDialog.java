/*
 * Shows a simple titled message dialog whose only button closes it. postShowAccountTip posts the
 * work through MainLooper and uses a new instance on each call. showAccountTip fills the title and
 * message only when they are non-empty, so the layout's default text stays otherwise, and it
 * blocks the Back key.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import callbacks.CustomDialog;

/**
 * 提示弹窗
 */
public class AccountTipDialog {

    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    public AccountTipDialog() {
    }

    /**
     * Defers creating and showing the dialog to a task posted through MainLooper, with a fresh
     * instance per call.
     */
    public static void postShowAccountTip(String title, String tip) {
        MainLooper.getInstance().post(() -> {
            AccountTipDialog accountTipDialog = new AccountTipDialog();
            accountTipDialog.showAccountTip(title, tip);
        });
    }

    public final void showAccountTip(String title, String tip) {
        // Only matters when the same instance is reused; the static helper always starts with a
        // new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_tip_base_dialog", AccountTipDialog.class.getName()).setWidth(
                320
        ).setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRegainClicked
        ).build();
        dialog.show();
        TextView titleView = dialog.findViewById(ResourceUtil.getId(activity, "aw_tip_base_title"));
        if (!Kits.Empty.check(title)) {
            titleView.setText(title);
        }
        TextView contentView = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(tip)) {
            contentView.setText(tip);
        }
        // Back is consumed, so the button is the only way out of this dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }

    /**
     * 退出
     */
    private void onRegainClicked(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
