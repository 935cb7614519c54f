/*
 * Checks through MBridgeVideoView's playerView and its recorded clicks that taps pass through the
 * trigger click listener: the click source tells which view was tapped, and the template type
 * picks which handler records the click.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 18: taps on the MBridge video view go through TriggerClickListener.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerClickListenerTest {

    @Test
    public void tapSetsTheClickSourceAndReportsThePlayClick() {
        // The second constructor argument is the template type; 0 takes the plain video path.
        MBridgeVideoView video = new MBridgeVideoView(getApplication(), 0);
        video.getChildAt(1).performClick();
        // A tap on child 1 sets source 1 and a tap on the player view sets 2, while both record
        // the same play click.
        assertEquals(1, video.playerView.getTriggerClickSource());
        video.playerView.performClick();
        assertEquals(2, video.playerView.getTriggerClickSource());
        assertEquals(List.of("video_play_click", "video_play_click"), video.clicks);
    }

    @Test
    public void onlyTemplateType902GoesToTheTemplateHandler() {
        MBridgeVideoView template = new MBridgeVideoView(getApplication(), 902);
        MBridgeVideoView other = new MBridgeVideoView(getApplication(), 901);
        // Only type 902 goes to the template handler; 901 still gives the plain play click.
        template.performClick();
        other.performClick();
        assertEquals(List.of("template_play_click"), template.clicks);
        assertEquals(List.of("video_play_click"), other.clicks);
    }
}
