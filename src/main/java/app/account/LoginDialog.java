/*
 * Builds the login dialog and keeps it in a static field, so at most one is open across instances.
 * CloseShown, which LoginStateStore also calls after a login, dismisses it. A login click starts a
 * PasswordLoginTask with the dialog's loginType. A visitor click only sets visitor mode, shows
 * progress and tracks a visitor login through Analytics.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.login.LoginManager;
import app.login.PasswordLoginTask;
import callbacks.CustomDialog;
import events.Analytics;

/**
 * The login dialog: account and password, or a visitor login. It stays open until a login
 * succeeds.
 */
public class LoginDialog {
    /**
     * Static so that any instance, and LoginStateStore, can close the dialog that is open.
     */
    private static CustomDialog shown;
    /** GameLoginPage logs in with LOGIN_EMAIL and offers no visitor login. */
    public String loginType = "LOGIN_ACCOUNT";
    public Activity activity;

    public static void closeShown() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }

    public void show(Activity activity) {
        this.activity = activity;
        // Dismisses an earlier dialog first, so a second show replaces it instead of stacking a
        // new one on top.
        closeShown();
        shown = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_login", LoginDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_login"), this::onLoginClicked)
                .setClickListener(ResourceUtil.getId(activity, "tv_visitor"), this::onVisitorClicked)
                .build();
        // Back presses and outside taps leave it open.
        shown.setCancelable(false);
        shown.show();
        if (!"LOGIN_ACCOUNT".equals(loginType)) {
            shown.findViewById(ResourceUtil.getId(activity, "tv_visitor")).setVisibility(View.GONE);
        }
    }

    private void onLoginClicked(View view) {
        String account = text("et_account");
        String password = text("et_password");
        if (Kits.Empty.check(account) || Kits.Empty.check(password)) {
            ToastUtil.toast(ResourceUtil.getString("aw_login_input_empty"));
            return;
        }
        // Cleared before the task starts, so RefreshTokenCallback does not treat a failure of this
        // login as a visitor one.
        LoginManager.isVisitorMode = false;
        ProgressDialogUtil.getInstance().show();
        new PasswordLoginTask(account, password, loginType, false).run();
    }

    private void onVisitorClicked(View view) {
        LoginManager.isVisitorMode = true;
        ProgressDialogUtil.getInstance().show();
        Analytics.trackLogin("LOGIN_VISITOR");
    }

    private String text(String idName) {
        // Reads from the static dialog, so it sees the fields of the dialog that is open now.
        EditText editText = shown.findViewById(ResourceUtil.getId(activity, idName));
        return editText.getText().toString().trim();
    }
}
