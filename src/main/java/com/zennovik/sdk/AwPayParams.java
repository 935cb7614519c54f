/*
 * Purchase fields that AwSdk.pay copies into the platform's order; price and priceUsd must parse
 * as numbers.
 */
package com.zennovik.sdk;

import com.zennovik.sdk.base.pay.BasePayParams;

public class AwPayParams extends BasePayParams {
    public String name;
    public String id;
    public String price;
    public String priceUsd;
    public String priceUnit;
    public int type = 0;

    public String payFinishUrl;

    public String serverId;

    public String roleId;
}
