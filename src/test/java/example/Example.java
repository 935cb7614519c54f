package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zennovik.sdk.SDKAd;
import com.zennovik.sdk.SDKDevice;
import com.zennovik.sdk.SDKPay;
import com.zennovik.sdk.SDKRole;
import com.zennovik.sdk.SDKShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the game runs it: Android makes BaseApplication from the manifest, the game activity
 * is created, then the game calls the SDK's static entry points; each message that comes back to it
 * through UnitySendMessage is printed. Run: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        SDKDevice.setReferrer("utm_source=example");
        System.out.println("referrer: " + SDKDevice.getReferrer());
        SDKShare.setText("Come and play");
        SDKShare.setUrl("zennovik.com");
        SDKShare.share();
        SDKRole.login("None");
        SDKPay.pay("gold");
        SDKAd.showAd("reward");
        SDKDevice.review();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in has printed each message as it came.
        System.out.println("The game got " + UnityPlayer.messages.size() + " messages");
    }
}
