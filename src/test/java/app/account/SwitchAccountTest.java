/*
 * Tests the switch-account dialog over a logged-in player: cancel leaves the session alone, while
 * confirm logs out, sends a Logout message, and then login goes by the chosen platform.
 * confirmSwitch holds the order every switch needs: ask, wait for the confirm view, clear the
 * messages, tap, then wait for Logout.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.zalnovio.sdk.util.LogTool;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the switch dialog logs out, then the player signs in again by the chosen way. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Test
    public void switchLogsOutAndTheLoginDialogLogsInAgain() {
        Steps.loggedIn("sw_ann");
        SDKRole.switchAccount("None", "x");
        Dialog ask = Steps.shown("switch_iv_logo");
        // Five taps on the logo flip the static LogTool.isDebug; the old value is kept and put
        // back so the flag does not leak into later tests.
        boolean debug = LogTool.isDebug;
        for (int i = 0; i < 5; i++) {
            Game.view("switch_iv_logo").performClick();
        }
        assertEquals(!debug, LogTool.isDebug);
        LogTool.isDebug = debug;
        Game.view("tv_cancel").performClick();
        assertFalse(ask.isShowing());
        // Cancel closes the dialog and sends no Logout.
        assertTrue(Game.sent("Logout").isEmpty());

        confirmSwitch("x");
        // With platform "x" the ordinary login dialog, visitor option included, comes back.
        Steps.shown("tv_visitor");
        Game.logIn("sw_bob", "pw1");
        assertEquals("sw_bob", Steps.user("Login").get("account").getAsString());
    }

    @Test
    public void googleAndEmailSwitchesSignInThroughTheirOwnWay() {
        Steps.loggedIn("sw_cat");
        confirmSwitch("Google");
        // The Google switch logs in at once with a google_ account and no dialog.
        assertTrue(Steps.user("Login").get("account").getAsString().startsWith("google_"));

        confirmSwitch("Email");
        Steps.shown("tv_login");
        // The Email path hides the visitor option and reports the address under "email", not under
        // "account".
        assertEquals(View.GONE, Game.view("tv_visitor").getVisibility());
        Game.logIn("sw_cat@example.com", "pw1");
        assertEquals("sw_cat@example.com", Steps.user("Login").get("email").getAsString());
    }

    /** The player confirms; the game is told of the logout. */
    private static void confirmSwitch(String platform) {
        SDKRole.switchAccount("None", platform);
        Steps.shown("tv_confirm");
        // Clearing before the tap makes the wait below match only the Logout from this confirm,
        // not an earlier one.
        UnityPlayer.messages.clear();
        Game.view("tv_confirm").performClick();
        Game.until(() -> !Game.sent("Logout").isEmpty());
    }
}
