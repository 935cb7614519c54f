/*
 * A Robolectric test of account deletion: a back-proof tip with an 11-second countdown, a confirm
 * step with its own delay, then the account gone at the server and its login refused.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Job 6: the tip, its countdown, the confirm, and the account gone at the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void deleteAfterTheCountdownLogsTheAccountOffForGood() {
        Steps.loggedIn("del_ann");
        SDKRole.deleteAccount("None");
        Dialog tip = Steps.shown("need_black");
        // A back press, down and up, must leave the tip open.
        tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(tip.isShowing());

        TextView next = Game.view("tv_next");
        // Eleven seconds from 11 to 0: after 1 it shows 10, and after 11 in all the plain label.
        assertEquals("Next(11)", next.getText().toString());
        assertFalse(next.isEnabled());
        Steps.elapse(1);
        assertEquals("Next(10)", next.getText().toString());
        Steps.elapse(10);
        assertEquals("Next", next.getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();
        assertFalse(tip.isShowing());

        Steps.shown("tv_delete");
        TextView delete = Game.view("tv_delete");
        assertFalse(delete.isEnabled());
        // The delete button also waits 11 seconds before it accepts a click.
        Steps.elapse(11);
        delete.performClick();
        Game.until(() -> !Game.sent("Logout").isEmpty());
        // The account is removed server-side, not merely logged out.
        assertNull(Game.server.account("del_ann"));

        // Logging in again with the deleted account's name fails with a toast and sends no Login
        // to the game.
        Steps.enter(Steps.shown("tv_visitor"), "del_ann", "pw1");
        Game.until(() -> "Account deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Game.sent("Login").isEmpty());
    }
}
