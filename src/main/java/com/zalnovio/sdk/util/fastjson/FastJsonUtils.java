/*
 * Thin wrappers over fastjson for turning objects into JSON text and back.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Throws when the text is not JSON of that shape.
     */
    public static <T> T toObj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
