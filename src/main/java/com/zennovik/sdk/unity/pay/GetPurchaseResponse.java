/*
 * Payload for a GetPurchase event, holding the callback's string without parsing it.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.unity.base.SdkResponse;

public class GetPurchaseResponse extends SdkResponse {
    public String purchaseListJson;
}
