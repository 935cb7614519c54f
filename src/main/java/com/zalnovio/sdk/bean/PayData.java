/*
 * Filled by the game and read field by field in AwInSDK.pay; amount_usd is a boxed Double, so it
 * can be left null.
 */
package com.zalnovio.sdk.bean;

/**
 * One purchase as it is ordered at the platform server.
 */
public class PayData {
    public double amount;
    public Double amount_usd;
    public String product_name;
    public String product_id;
    public String amount_unit;
    public String notify_url;
    /** The game's (cp) order id. */
    public String orderNum;
    public String site_uid;
    /** JSON of PayExtData. */
    public String ext;
    public String orderType;
}
