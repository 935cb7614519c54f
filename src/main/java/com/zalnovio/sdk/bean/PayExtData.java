/*
 * The buyer's server and role, written as JSON into PayData.ext.
 */
package com.zalnovio.sdk.bean;

public class PayExtData {
    public String server_id;
    public String role_id;
}
