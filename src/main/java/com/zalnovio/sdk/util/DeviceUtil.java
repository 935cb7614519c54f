/*
 * Reads two device identifiers: the Wi-Fi hardware address from the network interface, and the
 * Android id from secure settings through the SDK's context.
 */
package com.zalnovio.sdk.util;

import android.provider.Settings;

import com.zalnovio.sdk.AwInSDK;

import java.net.NetworkInterface;

public class DeviceUtil {

    /**
     * The Wi-Fi MAC address, or the placeholder Android gives when it is hidden.
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing interface or a null address both fall through to the fixed return below.
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two lower-case hex digits with colons between, so six
                    // bytes give 17 characters.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The Android id of this device; it also keys the visitor account.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AwInSDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so request parameters never carry null.
        return id == null ? "" : id;
    }
}
