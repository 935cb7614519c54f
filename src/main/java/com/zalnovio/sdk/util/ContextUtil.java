/*
 * Tells whether an activity can no longer show UI: it is null, finishing or already destroyed.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;

public class ContextUtil {

    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
