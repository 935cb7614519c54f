/*
 * Converts JSON object text into Android structures. toBundle flattens the top-level fields into a
 * Bundle and returns null on any error. parse returns a HashMap and keeps integral numbers as
 * Long.
 */
package com.zennovik.sdk.utils;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    /**
     * Plain Gson reads every JSON number as Double, so {"level":3} is stored with putDouble as
     * 3.0. Nested objects and arrays fall to the last branch and are stored as their toString
     * text. A JSON null value throws at obj.toString(). Empty or invalid input makes the map null
     * or throws. Each failure is logged, and null is returned instead of a partial Bundle.
     */
    public static Bundle toBundle(String json) {
        Gson gson = new Gson();
        Bundle bundle = null;
        try {
            bundle = new Bundle();
            Map<String, Object> map = gson.fromJson(json, Map.class);
            for (Map.Entry<String, Object> s : map.entrySet()) {
                Object obj = s.getValue();
                String key = s.getKey();
                if (obj instanceof String) {
                    bundle.putString(key, (String) obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else if (obj instanceof Double) {
                    bundle.putDouble(key, (Double) obj);
                } else if (obj instanceof Long) {
                    bundle.putLong(key, (Long) obj);
                } else if (obj instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) obj);
                } else if (obj instanceof Float) {
                    bundle.putFloat(key, (Float) obj);
                } else {
                    bundle.putString(key, obj.toString());
                }
            }
        } catch (Exception e) {
            Log.e("SDKControl", e.getMessage());
            bundle = null;
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(String jsonString) {
        return new GsonBuilder()
                .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create().fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
                }.getType());
    }
}
