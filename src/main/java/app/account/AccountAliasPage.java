/*
 * Shows the alias dialog on AwInSDK.mActivity, reads the typed alias on confirm and sends it
 * through AccountApi.setAlias. The user data in the answer is written with SPUtils.saveUserInfo
 * before the dialog closes, so later reads of the stored user see the change. On failure the
 * dialog stays open and a toast is shown.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import api.AccountApi;
import callbacks.CustomDialog;
import callbacks.ResponseCallback;
import network.ApiError;

/**
 * 设置玩家别名: sets the alias of the logged-in account at the server and keeps the user it
 * sends back.
 */
public class AccountAliasPage {

    /**
     * Set by show; the confirm and close handlers use it, so they rely on show having run first.
     */
    private CustomDialog dialog;
    private EditText aliasEdit;

    public void show() {
        Activity activity = AwInSDK.mActivity;
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_account_alias", AccountAliasPage.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), this::onConfirmClicked)
                .setClickListener(ResourceUtil.getId(activity, "tv_close"), v -> dialog.dismiss())
                .build();
        dialog.show();
        aliasEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_alias"));
    }

    private void onConfirmClicked(View view) {
        // Trimmed, so an alias made only of spaces counts as empty and sends no request.
        String alias = aliasEdit.getText().toString().trim();
        if (alias.isEmpty()) {
            ToastUtil.toast(ResourceUtil.getString("aw_input_empty"));
            return;
        }
        AccountApi.setAlias(alias, new ResponseCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                SPUtils.saveUserInfo(bean.data);
                ToastUtil.toast(ResourceUtil.getString("aw_alias_saved"));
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
