/*
 * Routes taps on rows of the bind list to the next step for that login type. An unbound method
 * starts binding, and a bound one opens BoundAccountDialog for that type. The activity passed in
 * is the one handed to each follow-up dialog.
 */
package app.account;

import android.app.Activity;

import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

import events.Analytics;

public class BindItemClickListener extends RecyclerItemCallback {

    public final BindAccountDialog accountDialog;
    public final Activity activity;

    public BindItemClickListener(BindAccountDialog bindAccountDialog, Activity activity) {
        accountDialog = bindAccountDialog;
        this.activity = activity;
    }


    /**
     * 视图点击事件
     *
     * @param position   索引
     * @param item       模型
     * @param viewType   类型
     * @param viewHolder ViewHolder对象
     */
    @Override
    public void onItemClick(int position, Object item, int viewType, Object viewHolder) {
        // Expects the adapter to pass a BindListBean.DataBean. Any other type throws
        // ClassCastException.
        BindListBean.DataBean bean = (BindListBean.DataBean) item;
        // 未绑定则去绑定，已绑定则显示绑定信息
        switch (bean.type) {
            // Each type maps to a numeric code used both for binding and for BoundAccountDialog:
            // VK 4, Facebook 1, Google 2, email 3. An unbound email row opens EmailBindDialog
            // instead. For example, a Google row with is_bind 1 calls
            // BoundAccountDialog.postShow(activity, 2).
            case "LOGIN_VK":
                if (bean.is_bind == 0) {
                    Analytics.bindThirdParty(4);
                    break;
                }
                BoundAccountDialog.postShow(activity, 4);
                break;
            case "LOGIN_FACEBOOK":
                if (bean.is_bind == 0) {
                    Analytics.bindThirdParty(1);
                    break;
                }
                BoundAccountDialog.postShow(activity, 1);
                break;
            case "LOGIN_GOOGLE":
                if (bean.is_bind == 0) {
                    Analytics.bindThirdParty(2);
                    break;
                }
                BoundAccountDialog.postShow(activity, 2);
                break;
            case "LOGIN_EMAIL":
                if (bean.is_bind == 0) {
                    EmailBindDialog.postShowEmailBind(activity);
                    break;
                }
                BoundAccountDialog.postShow(activity, 3);
                break;
            // Unrecognised types are ignored.
            default:
                break;
        }

    }
}
