/*
 * Payload shared by pay success, failure and cancel, which isSuccess and err tell apart.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.unity.base.SdkResponse;

public class PayResponse extends SdkResponse {
    public boolean isSuccess;
    public String alias;
    public String purchaseData;
}
