/*
 * Callback for the log_off call: on success it closes the progress dialog and logs out through
 * LoginManager; on failure it passes the error to handleError and toasts its message.
 */
package api;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.login.LoginManager;
import callbacks.ResponseCallback;
import callbacks.ResponseData;
import network.ApiError;

/**
 * Result of deleting the account: once the server has deleted it, the player is logged out.
 */
public class LogOffObserver extends ResponseCallback<ResponseData> {

    @Override
    public void onSuccess(ResponseData data) {
        ProgressDialogUtil.getInstance().close();
        LoginManager.logOut();
    }

    @Override
    public void onError(ApiError error) {
        handleError(error, true);
        ToastUtil.toast(error.getMessage());
    }
}
