/*
 * Payload for a Consume event: the result code and token.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.unity.base.SdkResponse;

public class ConsumeResponse extends SdkResponse {
    public int code;
    public String token;
}
