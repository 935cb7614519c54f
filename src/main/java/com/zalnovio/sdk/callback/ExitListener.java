/*
 * Answer to AwInSDK.exitGame's dialog: onSuccess on confirm, onCancel on the cancel button.
 */
package com.zalnovio.sdk.callback;

public interface ExitListener {
    void onSuccess();

    void onCancel();
}
