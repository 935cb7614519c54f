// Stand-in for the MBridge (Mintegral) ad SDK's com.mbridge.msdk.widget.ViewClickListener (ad SDK, not rebuilt).
package com.mbridge.msdk.widget;

import android.view.View;

/**
 * A click listener that hands each click to {@link #onViewClick(View)}.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    protected abstract void onViewClick(View view);
}
