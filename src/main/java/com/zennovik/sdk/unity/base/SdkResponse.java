/*
 * Base payload with an error text; toJson serializes the runtime subclass along with its own
 * fields.
 */
package com.zennovik.sdk.unity.base;

import com.google.gson.Gson;

public class SdkResponse {

    /**
     * With Gson's default settings this field is left out of the JSON while it is null.
     */
    public String err;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
