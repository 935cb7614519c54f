/*
 * Relays the end of a review flow to Unity as a Review-tagged SdkMsg. The payload is an empty
 * SdkResponse, so the code and err values passed in do not reach Unity.
 */
package com.zennovik.sdk.unity.device;

import com.zennovik.sdk.base.review.IReviewCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.zennovik.sdk.unity.base.SdkResponse;
import com.unity3d.player.UnityPlayer;

public class UnityReviewCallBack implements IReviewCallBack {
    @Override
    public void onCallBack(int code, String err) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Review;
        SdkResponse response = new SdkResponse();
        msg.data = response.toJson();

        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
