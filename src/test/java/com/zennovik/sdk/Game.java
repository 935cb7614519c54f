package com.zennovik.sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side in tests: starts the game activity and reads what reached UnitySendMessage.
 */
public final class Game {

    /**
     * Android has already made BaseApplication from the manifest; this creates the game activity.
     */
    public static ActivityController<UnityPlayerActivity> start() {
        // Robolectric keeps static state between tests.
        UnityPlayer.messages.clear();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * The data of each message of this event that the game got, in order.
     */
    public static List<JsonObject> sent(String event) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            JsonObject msg = JsonParser.parseString(m[2]).getAsJsonObject();
            if ("DDYMaxControl".equals(m[0]) && "OnResponse".equals(m[1]) && event.equals(msg.get("msg").getAsString())) {
                found.add(JsonParser.parseString(msg.get("data").getAsString()).getAsJsonObject());
            }
        }
        return found;
    }
}
