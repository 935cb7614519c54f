/*
 * Wraps Android logging under the tag AwInSDK, with debug output gated by a static flag.
 */
package com.zalnovio.sdk.util;

import android.util.Log;

/**
 * Logging of the platform SDK. Debug lines are written only while isDebug is on; errors always.
 */
public class LogTool {
    public static final String TAG_PUBLIC = "AwInSDK";
    public static boolean isDebug = false;

    public static void d(String msg) {
        d(TAG_PUBLIC, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG_PUBLIC, msg);
    }

    public static void e(Throwable error) {
        // String.valueOf keeps a null message from failing; the throwable's stack trace is logged
        // too.
        Log.e(TAG_PUBLIC, String.valueOf(error.getMessage()), error);
    }
}
