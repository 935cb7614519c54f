/*
 * Static store for the device ID and the referrer. The device ID lives only in memory. The
 * referrer is cached in memory and also saved to the "SavingData" shared preferences under the key
 * "referrer", so it survives restarts. The referrer methods and vibrate need
 * SDKControl.getActivity() to return a live Activity.
 */
package com.zennovik.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zennovik.sdk.SDKControl;

public class DeviceUtils {

    private static String deviceId = "";
    private static String referrer = "";

    /**
     * The cache is replaced even with an empty value, but only non-empty values are saved. So
     * setReferrer("") clears the cache while the stored value remains, and the next getReferrer
     * reloads it. apply() writes asynchronously.
     */
    public static void setReferrer(String value) {
        referrer = value;
        if (!TextUtils.isEmpty(value)) {
            Activity currentActivity = SDKControl.getActivity();
            SharedPreferences prefs = currentActivity.getSharedPreferences("SavingData", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString("referrer", value);
            ed.apply();
        }
    }

    /**
     * Loads lazily: preferences are read only while the cache is empty. If nothing was ever
     * stored, the result is "" and the next call reads the preferences again.
     */
    public static String getReferrer() {
        if (TextUtils.isEmpty(referrer)) {
            Activity currentActivity = SDKControl.getActivity();
            SharedPreferences prefs = currentActivity.getSharedPreferences("SavingData", Context.MODE_PRIVATE);
            referrer = prefs.getString("referrer", "");
        }
        return referrer;
    }

    /**
     * Returns "" until setDeviceId is called. The value is not persisted.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * Vibrates for the given number of milliseconds. On hardware without a vibrator it does
     * nothing.
     */
    public static void vibrate(int milliseconds) {
        Activity activity = SDKControl.getActivity();
        // 获取震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // 判断是否支持震动
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
