/*
 * Keeps at most one progress dialog, held by a single instance, on the SDK's current activity.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.zalnovio.sdk.AwInSDK;

/**
 * One waiting dialog on the game activity, shown while a request runs.
 */
public class ProgressDialogUtil {
    private static final ProgressDialogUtil instance = new ProgressDialogUtil();
    private Dialog dialog;

    public static ProgressDialogUtil getInstance() {
        return instance;
    }

    public void show() {
        Activity activity = AwInSDK.mActivity;
        // A second show while one is visible does nothing, so calls don't stack, and a gone
        // activity gets none.
        if (ContextUtil.isDestroy(activity) || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back cannot dismiss it; only close does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the next show builds a new dialog.
        dialog = null;
    }
}
