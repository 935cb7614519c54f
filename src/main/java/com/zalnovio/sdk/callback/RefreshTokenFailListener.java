/*
 * Told when a token refresh is refused, if Constants.IS_TD is set.
 */
package com.zalnovio.sdk.callback;

public interface RefreshTokenFailListener {
    void onFail();
}
