/*
 * A Dialog with no title bar, whose content view is inflated from a layout named by a string and
 * whose width is given in dp. CustomDialogBuilder collects the layout name, width, theme and click
 * listeners keyed by view id. Build turns dp into pixels, creates the dialog and attaches each
 * listener, and onStart applies the width each time the dialog starts.
 */
package callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

/**
 * A dialog with no title whose content is a layout found by name. Made by CustomDialogBuilder.
 */
public class CustomDialog extends Dialog {

    /**
     * 0 when setWidth was never called, which leaves the window's own layout alone.
     */
    private final int widthPx;

    CustomDialog(Context context, int styleId, int widthPx) {
        super(context, styleId);
        this.widthPx = widthPx;
    }

    /**
     * Applies the builder's width each time the dialog is shown, never wider than the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (widthPx > 0 && window != null) {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // For example, 880 px on a screen 720 px wide is cut to 720, and the height follows
            // the content.
            window.setLayout(Math.min(widthPx, screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class CustomDialogBuilder {

        private final Activity activity;
        private final String layoutName;
        /**
         * Only used in log lines.
         */
        private final String tag;
        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        private int widthDp;
        /**
         * Theme of the dialog; 0 uses the activity's default dialog theme.
         */
        public int styleId;

        public CustomDialogBuilder(Activity activity, String layoutName, String tag) {
            this.activity = activity;
            this.layoutName = layoutName;
            this.tag = tag;
        }

        public CustomDialogBuilder setWidth(int dp) {
            widthDp = dp;
            return this;
        }

        /**
         * The listener is set on the view with this id when the dialog is built.
         */
        public CustomDialogBuilder setClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            float density = activity.getResources().getDisplayMetrics().density;
            // Rounded to the nearest pixel: 321 dp at density 1.5 is 481.5, plus 0.5 gives 482.
            CustomDialog dialog = new CustomDialog(activity, styleId, (int) (widthDp * density + 0.5f));
            // Window features have to be requested before setContentView, so this order is
            // required.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(ResourceUtil.getLayoutId(activity, layoutName));
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = dialog.findViewById(clickListeners.keyAt(i));
                if (view == null) {
                    LogTool.e(tag + ": no view " + clickListeners.keyAt(i) + " in " + layoutName);
                    // A missing view is logged with the tag and skipped, so the remaining
                    // listeners are still set.
                    continue;
                }
                view.setOnClickListener(clickListeners.valueAt(i));
            }
            return dialog;
        }
    }
}
