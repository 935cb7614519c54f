/*
 * With every SDK but UnitySdk dropped from the active list before the game starts, the test drives
 * one call of each kind (back key, pay, ad, login, review) and reads what reached the game. Each
 * call gives exactly one message, and those that carry a result report isSuccess false.
 */
package com.zennovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the game gets when no platform SDK can take a call: only UnitySdk is active.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackTest {

    @Test
    public void eachCallAnswersTheGameWithoutAPlatformSdk() {
        // This must come before Game.start, so the activity is built with only UnitySdk; start's
        // wait then returns at once because no AwSdk is left.
        SDKControl.getActiveSdks().removeIf(sdk -> !(sdk instanceof UnitySdk));
        UnityPlayerActivity activity = Game.start().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, Game.sent("Exit").size());

        SDKPay.pay("gold");
        JsonObject pay = Game.sent("Pay").get(0);
        assertFalse(pay.get("isSuccess").getAsBoolean());
        assertEquals("gold", pay.get("alias").getAsString());

        SDKAd.showAd("reward");
        assertFalse(Game.sent("AdResult").get(0).get("isSuccess").getAsBoolean());

        SDKRole.login("None");
        assertFalse(Game.sent("Login").get(0).get("isSuccess").getAsBoolean());

        SDKDevice.review();
        assertEquals(1, Game.sent("Review").size());
    }
}
