/*
 * Shared Robolectric helpers drive the game's login dialogs and read what the game side received.
 * loggedIn builds on shown and the Game helpers: it starts the activity, asks for a login, waits
 * for the dialog, logs in, then clears UnityPlayer.messages. find resolves view ids by name
 * through ResourceUtil at run time, so enter and text work on any dialog whose layout carries
 * those names. user waits for at least one message of an event, then parses the JSON string held
 * under "userData" in the newest one.
 */
package app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zennovik.sdk.Game;
import com.zennovik.sdk.SDKRole;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Steps the account and bridge tests share. */
public final class Steps {

    /** A fresh start, then this account logs in with password "pw1" from the login dialog. */
    public static ActivityController<UnityPlayerActivity> loggedIn(String account) {
        ActivityController<UnityPlayerActivity> game = Game.start();
        SDKRole.login("None");
        shown("tv_login");
        Game.logIn(account, "pw1");
        // Clearing here means later Game.sent and user calls see only messages sent after this
        // login, not the login's own.
        UnityPlayer.messages.clear();
        return game;
    }

    /** Waits until the newest dialog shows the view of this id; returns that dialog. */
    public static Dialog shown(String idName) {
        // All three checks are needed: the newest dialog may be missing or not yet showing, and a
        // lookup by id name gives null until the layout holding that view is up.
        Game.until(() -> Game.dialog() != null && Game.dialog().isShowing() && Game.view(idName) != null);
        return Game.dialog();
    }

    /** The player types into this login dialog and taps login. */
    public static void enter(Dialog login, String account, String password) {
        // Searching from the decor view covers the whole dialog window, not only its content area.
        View in = login.getWindow().getDecorView();
        Steps.<EditText>find(in, "et_account").setText(account);
        Steps.<EditText>find(in, "et_password").setText(password);
        find(in, "tv_login").performClick();
    }

    /**
     * Resolves the id from its name, then searches under the given view; the generic return lets
     * callers take an EditText or TextView without a cast, so a wrong type fails with
     * ClassCastException in the caller.
     */
    public static <T extends View> T find(View in, String idName) {
        return in.findViewById(ResourceUtil.getId(in.getContext(), idName));
    }

    /** The text of the view of this id in the newest dialog or in the view given. */
    public static String text(String idName) {
        // Game.dialog() is dereferenced directly, so calling this with no dialog open throws a
        // NullPointerException.
        return text(Game.dialog().getWindow().getDecorView(), idName);
    }

    public static String text(View in, String idName) {
        return Steps.<TextView>find(in, idName).getText().toString();
    }

    public static void elapse(int seconds) {
        // Advances the main looper's clock by this many seconds and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The user data of the newest message of this event. */
    public static JsonObject user(String event) {
        Game.until(() -> !Game.sent(event).isEmpty());
        // sent(event) is read again rather than kept, and index size - 1 is taken, so with three
        // Login messages the third one is returned.
        JsonObject data = Game.sent(event).get(Game.sent(event).size() - 1);
        // userData is itself a JSON string inside the message, so it is parsed a second time to
        // get an object.
        return JsonParser.parseString(data.get("userData").getAsString()).getAsJsonObject();
    }
}
