/*
 * Runs the SDK's login cycle against the test server: init on start, login from the dialog, login
 * at the next start with the kept token, a wrong password, logout, and a token the server refuses.
 * Each Game.start acts as a new launch while the stored token stays, which lets a later start log
 * in without the dialog. Results are read from the Login and Logout messages the game side got and
 * from the requests the server received.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnovio.sdk.util.SPUtils;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKRole;

import com.zalnovio.sdk.bean.LoginResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import api.AccountService;
import app.login.LoginManager;

/**
 * Jobs 1 (platform side), 2 and 3: init, login from the dialog, login with the kept token, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFromTheDialogThenWithTheKeptTokenAtTheNextStart() {
        Game.start();
        // Start alone completes init: the ready flag is set and exactly one init request reached
        // the server.
        assertTrue(LoginManager.isSdkReady);
        assertEquals(1, Game.server.received("init").size());

        SDKRole.login("None");
        Game.until(() -> Game.dialog() != null && Game.dialog().isShowing());
        Game.logIn("ann", "secret1");
        JsonObject login = Game.sent("Login").get(0);
        assertTrue(login.get("isSuccess").getAsBoolean());
        JsonObject user = JsonParser.parseString(login.get("userData").getAsString()).getAsJsonObject();
        assertEquals("ann", user.get("account").getAsString());
        String kept = SPUtils.getLocalToken();
        // The token sent to the game is the one stored locally.
        assertEquals(user.get("token").getAsString(), kept);

        Game.start();
        SDKRole.login("None");
        // No dialog this time, because the kept token logs in by itself.
        Game.until(() -> !Game.sent("Login").isEmpty());
        assertTrue(Game.sent("Login").get(0).get("isSuccess").getAsBoolean());
        assertEquals(kept, Game.server.received("refresh_token").get(0).get("token"));
        // The refresh replaces the stored token with a new one.
        assertNotEquals(kept, SPUtils.getLocalToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Game.start();
        SDKRole.login("None");
        Game.until(() -> Game.dialog() != null);
        Game.logIn("bob", "right1");
        // A restart with no login call, then logOut, brings back the login dialog with no Login
        // message.
        Game.start();
        LoginManager.logOut();
        Game.until(() -> !Game.sent("Logout").isEmpty());
        Dialog loginDialog = Game.dialog();
        Game.type("et_account", "bob");
        Game.type("et_password", "wrong");
        Game.view("tv_login").performClick();
        Game.until(() -> "Incorrect account or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password sends no Login and keeps the dialog open.
        assertTrue(Game.sent("Login").isEmpty());
        assertTrue(loginDialog.isShowing());
    }

    @Test
    public void logoutOpensTheDialogAgainAndARefusedTokenEndsThere() {
        Game.start();
        SDKRole.login("None");
        Game.until(() -> Game.dialog() != null);
        Game.logIn("cid", "pass12");
        Game.dialog().dismiss();
        LoginManager.logOut();
        Game.until(() -> !Game.sent("Logout").isEmpty());
        assertTrue(Game.dialog().isShowing());
        // Logout empties the stored token.
        assertEquals("", SPUtils.getLocalToken());

        Game.logIn("cid", "pass12");
        String kept = SPUtils.getLocalToken();
        HashMap<String, Object> refresh = new HashMap<>();
        refresh.put("token", kept);
        // Refreshing the kept token directly with the server makes it stale, so the next start's
        // token login is refused.
        AccountService.instance().post("refresh_token", refresh, LoginResultBean.class).blockingFirst();
        Game.start();
        SDKRole.login("None");
        Game.until(() -> !Game.sent("Logout").isEmpty());
        // The refused token ends in Logout and the dialog, never a Login.
        assertTrue(Game.sent("Login").isEmpty());
        assertTrue(Game.dialog().isShowing());
    }

    @Test
    public void aVisitorLogsInFromTheDialog() {
        Game.start();
        SDKRole.login("None");
        Game.until(() -> Game.dialog() != null);
        Game.view("tv_visitor").performClick();
        Game.until(() -> !Game.sent("Login").isEmpty());
        JsonObject user = JsonParser.parseString(Game.sent("Login").get(0).get("userData").getAsString()).getAsJsonObject();
        // A visitor tap logs in as a guest_ account without typing anything.
        assertTrue(user.get("account").getAsString().startsWith("guest_"));
    }
}
