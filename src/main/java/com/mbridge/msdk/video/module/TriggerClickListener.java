/*
 * Handles a click on the video view by recording on its player what kind of view was clicked, then
 * either running the template play handler or reporting a play-click event.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.ViewClickListener;

final class TriggerClickListener extends ViewClickListener {

    private final MBridgeVideoView videoView;

    TriggerClickListener(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    protected final void onViewClick(View view) {
        // Click source: 1 for a text view, 2 for any other view
        if (view instanceof TextView) {
            videoView.playerView.setTriggerClickSource(1);
        } else {
            videoView.playerView.setTriggerClickSource(2);
        }
        // Template mode may be null; then, as with any template type other than 902, the click is
        // reported instead.
        if (videoView.playerView.getRewardTemplateMode() != null && videoView.playerView.getRewardTemplateMode().getTemplateType() == 902) {
            videoView.handleTemplatePlayClick();
        } else {
            videoView.reportClick("video_play_click");
        }
    }

}
