/*
 * User-event payload. isSuccess defaults to false wherever a handler does not set it.
 */
package com.zennovik.sdk.unity.user;

import com.zennovik.sdk.unity.base.SdkResponse;

public class UserResponse extends SdkResponse {
    public boolean isSuccess;
    public String userData;
}
