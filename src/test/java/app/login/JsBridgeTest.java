/*
 * Opens the user-centre page from the float ball after a login, then calls the JsBridge object
 * registered on its WebView as "AwJsBridge" directly and checks each method's effect. Account
 * methods show up in game messages, the saved user info, the test server's account or toasts. Page
 * methods start intents, copy to the clipboard, store events in preferences, and hide or show the
 * ball. openPage sets the activity and ball fields that started and the ball checks use, so it
 * runs first in each test.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnovio.sdk.util.SPUtils;
import com.zennovik.sdk.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.account.Steps;

/** Job 15: each method of the JsBridge that the user-centre page registered. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Activity activity;
    /**
     * The float ball, taken as the last child of the activity's content view.
     */
    private View ball;

    @Test
    public void accountMethods() {
        JsBridge js = openPage("js_ann");
        js.bindPlatform(2);
        // Platform 2 is the one that the bind reports as is_bind_google.
        assertEquals(1, Steps.user("BindPlatform").get("is_bind_google").getAsInt());
        js.unbindPlatform(2);
        // Unbinding shows up in the saved user info rather than in a game message.
        assertEquals(0, SPUtils.getUserInfo().is_bind_google);
        js.syncPassWord("kept");
        assertEquals("kept", SPUtils.getUserInfo().pwd);

        js.setAccountAlias();
        Steps.shown("et_alias");
        Game.type("et_alias", "Ace");
        Game.view("tv_confirm").performClick();
        // The alias is checked on the test server's own account record, polled until the request
        // has landed.
        Game.until(() -> "Ace".equals(Game.server.account("js_ann").get("alias")));
        js.changePassword();
        Steps.shown("et_new_password");
        Game.type("et_old_password", "pw1");
        Game.type("et_new_password", "pw2");
        Game.view("tv_confirm").performClick();
        // The password is now pw2, which the final login below depends on.
        Game.until(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));

        js.changeLogin();
        Steps.shown("switch_iv_logo");
        // loginFailure logs out and toasts the expiry text; the next changeLogin, with no session
        // left, toasts the login-first text and gives a second Logout.
        js.loginFailure();
        Game.until(() -> Game.sent("Logout").size() == 1);
        assertEquals("Your login has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        js.changeLogin();
        Game.until(() -> Game.sent("Logout").size() == 2);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());

        // The password changed above, so this login from the dialog needs pw2.
        Dialog login = Steps.shown("tv_visitor");
        Steps.enter(login, "js_ann", "pw2");
        assertEquals("js_ann", Steps.user("Login").get("account").getAsString());
    }

    @Test
    public void pageMethods() {
        JsBridge js = openPage("js_bob");
        assertEquals("mailto:help@example.com", started(() -> js.sendEmail("help@example.com")).getDataString());
        assertEquals("tel:12345", started(() -> js.startTel("12345")).getDataString());
        assertEquals("https://example.com/", started(() -> js.openBrowser("https://example.com/")).getDataString());
        // With the app's own package name, startApplication passes its second argument as the
        // "data" extra.
        assertEquals("secret", started(() -> js.startApplication(activity.getPackageName(), "secret")).getStringExtra("data"));
        assertEquals("https://www.facebook.com/", started(js::openFacebookService).getDataString());

        js.showHintMsg();
        Steps.shown("tv_copy");
        Game.view("tv_copy").performClick();
        String copied = activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // Only the start and the end of the copied text are fixed; the lines between them are not
        // checked.
        assertTrue(copied.startsWith("Account: js_bob\nChannel: 1001\n") && copied.endsWith("\nPackage: com.zennovik.game\n"));

        js.reportEvent("{\"event_name\":\"h5_open\",\"event_data\":{\"page\":\"home\"}}");
        // Malformed JSON is logged and dropped, so only the first event ends up in the stored
        // events list.
        js.reportEvent("{not json");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "eventsBean is null!".equals(log.msg)));
        assertEquals("{\"events\":[{\"event_name\":\"h5_open\",\"event_data\":{\"page\":\"home\"}}]}",
                activity.getSharedPreferences("aw_sdk_sp", Context.MODE_PRIVATE).getString("aw_sdk_sp_events", ""));
        js.toast("hello");
        Game.until(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        js.closeFloatBall();
        assertEquals(View.GONE, ball.getVisibility());
        js.showFloatBall();
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    /** The intent the call started. */
    private Intent started(Runnable call) {
        call.run();
        Game.until(() -> true);
        // getNextStartedActivity takes the intent off the shadow's queue, so each call to started
        // returns the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** After a login, the player taps the float ball; the page's bridge is returned. */
    private JsBridge openPage(String account) {
        activity = Steps.loggedIn(account).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ball is the newest view added to the content view, hence the last index.
        ball = content.getChildAt(content.getChildCount() - 1);
        ball.performClick();
        ViewGroup page = Game.dialog().findViewById(android.R.id.content);
        // The first content child of the user-centre dialog is the WebView, and the bridge is its
        // interface under "AwJsBridge".
        return (JsBridge) shadowOf((WebView) page.getChildAt(0)).getJavascriptInterface("AwJsBridge");
    }
}
