/*
 * Static settings shared across the SDK, set at runtime. The empty strings remain until
 * initApplication reads the settings asset, and initSDK sets IS_LANDSCAPE from the activity's
 * orientation.
 */
package com.zalnovio.sdk;

/**
 * Settings of the platform SDK. AwInSDK.initApplication fills the first three from the settings
 * asset aw_settings.json.
 */
public class Constants {
    public static String APP_KEY = "";
    public static String CHANNEL_ID = "";
    /** Address of the platform server, e.g. http://host:port (no trailing slash). */
    public static String BASE_URL = "";
    public static String OAID = "";
    public static boolean IS_LANDSCAPE;
    /** When true a refused token refresh goes to AwInSDK.refreshTokenFailListener. */
    public static boolean IS_TD;
    /** Channel the logged-in account was registered on. */
    public static String regChannelId;
}
