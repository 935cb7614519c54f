/*
 * Posts runnables to the main looper.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class MainLooper {

    public static Handler getInstance() {
        // A fresh Handler per call, all feeding the main looper's one queue.
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        getInstance().postDelayed(runnable, delayMillis);
    }
}
