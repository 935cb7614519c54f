/*
 * Turns a consume result into a Consume-tagged message for Unity. The code and token are copied
 * unchanged into a ConsumeResponse and serialized, then the message is sent to
 * DDYMaxControl.OnResponse.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.base.pay.IConsumeCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.unity3d.player.UnityPlayer;

public class UnityConsumeCallBack implements IConsumeCallBack {

    @Override
    public void onConsumeResponse(int code, String token) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Consume;
        ConsumeResponse data = new ConsumeResponse();
        data.code = code;
        data.token = token;
        // The payload's toJson result goes into msg.data before the outer message is serialized
        // again for sending.
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
