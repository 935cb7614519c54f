/*
 * Reports every payment outcome to Unity under the single Pay event. Each callback builds a
 * PayResponse and serializes it into the message before sending it to DDYMaxControl.OnResponse.
 * Unity tells the outcomes apart only through isSuccess and err.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.base.pay.IPayCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.unity3d.player.UnityPlayer;

public class UnityPayCallBack implements IPayCallBack {

    @Override
    public void onPaySuccess(String payment, String purchaseData) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Pay;
        PayResponse data = new PayResponse();
        data.isSuccess = true;
        data.alias = payment;
        data.purchaseData = purchaseData;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onPayFail(String payment, String errorMsg) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Pay;
        PayResponse data = new PayResponse();
        data.isSuccess = false;
        data.alias = payment;
        data.err = errorMsg;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onPayCancel(String payAliasName) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Pay;
        PayResponse data = new PayResponse();
        data.isSuccess = false;
        data.alias = payAliasName;
        data.err = "Cancel";

        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
