/*
 * Robolectric tests of account binding through the game's public entry. They act on the four bind
 * rows and check both the rows and what the fake server recorded, including email code steps and
 * cases where no list may open.
 */
package app.account;

import static app.account.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: the bind list from the server, its rows, and the email binding. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @Test
    public void unboundGoogleBindsAndTheListReloadsBound() {
        // A logged-in user is needed, or bindPlatform logs out instead of opening the list, as the
        // last test shows.
        Steps.loggedIn("bd_ann");
        RecyclerView list = openList();
        // Row order is fixed at Google, Facebook, VK, Email, all unbound for a new account.
        assertEquals("Google Bind|Facebook Bind|VK Bind|Email Bind", rows(list));
        // Once shown, the dialog reloads its list.
        Game.until(() -> Game.server.received("bind_list").size() == 2);

        // Row 0 is Google; the click binds it and the server marks is_bind_google 1.
        list.getChildAt(0).performClick();
        assertEquals(1, Steps.user("BindPlatform").get("is_bind_google").getAsInt());
        // The list reloads asynchronously, so the test waits for the bound state.
        Game.until(() -> rows(list).startsWith("Google Bound|Facebook Bind"));

        // A bound row opens the bound details instead of binding again.
        list.getChildAt(0).performClick();
        Steps.shown("tv_bound_title");
        assertEquals("Google is bound to this account", text("tv_bound_title"));
        assertEquals("Account: bd_ann", text("tv_bound_info"));
    }

    @Test
    public void emailBindsWithTheRightCodeOnly() {
        Steps.loggedIn("bd_bob");
        RecyclerView list = openList();
        // Row 3 is Email.
        list.getChildAt(3).performClick();
        Steps.shown("et_email");
        Game.type("et_email", "not-an-address");
        // An invalid address must not reach the server.
        Game.view("tv_next").performClick();
        Game.until(() -> true);
        assertTrue(Game.server.received("send_email_code").isEmpty());

        Game.type("et_email", "bd_bob@example.com");
        Game.view("tv_next").performClick();
        // A sent code starts the 60-second countdown on tv_send.
        Game.until(() -> "Resend(60)".equals(text("tv_send")));
        // The code step shows its back arrow, which returns to the address step.
        assertTrue(Game.view("iv_back").isShown());
        PhoneCode input = Game.view("et_code");
        // The wrong code differs from the real one in its first digit: a real code starting with 0
        // gets 111111, any other gets 000000.
        input.setText(Game.server.emailCode("bd_bob@example.com").startsWith("0") ? "111111" : "000000");
        Game.until(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));

        // A resend restarts the countdown; its code binds.
        Steps.elapse(1);
        // One elapsed second moves the countdown from 60 to 59.
        assertEquals("Resend(59)", text("tv_send"));
        Game.view("tv_send").performClick();
        Game.until(() -> "Resend(60)".equals(text("tv_send")));
        input.setText(Game.server.emailCode("bd_bob@example.com"));
        // The bind lands in the email field of the server's record.
        assertEquals("bd_bob@example.com", Steps.user("BindPlatform").get("email").getAsString());
        Game.until(() -> rows(list).endsWith("Email Bound"));
        list.getChildAt(3).performClick();
        Steps.shown("tv_bound_info");
        assertEquals("Email: bd_bob@example.com", text("tv_bound_info"));
    }

    @Test
    public void noUserOrNoWayToBindOpensNoList() {
        Game.start();
        // With no user the call sends a logout and a toast, and never asks for the bind list.
        SDKRole.bindPlatform("None", 0);
        Game.until(() -> !Game.sent("Logout").isEmpty());
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertTrue(Game.server.received("bind_list").isEmpty());

        Steps.loggedIn("bd_cat");
        // Copied so the finally block can restore the shared server's ways for later tests.
        List<String> ways = List.copyOf(Game.server.bindWays);
        Game.server.bindWays.clear();
        try {
            SDKRole.bindPlatform("None", 0);
            // An empty ways list shows an error tip instead of the list.
            Steps.shown("error_tip");
            assertEquals("Bind account", text("aw_tip_base_title"));
            assertEquals("There is no way to bind this account right now.", text("error_tip"));
        } finally {
            Game.server.bindWays.addAll(ways);
        }
    }

    private static RecyclerView openList() {
        SDKRole.bindPlatform("None", 0);
        Steps.shown("recyclerView");
        RecyclerView list = Game.view("recyclerView");
        // Waits for all four rows, which appear after the list loads.
        Game.until(() -> list.getChildCount() == 4);
        return list;
    }

    /** Each row as "name state", joined by "|". */
    private static String rows(RecyclerView list) {
        // Gives text such as "Google Bind|Facebook Bind|VK Bind|Email Bind" for easy comparison.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(i == 0 ? "" : "|").append(text(row, "tv_bind_name")).append(' ').append(text(row, "tv_bind_state"));
        }
        return rows.toString();
    }
}
