// Stands in for the app store (the billing service, not rebuilt): it answers unpaid unless a test's own call sets it to pay.
package store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The store's purchase flow. It answers on the main looper: the player cancels (unpaid, the default), or, only when a
 * test has called {@link #setPays(boolean)}, the purchase goes through with a fresh purchase token.
 */
public final class AppStore {
    private static volatile boolean pays;

    private AppStore() {
    }

    /** For tests only: whether the next purchases are paid. */
    public static void setPays(boolean pay) {
        pays = pay;
    }

    /** Buys productId for the platform order orderId; a finishing activity cannot show the store, so it cancels. */
    public static void purchase(Activity activity, String productId, String orderId, Listener listener) {
        boolean paid = pays && !activity.isFinishing() && productId != null && !productId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onPurchased(UUID.randomUUID().toString().replace("-", "") + "." + orderId);
            } else {
                listener.onCancel();
            }
        });
    }

    /** What the store answers. */
    public interface Listener {
        void onPurchased(String purchaseToken);

        void onCancel();
    }
}
