package applovin.bridge;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread when the preload timeout passes and reports "Time Out" as
 * a load failure.
 */
public final class InterstitialTimeoutTask extends TimerTask {

    @Override
    public void run() {
        InterstitialAdManager.reportLoadFailed("Time Out");
    }

}
