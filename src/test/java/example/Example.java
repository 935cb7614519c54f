/*
 * Runs the SDK end to end for a reader, with fixed waits instead of Game.until conditions and no
 * asserts. It starts its own PlatformServer, builds the game activity, calls each static entry
 * point in turn and prints how many messages and requests went through. Unlike Game.start it
 * resets no static state, and it stops its server at the end.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zalnovio.sdk.Constants;
import com.zennovik.sdk.SDKAd;
import com.zennovik.sdk.SDKDevice;
import com.zennovik.sdk.SDKPay;
import com.zennovik.sdk.SDKRole;
import com.zennovik.sdk.SDKShare;
import com.zennovik.sdk.SDKStatics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginManager;
import platformserver.PlatformServer;

/**
 * The start, as the game runs it: Android makes BaseApplication from the manifest, the platform
 * server stand-in starts on this machine and the setting points at it, the game activity is
 * created, then the game calls the SDK's static entry points (the player logs in from the login
 * dialog); each message that comes back through UnitySendMessage is printed.
 * Run: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // No interstitial id is mapped here, unlike Game.start.
        PlatformServer server = PlatformServer.start(0);
        server.appKey = Constants.APP_KEY;
        server.rewardedAdIds.put("reward_scene_1", "unit_r1");
        server.rewardedAdIds.put("reward_scene_2", "unit_r2");
        Constants.BASE_URL = server.url();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The fixed wait gives the server time to answer; readiness is only printed, not checked.
        waitMs(1000);
        System.out.println("platform SDK ready: " + LoginManager.isSdkReady);

        SDKDevice.setReferrer("utm_source=example");
        System.out.println("referrer: " + SDKDevice.getReferrer());
        SDKShare.setText("Come and play");
        SDKShare.setUrl("zennovik.com");
        SDKShare.share();

        SDKRole.login("None");
        waitMs(500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier("et_account", "id", game.getPackageName()))).setText("player1");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier("et_password", "id", game.getPackageName()))).setText("secret1");
        ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier("tv_login", "id", game.getPackageName())).performClick();
        waitMs(1000);

        SDKStatics.trigger("entersvr", "{\"level\":3,\"serverId\":\"s1\"}");
        SDKAd.showAd("{\"adAlias\":\"reward\",\"adPlace\":\"shop\"}");
        // Six seconds covers the 5000 ms show of the ad, so its hidden and reward events fire
        // before pay.
        waitMs(6000);
        SDKPay.pay("{\"alias\":\"gold\",\"price\":\"0.99\",\"priceUsd\":\"0.99\",\"id\":\"p1\"}");
        waitMs(1000);
        SDKDevice.review();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitMs(100);

        // The stand-in has printed each message as it came.
        System.out.println("The game got " + UnityPlayer.messages.size() + " messages; the server got " + server.requests.size() + " requests");
        server.stop();
    }

    /** Lets the main looper and the server's answers run for a while. */
    private static void waitMs(long ms) throws InterruptedException {
        // Each pass moves the main looper's clock on by 20 ms, running whatever falls due, then
        // sleeps 20 ms of real time. waitMs(1000) runs up to about 50 passes and moves looper time
        // about 1000 ms, so delayed posts fire as they would on a device.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
