/*
 * Forwards the purchase-query result to Unity as a GetPurchase-tagged message. The purchase string
 * is passed through as purchaseListJson without being checked or parsed.
 */
package com.zennovik.sdk.unity.pay;

import com.zennovik.sdk.base.pay.IGetPurchaseCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.unity3d.player.UnityPlayer;

public class UnityGetPurchaseCallBack implements IGetPurchaseCallBack {

    @Override
    public void onGetPurchase(String purchase) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.GetPurchase;
        GetPurchaseResponse data = new GetPurchaseResponse();
        // A null purchase string is copied as null, so Unity must handle a missing list.
        data.purchaseListJson = purchase;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
