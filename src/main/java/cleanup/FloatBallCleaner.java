/*
 * Resets the WebView cookie store and the float ball's loaded-page flag, so the user centre
 * reloads for the next account.
 */
package cleanup;

import android.webkit.CookieManager;

import com.zalnovio.sdk.floatball.FloatBallHelper;

/**
 * Clears what the user centre page kept, so the next account does not see the last one's page.
 */
public class FloatBallCleaner {

    /** Drops the page's session cookies. */
    public static void clean() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /** Drops all the page's cookies and makes the next open load the page again. */
    public static void clearAll() {
        CookieManager.getInstance().removeAllCookies(null);
        // Clearing isLastLoadFloatUrl makes FloatBallHelper.openUserCenter load the url again,
        // with the new token, on its next open.
        prepare();
    }

    /** Makes the next open of the user centre load the page for the current account. */
    public static void prepare() {
        FloatBallHelper.isLastLoadFloatUrl = false;
    }
}
