/*
 * Sends analytics calls to every active SDK that implements IEvent, and skips any other SDK
 * without notice. String arguments for trigger and thinkingReport are first parsed from JSON into
 * a map. If parsing throws, the raw string is stored under the key "arg" instead.
 */
package com.zennovik.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.event.IEvent;
import com.zennovik.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SDKStatics {

    public static final String TAG = "SDKStatics";

    public static void trigger(String eventName, String eventValues) {
        Log.w(TAG, "AwSdk trigger  eventName: " + eventName + " eventArg:" + eventValues);
        // A null or empty eventValues leaves this empty map, so the listeners never receive null.
        Map<String, Object> eventArg = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                eventArg = JsonUtils.parse(eventValues);
            } catch (Exception exception) {
                //如果参数是一个字符串
                Log.w(TAG, "trigger single arg");
                // When parse throws, no assignment has happened, so this map is still the empty
                // one from above. For example, an argument that fails to parse ends up as
                // {arg=<that string>}.
                eventArg.put("arg", eventValues);
            }
        }
        trigger(eventName, eventArg);
    }

    public static void trigger(String eventName, Map<String, Object> eventArg) {
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof IEvent) {
                ((IEvent) sdk).trigger(eventName, eventArg);
            }
        }
    }

    public static void level(String eventName, int level) {
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof IEvent) {
                ((IEvent) sdk).level(eventName, level);
            }
        }

    }

    /**
     * Unlike trigger, params goes to each SDK as a raw string with no parsing.
     */
    public static void event(String eventName, String params) {
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof IEvent) {
                ((IEvent) sdk).event(eventName, params);
            }
        }
    }

    // 事件上报，参数arg 是Json格式
    public static void thinkingReport(int category, String eventArg) {
        // Uses the same parse-or-wrap rule as trigger, then sends the category and the map to each
        // IEvent SDK's thinkingReport.
        Log.w(TAG, "AwSdk thinkingReport  type: " + category + " eventArg:" + eventArg);
        Map<String, Object> eventArgs = new HashMap<>();
        if (!TextUtils.isEmpty(eventArg)) {
            try {
                eventArgs = JsonUtils.parse(eventArg);
            } catch (Exception exception) {
                //如果参数是一个字符串
                Log.w(TAG, "trigger single arg");
                eventArgs.put("arg", eventArg);
            }
        }
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof IEvent) {
                ((IEvent) sdk).thinkingReport(category, eventArgs);
            }
        }
    }
}
