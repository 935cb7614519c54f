/*
 * Second step of account deletion: a confirm dialog whose delete button sends the log-off request.
 * showDeleteConfirm builds the dialog, blocks Back, and hands the delete button to
 * SendVerifyCodeUtil. deleteAccount signs the request parameters and subscribes LogOffObserver to
 * the result.
 */
package app.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import java.util.HashMap;

import api.AccountService;
import api.LogOffObserver;
import callbacks.CustomDialog;
import events.Analytics;
import network.RxSchedulers;

public class DeleteAccountDialog {

    public CustomDialog dialog;
    public SendVerifyCodeUtil verifyCodeSender;

    public void showDeleteConfirm() {
        Activity activity = AwInSDK.mActivity;
        if (dialog != null) {
            dialog.dismiss();
        }
        int dialogWidth = Constants.IS_LANDSCAPE ? 340 : 320;

        Analytics.logEvent("app_delete_account_2rd");
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_delete_account_confirm_dialog", DeleteAccountDialog.class.getName()).setWidth(
                dialogWidth
        ).setClickListener(ResourceUtil.getId(activity, "tv_back"), this::onBackClicked
        ).setClickListener(ResourceUtil.getId(activity, "tv_delete"), DeleteAccountDialog::deleteAccount
        ).build();
        dialog.show();

        // Back is consumed, so only the back or delete buttons act on this dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        // The same delete button that triggers deleteAccount goes to SendVerifyCodeUtil, together
        // with the label plus "(" as a prefix, the plain label, and the count 11.
        TextView deleteView = dialog.findViewById(ResourceUtil.getId(activity, "tv_delete"));
        verifyCodeSender = new SendVerifyCodeUtil(deleteView);
        verifyCodeSender.send(ResourceUtil.getString("aw_delete_next")
                        + "(",
                ResourceUtil.getString("aw_delete_next"),
                11);
    }

    /**
     * 删除账号
     */
    public static void deleteAccount(View view) {
        // Being static, this handler does not dismiss the confirm dialog itself.
        Analytics.logEvent("app_delete_account_2rd_success");
        // The token is added before signing so it is covered by the sign value, and sign is added
        // afterwards, so it is not part of its own input. The signed string is the key-sorted
        // parameters rendered by HttpUtil.getParamStr with APP_KEY appended, then MD5-hashed.
        HashMap deleteMap = HttpUtil.getBaseParamsMap();
        deleteMap.put("token", SPUtils.getToken());
        deleteMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(
                Kits.sortMapByKey(deleteMap)) + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        // The request runs on the io scheduler, and LogOffObserver receives the result on the main
        // scheduler.
        AccountService.instance()
                .accountLogOff(deleteMap)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(new LogOffObserver());
    }

    /**
     * 退出
     */
    private void onBackClicked(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
