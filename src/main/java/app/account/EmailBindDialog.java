/*
 * Two-step email binding dialog: the first step takes an email address and the second takes the
 * code sent to it. Next and resend both validate the address and request a code through
 * AccountApi, passing an EmailCodeCallback for this instance. toggleStep switches the visible
 * layouts between the steps and is also what the back arrow calls. When the code entry reports a
 * complete code, the code is checked along with the address and passed to
 * Analytics.verifyCodeLogin as an email login. The close icon on the first step dismisses the
 * dialog.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import api.AccountApi;
import callbacks.CustomDialog;
import events.Analytics;

public class EmailBindDialog {

    public CustomDialog dialog;

    public EditText emailEdit;
    public TextView nextView;
    public SendVerifyCodeUtil nextSender;
    public TextView sendView;
    public SendVerifyCodeUtil sendSender;
    public TextView phoneNumView;
    /**
     * True while the email entry step is shown; only toggleStep flips it.
     */
    public boolean firstStep = true;
    public ImageView backView;
    public TextView titleView;
    public PhoneCode phoneCode;
    public TextView receiverView;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;

    public static void postShowEmailBind(Activity activity) {
        // Each call builds a new instance on the main looper, so firstStep starts true.
        MainLooper.getInstance().post(() -> new EmailBindDialog().showEmailBind(activity));
    }

    /**
     * 第一步界面返回出口
     */
    private void onFirstBackClicked(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 第一步的下一步
     */
    private void onNextClicked(View view) {
        String email = emailEdit.getText().toString();
        // An address that fails Kits.checkEmail sends no request.
        if (Kits.checkEmail(email)) {
            AccountApi.sendEmailCode(email, new EmailCodeCallback(this));
        }
    }

    /**
     * 重新发送验证码
     */
    private void onSendClicked(View view) {
        String email = emailEdit.getText().toString();
        if (Kits.checkEmail(email)) {
            AccountApi.sendEmailCode(email, new EmailCodeCallback(this));
        }
    }

    public void toggleStep() {
        // The flag flips even before the views exist; if the back view has not been looked up yet,
        // nothing else changes.
        firstStep = !firstStep;
        if (backView == null) {
            return;
        }
        // The title shows only on the first step, and the code layout and back arrow only on the
        // second.
        titleView.setVisibility(firstStep ? View.VISIBLE : View.GONE);
        backView.setVisibility(firstStep ? View.GONE : View.VISIBLE);
        if (secondLayout != null) {
            secondLayout.setVisibility(firstStep ? View.GONE : View.VISIBLE);
        }
        if (firstLayout != null) {
            firstLayout.setVisibility(firstStep ? View.VISIBLE : View.GONE);
        }
        if (phoneNumView != null) {
            phoneNumView.setVisibility(firstStep ? View.GONE : View.VISIBLE);
            // The receiver line is rebuilt from the address now in the field on every switch.
            receiverView.setText(ResourceUtil.getString("aw_email_send_to") + " " + emailEdit.getText().toString());
        }

        // Any partly entered code is cleared whenever the step changes.
        if (phoneCode.editText.getText() != null) {
            phoneCode.setText("");
        }
    }

    public void showEmailBind(Activity activity) {
        // Reusing the same instance replaces the earlier dialog, and firstStep keeps its current
        // value.
        if (dialog != null) {
            dialog.dismiss();
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_email_bind", EmailBindDialog.class.getName()).setWidth(320);
        builder.styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), backClick -> toggleStep()
                ).setClickListener(ResourceUtil.getId(activity, "tv_next"), this::onNextClicked
                ).setClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendClicked
                ).setClickListener(ResourceUtil.getId(activity, "iv_back_first"), this::onFirstBackClicked
                ).build();
        dialog.show();
        emailEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));
        nextView = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextSender = new SendVerifyCodeUtil(nextView);
        sendView = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendSender = new SendVerifyCodeUtil(sendView);
        phoneNumView = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        titleView = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backView = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        // Only the back arrow is set from firstStep here; the two layouts keep the visibility the
        // layout gives them until the first toggleStep.
        backView.setVisibility(firstStep ? View.GONE : View.VISIBLE);
        receiverView = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_first"));
        secondLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));
        phoneCode = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));
        phoneCode.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String code) {
                String account = emailEdit.getText().toString();
                // The address is checked again when the code completes; an invalid one means the
                // code is ignored.
                if (!Kits.checkEmail(account)) {
                    return;
                }
                if (Kits.checkVerifyCode(code)) {
                    // A completion inside ClickUtils' fast-click window is logged and dropped, so
                    // the login is not sent twice.
                    if (ClickUtils.isFastClick()) {
                        LogTool.e("登录防爆点击");
                        return;
                    }
                    Analytics.verifyCodeLogin(account, code, "LOGIN_EMAIL");
                }
            }

            @Override
            public void vCodeIncomplete(String code) {

            }
        });

    }

}
