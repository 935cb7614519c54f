/*
 * Shared by the order and verify_order calls: order_id is read after ordering, pay_type after
 * verification.
 */
package com.zalnovio.sdk.bean;

import callbacks.ResponseData;

/**
 * Answer of the order and order verification calls.
 */
public class OrderBean extends ResponseData {
    public DataBean data;

    public static class DataBean {
        public String order_id;
        public String pay_type;
    }
}
