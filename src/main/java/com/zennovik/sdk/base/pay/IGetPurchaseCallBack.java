/*
 * Callback receiving the purchase list as one JSON string.
 */
package com.zennovik.sdk.base.pay;

public interface IGetPurchaseCallBack {

    public void onGetPurchase(String jsonData);

}
