/*
 * Sets up and reads the game side for the SDK tests. start() clears the static state a new process
 * would not have, points Constants.BASE_URL at a local PlatformServer and builds the
 * UnityPlayerActivity. until() then pumps the main looper while answers arrive from server
 * threads, and sent() picks one event's payloads out of UnityPlayer.messages. dialog(), view(),
 * type() and logIn() act on whichever dialog is newest, so logIn() needs the login dialog already
 * showing; call start() first in each test.
 */
package com.zennovik.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.LoginDialog;
import app.login.LoginManager;
import applovin.bridge.RewardedAdManager;
import platformserver.PlatformServer;
import store.AppStore;

/**
 * The game's side in tests: starts the platform server stand-in and the game activity, and reads
 * what reached UnitySendMessage.
 */
public final class Game {
    /**
     * The first start() makes the server and later starts reuse it, clearing only its recorded
     * requests, so the ad id maps set below hold for every test.
     */
    public static PlatformServer server;

    /**
     * Android has already made BaseApplication from the manifest; this points the platform SDK at
     * the server stand-in and creates the game activity, as a fresh start of the game.
     */
    public static ActivityController<UnityPlayerActivity> start() {
        if (server == null) {
            server = PlatformServer.start(0);
            server.rewardedAdIds.put("reward_scene_1", "unit_r1");
            server.rewardedAdIds.put("reward_scene_2", "unit_r2");
            server.interstitialAdIds.put("inter_scene_1", "unit_i1");
        }
        // These are set on every start, not only the first, so a change a test made to appKey or
        // BASE_URL does not reach the next test.
        server.appKey = Constants.APP_KEY;
        Constants.BASE_URL = server.url();
        // Robolectric keeps static state between tests: start as a new process would.
        UnityPlayer.messages.clear();
        server.requests.clear();
        // isSdkReady must start false, or the wait at the end of start() could return before this
        // activity's platform SDK is ready.
        LoginManager.isSdkReady = LoginManager.isLoggedIn = LoginManager.isVisitorMode = LoginManager.isReadyPending = false;
        FloatBallHelper.isClose = false;
        RewardedAdManager.reset();
        AppStore.setPays(false);
        // Dialogs and views of an earlier test's activity are gone with it.
        ReflectionHelpers.setStaticField(LoginDialog.class, "shown", null);
        ReflectionHelpers.setField(ProgressDialogUtil.getInstance(), "dialog", null);
        ReflectionHelpers.setField(FloatBallHelper.get(), "ball", null);
        ReflectionHelpers.setField(FloatBallHelper.get(), "page", null);
        // A device has an Android id; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d2a7c3b9e4");
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Waits for the platform SDK to report ready. When no AwSdk is active, as in FallbackTest,
        // the condition holds at once, so the call does not wait out until()'s timeout.
        until(() -> LoginManager.isSdkReady || !SDKControl.getActiveSdks().stream().anyMatch(s -> s instanceof AwSdk));
        return game;
    }

    /**
     * Runs the main looper until the condition holds; answers come from the server on other threads.
     */
    public static void until(BooleanSupplier condition) {
        // The condition gets 10 seconds of wall time; fail() throws an AssertionError, which is
        // what ends the loop on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task now due on the main looper, so callbacks that server threads posted
            // are handled before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The pause lets the server's threads answer; a condition that first holds after
                // the third idle returns after about 20 ms of sleeping.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The data of each message of this event that the game got, in order.
     */
    public static List<JsonObject> sent(String event) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            // Every message is parsed, not only OnResponse ones, so each payload must be a JSON
            // object; its data field is itself a JSON string and is parsed a second time below.
            JsonObject msg = JsonParser.parseString(m[2]).getAsJsonObject();
            // For example, a message to DDYMaxControl.OnResponse with msg Pay and data
            // "{isSuccess:false}" adds {isSuccess:false} to sent("Pay"); messages to other objects
            // or methods are skipped.
            if ("DDYMaxControl".equals(m[0]) && "OnResponse".equals(m[1]) && event.equals(msg.get("msg").getAsString())) {
                found.add(JsonParser.parseString(msg.get("data").getAsString()).getAsJsonObject());
            }
        }
        return found;
    }

    /** The newest dialog on screen and a view of it by id name. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static <T extends View> T view(String idName) {
        // T is unchecked, so asking for the wrong view type throws ClassCastException at the
        // caller; an id that is not in the newest dialog gives null.
        return dialog().findViewById(ResourceUtil.getId(dialog().getContext(), idName));
    }

    public static void type(String idName, String text) {
        Game.<EditText>view(idName).setText(text);
    }

    /** The player logs in from the login dialog that is showing. */
    public static void logIn(String account, String password) {
        type("et_account", account);
        type("et_password", password);
        // The count is taken before the click, so the wait ends on this login's message and not on
        // one from an earlier login in the same test.
        int logins = sent("Login").size();
        view("tv_login").performClick();
        until(() -> sent("Login").size() > logins);
    }
}
