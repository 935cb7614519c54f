/*
 * Starts the game and checks that UnitySdk's callback classes are installed in SDKAd, SDKPay,
 * SDKRole and SDKDevice, and that SDKControl and UnitySdk both hold the game activity. It then
 * stops and restarts that activity to see SDKControl.isForeBackground follow it.
 */
package com.zennovik.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayerActivity;
import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.unity.ad.UnityAdCallBack;
import com.zennovik.sdk.unity.device.UnityDeviceCallBack;
import com.zennovik.sdk.unity.device.UnityReviewCallBack;
import com.zennovik.sdk.unity.pay.UnityPayCallBack;
import com.zennovik.sdk.unity.user.UserCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 1, game side: SdkConfig.json, UnitySdk's callbacks, the game activity and its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReadsConfigAndFollowsTheGameActivity() {
        ActivityController<UnityPlayerActivity> game = Game.start();
        // get() throws NoSuchElementException if no UnitySdk is active.
        BaseSdk<?> unity = SDKControl.getActiveSdks().stream().filter(s -> s instanceof UnitySdk).findFirst().get();
        assertTrue(SDKAd.getAdCallBack() instanceof UnityAdCallBack);
        assertTrue(SDKPay.getPayCallBack() instanceof UnityPayCallBack);
        assertTrue(SDKRole.getLoginCallBack() instanceof UserCallBack);
        assertTrue(SDKDevice.getDeviceCallBack() instanceof UnityDeviceCallBack);
        assertTrue(SDKDevice.getReviewCallBack() instanceof UnityReviewCallBack);
        assertSame(game.get(), SDKControl.getActivity());
        assertSame(game.get(), unity.getActivity());

        // Activities that earlier tests left started are still counted: count only this one.
        ReflectionHelpers.setStaticField(SDKControl.class, "startActivityCount", 1);
        // With the count at one, this activity's stop brings it to zero, where isForeBackground is
        // expected to be false; the restart brings it back to one.
        game.pause().stop();
        assertFalse(SDKControl.isForeBackground);
        game.restart().start().resume();
        assertTrue(SDKControl.isForeBackground);
    }
}
