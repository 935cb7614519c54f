/*
 * Sends an exit notice to Unity. It wraps an empty SdkResponse in an SdkMsg tagged Exit and
 * delivers it to the OnResponse method of the DDYMaxControl game object.
 */
package com.zennovik.sdk.unity.device;

import com.zennovik.sdk.base.device.IDeviceCallback;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.zennovik.sdk.unity.base.SdkResponse;
import com.unity3d.player.UnityPlayer;

public class UnityDeviceCallBack implements IDeviceCallback {

    @Override
    public void OnExit() {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Exit;
        SdkResponse response = new SdkResponse();
        // The empty response still gets serialized, so Unity always gets a data field to decode.
        msg.data = response.toJson();

        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
