/*
 * initAdFailed also hears a failed platform init, with the server's message.
 */
package com.zalnovio.sdk.callback;

/**
 * Result of the ad SDK init.
 */
public interface AdInitListener {

    void initAdSuccess();

    void initAdFailed(String error);
}
