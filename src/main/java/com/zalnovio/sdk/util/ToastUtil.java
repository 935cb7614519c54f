/*
 * Shows short toasts from any thread; the post runs after the current main-thread work even when
 * called there.
 */
package com.zalnovio.sdk.util;

import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;

public class ToastUtil {

    /**
     * Shows the text on the main thread.
     */
    public static void toast(String msg) {
        MainLooper.getInstance().post(() -> Toast.makeText(AwInSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
