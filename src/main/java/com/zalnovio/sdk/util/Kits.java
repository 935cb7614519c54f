/*
 * Small helpers: input checks for email addresses and six-digit codes, and a key-sorted copy of a
 * parameter map. It also has an emptiness test, intent launchers that log instead of crashing when
 * nothing handles the intent, and the host app's version name.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class Kits {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkVerifyCode(String code) {
        // Not trimmed: exactly six ASCII digits, so "12345" and " 123456" both fail.
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    /**
     * A copy ordered by key, as the request sign needs.
     */
    public static TreeMap<String, Object> sortMapByKey(Map<String, ?> map) {
        // Keys sort in natural String order, so {time, app_id, channel_id} iterates as app_id,
        // channel_id, time; a null key throws.
        return new TreeMap<>(map);
    }

    public static class Empty {
        /**
         * True for null, an empty or blank text, and an empty collection or map.
         */
        public static boolean check(Object value) {
            if (value == null) {
                return true;
            }
            if (value instanceof CharSequence) {
                // Blank counts as empty: "  " gives true.
                return value.toString().trim().isEmpty();
            }
            if (value instanceof Collection) {
                return ((Collection<?>) value).isEmpty();
            }
            if (value instanceof Map) {
                return ((Map<?, ?>) value).isEmpty();
            }
            // Any other object, a number or zero included, is not empty.
            return false;
        }
    }

    public static class App {
        public static void copyClipboard(Activity activity, String text) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip replaces whatever the clipboard held.
            clipboard.setPrimaryClip(ClipData.newPlainText("account", text));
        }

        public static void startSystemEmail(Activity activity, String emailAddress) {
            start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress)));
        }

        public static void startSystemTel(Activity activity, String phoneNumber) {
            start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }

        public static void openBrowser(Activity activity, String pageUrl) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
        }

        /**
         * Starts the app's launcher activity with the user info as the extra "data"; an app that
         * is not installed is opened in the store instead.
         */
        public static void startApplication(Activity activity, String packageName, String userInfo) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // No launch intent means the package is absent or has no launcher, so the store page
            // opens instead and the user info is dropped.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            } else {
                intent.putExtra("data", userInfo);
            }
            start(activity, intent);
        }

        private static void start(Activity activity, Intent intent) {
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }
    }

    public static class Package {
        public static String getVersionName() {
            Context context = AwInSDK.getInstance().getContext();
            try {
                // Falls back to "" when the package info lookup throws.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
