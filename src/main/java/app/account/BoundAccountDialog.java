/*
 * Builds the bound-account dialog on the main looper. Its title gets the way's name, and its info
 * line gets a field from the stored user. The type number picks both: 3 shows the stored email,
 * and every other type shows the account name.
 */
package app.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import callbacks.CustomDialog;

/**
 * Says that a way to log in is already bound to the account, opened from a bound row of
 * BindAccountDialog.
 */
public class BoundAccountDialog {

    private CustomDialog dialog;

    /**
     * @param type 4 VK, 1 Facebook, 2 Google, 3 Email
     */
    public static void postShow(Activity activity, int type) {
        // Posted to the main looper, so this may be called from any thread; each call makes a new
        // dialog.
        MainLooper.getInstance().post(() -> new BoundAccountDialog().show(activity, type));
    }

    private void show(Activity activity, int type) {
        dialog = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_bound_account", BoundAccountDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_close"), v -> dialog.dismiss())
                .build();
        dialog.show();
        TextView titleView = dialog.findViewById(ResourceUtil.getId(activity, "tv_bound_title"));
        // aw_bound_title is used as a format string, and its placeholder receives the way's name.
        titleView.setText(String.format(ResourceUtil.getString("aw_bound_title"), wayName(type)));

        // The email for an email binding, the account name for the others; hidden without one.
        TextView infoView = dialog.findViewById(ResourceUtil.getId(activity, "tv_bound_info"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // With no stored user the value is null, which hides the line in the same way an empty
        // field does.
        String info = userInfo == null ? null : type == 3 ? userInfo.email : userInfo.account;
        if (Kits.Empty.check(info)) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setText(ResourceUtil.getString(type == 3 ? "aw_bound_email" : "aw_bound_account") + info);
        }
    }

    /**
     * Any type other than 1, 2 or 3, not only 4, shows the VK name.
     */
    private static String wayName(int type) {
        switch (type) {
            case 1:
                return ResourceUtil.getString("aw_way_facebook");
            case 2:
                return ResourceUtil.getString("aw_way_google");
            case 3:
                return ResourceUtil.getString("aw_way_email");
            default:
                return ResourceUtil.getString("aw_way_vk");
        }
    }
}
