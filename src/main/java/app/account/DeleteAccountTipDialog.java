/*
 * First step of account deletion: a warning dialog with close and next buttons. Next opens
 * DeleteAccountDialog's confirm step and then closes this one. One phrase of the warning text is
 * set in bold, and Back is blocked.
 */
package app.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import callbacks.CustomDialog;
import events.Analytics;

public class DeleteAccountTipDialog {

    public CustomDialog dialog;
    public SendVerifyCodeUtil verifyCodeSender;

    public void showDeleteAccountTip() {
        Activity activity = AwInSDK.mActivity;
        dismissDialog();
        int dialogWidth = Constants.IS_LANDSCAPE ? 340 : 320;

        Analytics.logEvent("app_delete_account");
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_delete_account_tip_dialog", DeleteAccountTipDialog.class.getName())
                .setWidth(dialogWidth)
                .setClickListener(ResourceUtil.getId(activity, "tv_close"), view -> dismissDialog())
                .setClickListener(ResourceUtil.getId(activity, "tv_next"), view -> {
                    // The confirm dialog is shown before this one is dismissed; it belongs to a
                    // separate instance, so dismissDialog here only closes the tip.
                    DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog();
                    deleteAccountDialog.showDeleteConfirm();
                    dismissDialog();
                }).build();
        dialog.show();

        // Back is consumed, so only the close or next buttons leave this dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        TextView tipView = dialog.findViewById(ResourceUtil.getId(activity, "need_black"));
        TextView next = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        // The next button goes to SendVerifyCodeUtil with the same prefix, label and count 11 as
        // the confirm dialog's delete button.
        verifyCodeSender = new SendVerifyCodeUtil(next);
        verifyCodeSender.send(ResourceUtil.getString("aw_delete_next")
                        + "(",
                ResourceUtil.getString("aw_delete_next"),
                11);
        //加粗字号
        {
            String boldStr = ResourceUtil.getString("aw_delete_tip2_bold");

            String data = ResourceUtil.getString("aw_delete_tip2");
            // The bold phrase must occur in the tip text, or start is -1 and setSpan rejects the
            // range. Example: the text "Deleting is final." with the phrase "final" gives start 12
            // and end 17.
            int start = data.indexOf(boldStr);
            int end = start + boldStr.length();
            SpannableString spanString = new SpannableString(data);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
            tipView.setText(spanString);
        }

    }

    /**
     * 退出
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
