/*
 * Static push settings shared by the whole SDK.
 */
package thirdparty;

/**
 * Push settings from the settings asset: the sender id, and whether push is on.
 */
public class FirebaseConfig {
    public static String config;
    public static boolean enabled;
}
