/*
 * Payment contract: start a typed pay request, consume an order by id, and request the purchase
 * list.
 */
package com.zennovik.sdk.base.pay;

import com.zennovik.sdk.base.ISdk;

public interface IPay<T extends BasePayParams> extends ISdk {

    boolean pay(T payParams);

    void consume(String orderId);

    void getPurchaseList();
}
