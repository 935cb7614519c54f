/*
 * Shows the given failure message as a plain toast and does nothing else.
 */
package app.account;

import com.zalnovio.sdk.util.ToastUtil;

/**
 * Tells the player that the visitor login failed.
 */
public class LoginFailToast {

    public static void show(String msg) {
        ToastUtil.toast(msg);
    }
}
