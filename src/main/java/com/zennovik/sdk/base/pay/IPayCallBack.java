/*
 * Pay outcomes keyed by order id: success with a value, failure with an error, or cancel.
 */
package com.zennovik.sdk.base.pay;

import com.zennovik.sdk.base.ICallBack;

public interface IPayCallBack extends ICallBack {
    void onPaySuccess(String orderId, String value);

    void onPayFail(String orderId, String error);

    void onPayCancel(String orderId);
}
