/*
 * Draws a round button over the game activity's content view. When tapped, it opens a full-screen
 * dialog holding a JavaScript-enabled WebView on the init's float url plus the saved token. One
 * instance holds the ball, the dialog and the WebView. AwInSDK's lifecycle hooks call
 * showFloatBall on resume, hideFloatBall on pause and closeAllFloat on destroy. The static flags
 * are shared with other classes: isLastLoadFloatUrl decides whether the next open reloads the
 * page, and FloatBallCleaner resets it when the account changes.
 */
package com.zalnovio.sdk.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.login.JsBridge;

/**
 * The float ball on the game activity and the user centre page it opens: a WebView loading the
 * float url of the platform init, with JsBridge registered as "AwJsBridge".
 */
public class FloatBallHelper {
    /** The player closed the float ball from the page. */
    public static boolean isClose;
    /** The game closed the float ball. */
    public static boolean isGameClose;
    /** The page already holds the float url of the current account. */
    public static boolean isLastLoadFloatUrl;
    /** Set by the platform init. */
    public static String floatUrl;
    private static final FloatBallHelper instance = new FloatBallHelper();
    private TextView ball;
    private Dialog page;
    private WebView webView;

    public static FloatBallHelper get() {
        return instance;
    }

    public void showFloatBall() {
        Activity activity = AwInSDK.mActivity;
        // Nothing is shown on an activity that ContextUtil.isDestroy rejects.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        // A ball built for an earlier activity is removed together with its page and rebuilt, so
        // the ball and page always belong to the current activity.
        if (ball == null || ball.getContext() != activity) {
            closeAllFloat();
            ball = new TextView(activity);
            ball.setText(ResourceUtil.getString("aw_float_ball"));
            ball.setTextColor(Color.WHITE);
            ball.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0, 120, 215));
            ball.setBackground(circle);
            ball.setOnClickListener(v -> openUserCenter(activity));
            // 48 dp converted to pixels, e.g. 144 px at density 3.0.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ball,
                    new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        ball.setVisibility(View.VISIBLE);
    }

    public void hideFloatBall() {
        if (ball != null) {
            ball.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the ball and closes the page.
     */
    public void closeAllFloat() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
        if (page != null) {
            page.dismiss();
        }
        page = null;
        // Dropping these references makes the next openUserCenter build a new dialog and WebView.
        webView = null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void openUserCenter(Activity activity) {
        // The WebView and dialog are built once and kept until closeAllFloat, so the page stays
        // loaded across closing and reopening.
        if (page == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new JsBridge(activity), "AwJsBridge");
            page = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            page.setContentView(webView);
        }
        if (!isLastLoadFloatUrl) {
            // Adds the token as the first or an extra query parameter: a float url "p" gives
            // "p?token=T", and "p?a=1" gives "p?a=1&token=T".
            webView.loadUrl(floatUrl + (floatUrl.contains("?") ? "&" : "?") + "token=" + SPUtils.getToken());
            // Later opens reuse the loaded page until the flag is cleared again.
            isLastLoadFloatUrl = true;
        }
        page.show();
    }
}
