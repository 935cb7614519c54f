/*
 * Shows a read-only dialog listing the signed-in account, channel ID, OAID, app version and
 * package name, with a button that copies all of them to the clipboard. showAccountInfo builds and
 * shows the dialog, then looks up the five text views into fields that the copy handler reads at
 * click time. Each value is appended to whatever text the layout already gives its view, so the
 * layout's label comes first. The Back key is swallowed, so only the close icon dismisses it.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import callbacks.CustomDialog;

/**
 * 账号信息弹窗
 */
public class AccountInfoDialog {

    /**
     * Read from AwInSDK.mActivity when the object is created, so a later change of that field does
     * not affect this instance.
     */
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;
    public TextView accountView;
    public TextView channelIdView;
    public TextView oaIdView;
    public TextView versionView;
    public TextView packageNameView;


    @SuppressLint("SetTextI18n")
    public void showAccountInfo() {

        // Only matters when the same instance is shown again; the earlier dialog is dismissed
        // before the field is replaced.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_show_hint_msg", AccountInfoDialog.class.getName())
                .setWidth(
                        320
                ).setClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClicked)
                .setClickListener(ResourceUtil.getId(activity, "tv_copy"), view -> {

                    // Joins the five views' current text with a newline after each one, the last
                    // included; a hidden row still adds its text, so with no stored user the
                    // account line copies as its bare label.
                    String copyText = accountView.getText().toString() + "\n"
                            + channelIdView.getText().toString() + "\n"
                            + oaIdView.getText().toString() + "\n"
                            + versionView.getText().toString() + "\n"
                            + packageNameView.getText().toString() + "\n";
                    Kits.App.copyClipboard(activity, copyText);
                    ToastUtil.toast(ResourceUtil.getString("aw_clipboard_is_copy"));
                })
                .build();
        dialog.show();

        // Returning true for Back consumes the key, so Back does not close this dialog; other keys
        // fall through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        accountView = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        channelIdView = dialog.findViewById(ResourceUtil.getId(activity, "tv_channel_id"));
        oaIdView = dialog.findViewById(ResourceUtil.getId(activity, "tv_oa_id"));
        versionView = dialog.findViewById(ResourceUtil.getId(activity, "tv_version"));
        packageNameView = dialog.findViewById(ResourceUtil.getId(activity, "tv_package_name"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // Without stored user info the account row is hidden rather than showing only its label.
        if (userInfo != null) {
            accountView.setText(accountView.getText() + userInfo.account);
        } else {
            accountView.setVisibility(View.GONE);
        }
        // The channel ID row is always shown, even when the constant is empty.
        channelIdView.setText(channelIdView.getText() + Constants.CHANNEL_ID);

        //oaId
        oaIdView.setText(oaIdView.getText() + Constants.OAID);
        //oaId不为空的时候显示
        oaIdView.setVisibility(!Kits.Empty.check(Constants.OAID) ? View.VISIBLE : View.GONE);

        versionView.setText(versionView.getText() + Kits.Package.getVersionName() + "&2.0.6.3");
        packageNameView.setText(packageNameView.getText() + activity.getPackageName());
    }

    private void onCloseClicked(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
