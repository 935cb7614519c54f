/*
 * Resolves resource ids by name and type in the host app's package, so layouts, views, styles and
 * strings are found by their names.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

import com.zalnovio.sdk.AwInSDK;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtil {

    public static int getId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static String getString(String name) {
        Context context = AwInSDK.getInstance().getContext();
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
