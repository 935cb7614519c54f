/*
 * Callback for send_email_code from EmailBindDialog. On success it moves the dialog to its code
 * step, only while it is still on the first step, and restarts the resend countdown. On failure it
 * passes the error to handleError and toasts.
 */
package app.account;

import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import callbacks.ResponseCallback;
import callbacks.ResponseData;
import network.ApiError;

/**
 * Answer to sending an email code: moves EmailBindDialog to the code step and starts the resend
 * countdown.
 */
public class EmailCodeCallback extends ResponseCallback<ResponseData> {

    private static final int RESEND_SECONDS = 60;

    private final EmailBindDialog dialog;

    public EmailCodeCallback(EmailBindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseData data) {
        // A resend from the code step must not toggle the dialog back to the first step.
        if (dialog.firstStep) {
            dialog.toggleStep();
        }
        String resend = ResourceUtil.getString("aw_email_resend");
        // Restarted on every success, including resends made from the code step.
        dialog.sendSender.send(resend + "(", resend, RESEND_SECONDS);
    }

    @Override
    public void onError(ApiError error) {
        handleError(error, false);
        ToastUtil.toast(error.getMessage());
    }
}
