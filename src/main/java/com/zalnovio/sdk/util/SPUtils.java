/*
 * Persists SDK state in one private preferences file: the user as Gson JSON, a separately kept
 * token, an accumulating event list, and plain string values. All writes use apply, so they reach
 * disk in the background while reads see them at once.
 */
package com.zalnovio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * The platform SDK's preferences: the logged-in user, the token kept for the next start, events
 * and plain values.
 */
public class SPUtils {
    private static final String KEY_USER = "aw_sdk_sp_user";
    private static final String KEY_TOKEN = "aw_sdk_sp_token";
    private static final String KEY_EVENTS = "aw_sdk_sp_events";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return AwInSDK.getInstance().getContext().getSharedPreferences("aw_sdk_sp", Context.MODE_PRIVATE);
    }

    public static LoginResultBean.DataBean getUserInfo() {
        String json = sp().getString(KEY_USER, "");
        // "" means nothing was saved, which returns null.
        return json.isEmpty() ? null : gson.fromJson(json, LoginResultBean.DataBean.class);
    }

    public static void saveUserInfo(LoginResultBean.DataBean dataBean) {
        sp().edit().putString(KEY_USER, gson.toJson(dataBean)).apply();
    }

    /**
     * keepToken 1 also keeps the user's token for the automatic login of the next start.
     */
    public static void saveUserInfo(LoginResultBean.DataBean dataBean, int keepToken) {
        saveUserInfo(dataBean);
        if (keepToken == 1) {
            // The kept token has its own key, so it outlives a later saveUserInfo without
            // keepToken; any other keepToken value writes nothing.
            sp().edit().putString(KEY_TOKEN, dataBean.token).apply();
        }
    }

    /**
     * The token of the logged-in user, "" when nobody is logged in.
     */
    public static String getToken() {
        LoginResultBean.DataBean user = getUserInfo();
        // Read from the saved user JSON, not from the kept token key.
        return user == null || user.token == null ? "" : user.token;
    }

    /**
     * The token kept from an earlier login.
     */
    public static String getLocalToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public static String getValue(String key) {
        // A missing key gives "".
        return sp().getString(key, "");
    }

    public static void saveValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void logOut() {
        // Only the user and the kept token go; events and plain values stay.
        sp().edit().remove(KEY_USER).remove(KEY_TOKEN).apply();
    }

    public static void saveEventData(EventData.EventsBean eventsBean) {
        String json = sp().getString(KEY_EVENTS, "");
        // Read, append, write back: the whole list is stored again each time and grows with every
        // call.
        EventData eventData = json.isEmpty() ? new EventData() : gson.fromJson(json, EventData.class);
        eventData.events.add(eventsBean);
        sp().edit().putString(KEY_EVENTS, gson.toJson(eventData)).apply();
    }
}
