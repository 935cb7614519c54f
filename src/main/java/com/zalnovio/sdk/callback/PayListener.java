/*
 * Results of AwInSDK.pay; xjOrder is the platform order id, empty when ordering failed.
 */
package com.zalnovio.sdk.callback;

public interface PayListener {
    void onPayFail(String cpOrder, String xjOrder, String tip, String msg);

    void onPayCancel(String cpOrder);

    void onPaySuccess(String cpOrder, String xjOrder, String tip);
}
