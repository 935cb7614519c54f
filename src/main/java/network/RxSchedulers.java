/*
 * Supplies RxJava schedulers: the shared io pool for work, and a main-looper scheduler for
 * results.
 */
package network;

import com.zalnovio.sdk.util.MainLooper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * Delivers on the main looper.
     */
    public static Scheduler main() {
        // Each command is posted, never run inline.
        return Schedulers.from(command -> MainLooper.getInstance().post(command));
    }
}
