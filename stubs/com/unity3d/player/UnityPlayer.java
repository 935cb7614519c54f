// Stand-in for the Unity engine's UnityPlayer: keeps and prints each message sent to the game.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /**
     * Every message sent to the game, in order; each entry is {gameObject, method, message}.
     */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unity calls gameObject's method; this stub only stores and prints.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
