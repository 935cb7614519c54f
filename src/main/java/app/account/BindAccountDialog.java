/*
 * Shows the login methods that can be bound to the current account and refreshes them from the
 * server each time the dialog appears. showBindAccount checks for a stored user and falls back to
 * a tip dialog when the initial list is empty. It then builds the dialog, wires a RecyclerView
 * whose item clicks go to BindItemClickListener, and registers loadBindList as
 * Analytics.bindListRefresher. loadBindList replaces both the bindList field and the adapter's
 * data when a response arrives. Closing through the back icon clears the show listener and drops
 * the dialog reference.
 */
package app.account;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.List;

import adapter.BindListAdapter;
import api.AccountApi;
import app.login.LoginManager;
import callbacks.CustomDialog;
import callbacks.ResponseCallback;
import events.Analytics;
import network.ApiError;

public class BindAccountDialog {

    public CustomDialog dialog;
    public LoginResultBean.DataBean userInfo;
    public List<BindListBean.DataBean> bindList;
    public RecyclerView recyclerView;
    public BindListAdapter adapter;


    public void showBindAccount(Activity activity, List bindList) {
        userInfo = SPUtils.getUserInfo();
        // With no stored user, show a toast, log out and return without building anything.
        if (userInfo == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginManager.logOut();
            return;
        }
        this.bindList = bindList;
        // An empty or null initial list shows a tip dialog instead; this check comes before any
        // earlier dialog of this instance is dismissed.
        if (Kits.Empty.check(bindList)) {
            AccountTipDialog.postShowAccountTip(ResourceUtil.getString("aw_changebind_title"), ResourceUtil.getString("aw_bind_no_way"));
            return;
        }
        if (dialog != null) {
            // The show listener is cleared before dismissing, so the old dialog keeps no callback
            // into this instance.
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }
        Analytics.logEvent("app_bind_account_show");
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity,
                "aw_dialog_binding_account", BindAccountDialog.class.getName()).setWidth(
                340
        );
        builder.styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), this::onBackClicked)
                .build();
        // Runs loadBindList each time this dialog is shown; the null check skips it once
        // onBackClicked has cleared the reference.
        dialog.setOnShowListener(dialog -> {
            if (this.dialog != null) {
                //弹出界面的时候刷新
                loadBindList(userInfo);
            }
        });
        dialog.show();

        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        Activity mActivity = AwInSDK.mActivity;
        SyLinearLayoutManager layoutManager = new SyLinearLayoutManager(
                mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BindListAdapter(mActivity);
        adapter.setRecItemClick(new BindItemClickListener(this, mActivity));
        adapter.setData(bindList);
        recyclerView.setAdapter(adapter);

        // Any later call through Analytics.bindListRefresher reloads this instance's list,
        // including after the dialog closes, because the adapter field is never cleared.
        Analytics.bindListRefresher = this::loadBindList;
    }

    public void loadBindList(LoginResultBean.DataBean userInfo) {
        ProgressDialogUtil.getInstance().close();
        AccountApi.requestBindList(new ResponseCallback<BindListBean>() {
            @Override
            public void onSuccess(BindListBean bindListBean) {
                ProgressDialogUtil.getInstance().close();
                if (adapter != null) {
                    List<BindListBean.DataBean> bindList = bindListBean.data;
                    // A response with no data leaves the current list and adapter unchanged.
                    if (bindList == null) {
                        return;
                    }
                    BindAccountDialog.this.bindList = bindList;
                    adapter.setData(bindList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiError apiError) {
                handleError(apiError, false);
            }
        });
    }

    /**
     * 关闭弹窗
     */
    private void onBackClicked(View view) {
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

}
