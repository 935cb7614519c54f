/*
 * Throttles repeated clicks with one shared timestamp of the previous call.
 */
package com.zalnovio.sdk.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {

    private static final long MIN_DELAY_MS = 500;
    private static long lastClickTime;

    /**
     * True when the previous call was less than 500 ms ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_DELAY_MS;
        // Updated even on fast calls, so taps every 400 ms all count as fast.
        lastClickTime = now;
        return fast;
    }
}
