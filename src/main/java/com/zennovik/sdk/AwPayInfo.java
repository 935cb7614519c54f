/*
 * Pay config entry that adds a USD price and a price unit to PayInfo.
 */
package com.zennovik.sdk;

import com.zennovik.sdk.base.pay.PayInfo;

public class AwPayInfo extends PayInfo {
    public String priceUsd;
    public String priceUnit;
}
