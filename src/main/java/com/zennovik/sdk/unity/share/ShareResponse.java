/*
 * Payload for a Share event: the raw result code and the share target string.
 */
package com.zennovik.sdk.unity.share;

import com.zennovik.sdk.unity.base.SdkResponse;

public class ShareResponse extends SdkResponse {
    public int result;
    public String shareTarget;
}
