/*
 * Holds one static flag for the overlay permission, shared SDK-wide.
 */
package com.zalnovio.sdk.util;

public class PermissionsUtil {
    /**
     * Whether the app may draw over other apps; checked by AwInSDK when the game activity resumes.
     */
    public static boolean hasPermission;
}
