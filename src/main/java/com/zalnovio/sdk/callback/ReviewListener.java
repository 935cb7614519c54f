/*
 * AwInSDK.reviewInit calls onInitSuccess at once; reviewStart calls OnComplete after trying to
 * open the store page.
 */
package com.zalnovio.sdk.callback;

public interface ReviewListener {
    void onInitSuccess();

    void OnComplete();
}
