/*
 * Checks the game-side device helpers: the referrer held in the SavingData preferences and a
 * cached copy, the device id, vibration through the Vibrator service, and JsonUtils turning a JSON
 * string into a Bundle or a Map.
 */
package com.zennovik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.zennovik.sdk.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Map;

/**
 * Job 13: referrer, device id, vibration and the JSON helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void referrerDeviceIdAndVibration() {
        Activity activity = Game.start().get();
        SDKDevice.setReferrer("abc");
        // "" empties the cached value but keeps the stored one, so the next read is from preferences.
        SDKDevice.setReferrer("");
        assertEquals("abc", activity.getSharedPreferences("SavingData", Context.MODE_PRIVATE).getString("referrer", ""));
        // With the cache emptied, this value comes back from preferences.
        assertEquals("abc", SDKDevice.getReferrer());

        SDKDevice.setDeviceId("device-1");
        assertEquals("device-1", SDKDevice.getDeviceId());

        SDKDevice.vibrate(50);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // The shadow vibrator records the requested length in milliseconds.
        assertEquals(50, vibrator.getMilliseconds());
    }

    @Test
    public void jsonToBundleAndMap() {
        String json = "{\"s\":\"text\",\"n\":3,\"d\":1.5,\"b\":true,\"o\":{\"k\":2}}";
        // In the Bundle every number is a double (3 becomes 3.0), and a nested object becomes the
        // string of its map, where 2 shows as 2.0.
        Bundle bundle = JsonUtils.toBundle(json);
        assertEquals("text", bundle.getString("s"));
        assertEquals(3.0, bundle.getDouble("n"), 0);
        assertTrue(bundle.getBoolean("b"));
        assertEquals("{k=2.0}", bundle.getString("o"));

        Map<String, Object> map = JsonUtils.parse(json);
        // parse keeps whole numbers as Long and fractions as Double, so n is 3L and the nested k
        // is 2L.
        assertEquals(3L, map.get("n"));
        assertEquals(1.5, map.get("d"));
        assertEquals(true, map.get("b"));
        assertEquals(Map.of("k", 2L), map.get("o"));
    }
}
