package applovin.bridge;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread after the preload timeout and reports "Time Out", which
 * also clears the timer.
 */
public final class RewardedTimeoutTask extends TimerTask {

    @Override
    public void run() {
        RewardedAdManager.reportLoadFailed("Time Out");
    }

}
