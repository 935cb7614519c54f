// Stand-in for the Unity game's activity (com.unity3d.player.UnityPlayerActivity).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.zennovik.sdk.SDKControl;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity shows its player view here; this stub, an empty layout.
        setContentView(new FrameLayout(this));
    }

    /**
     * Keys go to the SDKs as the game's activity hands them on; the back key runs the exit chain.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return SDKControl.onKeyDown(this, keyCode, event);
    }
}
