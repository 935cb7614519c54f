/*
 * Base for pay requests, holding an order id and an alias.
 */
package com.zennovik.sdk.base.pay;

public class BasePayParams {
    public String orderId;
    public String alias;
}
