/*
 * Receives share results from the native share plugin and forwards them to Unity as a Share-tagged
 * message. The message goes to DDYMaxControl.OnResponse, like the other SDK callbacks.
 */
package com.zennovik.sdk.unity.share;

import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.unity3d.player.UnityPlayer;
import com.yasirkula.unity.NativeShareResultReceiver;

public class UnityShareCallBack implements NativeShareResultReceiver {

    @Override
    public void OnShareCompleted(int result, String shareTarget) {

        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Share;
        ShareResponse data = new ShareResponse();
        // The integer result is passed through as is. Unity must interpret its values.
        data.result = result;
        data.shareTarget = shareTarget;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public boolean HasManagedCallback() {
        return true;
    }
}
