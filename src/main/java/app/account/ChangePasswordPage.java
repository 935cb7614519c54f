/*
 * Shows the change-password dialog on AwInSDK.mActivity, reads the old and new passwords on
 * confirm and sends both through AccountApi.changePassword. A success toasts and closes the
 * dialog. A failure goes to handleError and a toast and leaves the dialog open for another try.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import api.AccountApi;
import callbacks.CustomDialog;
import callbacks.ResponseCallback;
import callbacks.ResponseData;
import network.ApiError;

/**
 * 修改密码: changes the password of the logged-in account at the server.
 */
public class ChangePasswordPage {

    private CustomDialog dialog;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;

    public void show() {
        Activity activity = AwInSDK.mActivity;
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_change_password", ChangePasswordPage.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), this::onConfirmClicked)
                .setClickListener(ResourceUtil.getId(activity, "tv_close"), v -> dialog.dismiss())
                .build();
        dialog.show();
        oldPasswordEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_old_password"));
        newPasswordEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_new_password"));
    }

    private void onConfirmClicked(View view) {
        // Unlike the alias page, the passwords are not trimmed: spaces are sent as typed, and a
        // field of only spaces passes the empty check.
        String oldPwd = oldPasswordEdit.getText().toString();
        String newPwd = newPasswordEdit.getText().toString();
        // Both fields are required; with either one empty, no request is sent.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            ToastUtil.toast(ResourceUtil.getString("aw_input_empty"));
            return;
        }
        AccountApi.changePassword(oldPwd, newPwd, new ResponseCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
                ToastUtil.toast(ResourceUtil.getString("aw_password_changed"));
                dialog.dismiss();
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, false);
                ToastUtil.toast(error.getMessage());
            }
        });
    }
}
