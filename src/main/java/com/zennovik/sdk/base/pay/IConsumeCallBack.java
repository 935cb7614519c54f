/*
 * Callback for a consume result, given an int type and a message.
 */
package com.zennovik.sdk.base.pay;

public interface IConsumeCallBack {

    void onConsumeResponse(int type, String message);
}
