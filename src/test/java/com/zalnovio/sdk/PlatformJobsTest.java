/*
 * Covers game-facing SDK calls besides login: statistics events reaching the server's event
 * endpoint, the store review, the back-key exit prompt, the float ball opening the user centre,
 * and a push message. events filters the received event requests by name and parses each data
 * field, and logIn opens the login dialog and logs in, so a test can trigger events both before
 * and after a session. Each test starts the game itself.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnovio.sdk.push.AwMessagingService;
import com.zalnovio.sdk.util.SPUtils;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKDevice;
import com.zennovik.sdk.SDKRole;
import com.zennovik.sdk.SDKStatics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.login.JsBridge;
import app.login.LoginManager;

/**
 * Jobs 9, 10, 11, 14 and 16: events, review, exit, the float ball with the user centre, push.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    private static List<JsonObject> events(String name) {
        // The data field arrives as a JSON string and is parsed into one object per event.
        return Game.server.received("event").stream().filter(e -> name.equals(e.get("event_name")))
                .map(e -> JsonParser.parseString(e.get("data")).getAsJsonObject()).collect(Collectors.toList());
    }

    private static void logIn(String account) {
        SDKRole.login("None");
        Game.until(() -> Game.dialog() != null);
        Game.logIn(account, "pw1234");
    }

    @Test
    public void eventsReachTheServerAndEntersvrNeedsALogin() {
        Game.start();
        // Sent before any login, so it is expected to be dropped.
        SDKStatics.trigger("entersvr", "{\"level\":3,\"serverId\":\"s1\"}");
        logIn("dan");
        SDKStatics.trigger("entersvr", "{\"level\":3,\"serverId\":\"s1\"}");
        // Empty data still yields a levelup report, filled with level 1, serverId "1001" and
        // roleId "unknown".
        SDKStatics.trigger("levelup", "");
        SDKStatics.event("pay", "9");
        SDKStatics.thinkingReport(2, "{\"a\":1}");
        // Waits only for td_attribute, pay and levelup; the entersvr check relies on its report
        // being there by then.
        Game.until(() -> !events("td_attribute").isEmpty() && !events("pay").isEmpty() && !events("levelup").isEmpty());
        // The login's own game report, then the game's: the one sent before the login was dropped.
        List<JsonObject> entersvr = events("entersvr").stream().filter(d -> d.has("level")).collect(Collectors.toList());
        // Filtering on level leaves only the game's report, and its nickName comes from the
        // logged-in account.
        assertEquals(1, entersvr.size());
        assertEquals(3, entersvr.get(0).get("level").getAsInt());
        assertEquals("s1", entersvr.get(0).get("serverId").getAsString());
        assertEquals("dan", entersvr.get(0).get("nickName").getAsString());
        JsonObject levelup = events("levelup").get(0);
        assertEquals(1, levelup.get("level").getAsInt());
        assertEquals("1001", levelup.get("serverId").getAsString());
        assertEquals("unknown", levelup.get("roleId").getAsString());
        assertEquals("9", events("pay").get(0).get("pay").getAsString());
        // thinkingReport with type 2 goes out as a td_attribute event carrying its JSON fields
        // unchanged.
        assertEquals(1, events("td_attribute").get(0).get("a").getAsInt());
    }

    @Test
    public void reviewOpensTheStorePageAndExitAsksFirst() {
        UnityPlayerActivity game = Game.start().get();
        SDKDevice.review();
        // Review starts a store intent for the game's package and tells the game side exactly
        // once.
        assertEquals("market://details?id=com.zennovik.game", shadowOf(game).getNextStartedActivity().getDataString());
        assertEquals(1, Game.sent("Review").size());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button of the back-key dialog closes it without an Exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.until(() -> true);
        assertTrue(Game.sent("Exit").isEmpty());
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of a second prompt sends Exit.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.until(() -> !Game.sent("Exit").isEmpty());
    }

    @Test
    public void theFloatBallOpensTheUserCentreUntilLogout() {
        UnityPlayerActivity game = Game.start().get();
        logIn("eve");
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // The float ball is the last child added to the content view.
        content.getChildAt(views - 1).performClick();
        WebView page = (WebView) ((ViewGroup) Game.dialog().findViewById(android.R.id.content)).getChildAt(0);
        // The page loads the server's centre path with the current token as its query.
        assertEquals(Game.server.url() + "/center?token=" + SPUtils.getToken(), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("AwJsBridge") instanceof JsBridge);

        LoginManager.logOut();
        Game.until(() -> !Game.sent("Logout").isEmpty());
        // Logout removes the ball, leaving one child fewer.
        assertEquals(views - 1, content.getChildCount());
    }

    @Test
    public void aPushMessageReachesTheGameSide() {
        Game.start();
        // setupService creates the service, then a message whose data holds title "hi" is fed in
        // directly; its data shows up in the AwSdk log as title=hi.
        Robolectric.setupService(AwMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("title", "hi")));
        assertTrue(ShadowLog.getLogsForTag("AwSdk").stream().anyMatch(l -> l.msg.contains("title=hi")));
    }
}
