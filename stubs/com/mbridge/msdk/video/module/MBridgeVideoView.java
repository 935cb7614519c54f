// Stand-in for the MBridge (Mintegral) ad SDK's com.mbridge.msdk.video.module.MBridgeVideoView (ad SDK, not rebuilt).
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward video view: the player surface and a call-to-action text. A tap on the view or on
 * either child goes through {@link TriggerClickListener}. What the clicks did is kept in
 * {@link #clicks}, in order.
 */
public class MBridgeVideoView extends FrameLayout {
    final PlayerView playerView;
    /** "template_play_click" for each template handler run, else the reported click name. */
    final List<String> clicks = new ArrayList<>();

    /**
     * @param templateType the reward template of the campaign; 0 for none (no template mode)
     */
    public MBridgeVideoView(Context context, int templateType) {
        super(context);
        playerView = new PlayerView(context, templateType == 0 ? null : new RewardTemplateMode(templateType));
        TextView ctaView = new TextView(context);
        ctaView.setText("Install");
        addView(playerView);
        addView(ctaView);
        TriggerClickListener clickListener = new TriggerClickListener(this);
        setOnClickListener(clickListener);
        playerView.setOnClickListener(clickListener);
        ctaView.setOnClickListener(clickListener);
    }

    void handleTemplatePlayClick() {
        clicks.add("template_play_click");
    }

    void reportClick(String name) {
        clicks.add(name);
    }

    /**
     * The video surface; it keeps where the last click came from (1 text, 2 other view).
     */
    static final class PlayerView extends FrameLayout {
        private final RewardTemplateMode rewardTemplateMode;
        private int triggerClickSource;

        PlayerView(Context context, RewardTemplateMode rewardTemplateMode) {
            super(context);
            this.rewardTemplateMode = rewardTemplateMode;
        }

        void setTriggerClickSource(int triggerClickSource) {
            this.triggerClickSource = triggerClickSource;
        }

        int getTriggerClickSource() {
            return triggerClickSource;
        }

        RewardTemplateMode getRewardTemplateMode() {
            return rewardTemplateMode;
        }
    }

    static final class RewardTemplateMode {
        private final int templateType;

        RewardTemplateMode(int templateType) {
            this.templateType = templateType;
        }

        int getTemplateType() {
            return templateType;
        }
    }
}
