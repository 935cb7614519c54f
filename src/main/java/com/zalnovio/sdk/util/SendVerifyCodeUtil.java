/*
 * Runs a per-view countdown as a self-reposting runnable on a main-looper handler. One field holds
 * the live runnable so a restart can cancel it.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts down on a TextView: while counting the view is disabled and shows prefix + seconds + ")".
 */
public class SendVerifyCodeUtil {

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public SendVerifyCodeUtil(TextView view) {
        this.view = view;
    }

    /**
     * Starts a new countdown of the given seconds, replacing a running one; at its end the view
     * is enabled again and shows text. Call it on the main thread.
     */
    public void send(String prefix, String text, int seconds) {
        if (tick != null) {
            // Drops the pending tick so an old countdown cannot interleave with the new one.
            handler.removeCallbacks(tick);
        }
        view.setEnabled(false);
        tick = new Runnable() {
            // Per-countdown counter. With 60 the view shows prefix, 60 and ")" at once, then 59 a
            // second later, down to 1, and the end text after 60 s.
            int left = seconds;

            @Override
            public void run() {
                if (left <= 0) {
                    view.setText(text);
                    view.setEnabled(true);
                    return;
                }
                view.setText(prefix + left + ")");
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        tick.run();
    }
}
