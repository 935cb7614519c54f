/*
 * Forwards each ad callback to Unity as a two-layer JSON message. Each method builds a payload,
 * serializes it with Gson into SdkMsg.data, tags msg with an SdkEvent name, serializes the SdkMsg
 * again and sends it to the OnResponse method of the Unity object DDYMaxControl. Lifecycle events
 * use AdStatusResponse under AdStatus. Reward and show failure use AdResultResponse under
 * AdResult, with isSuccess true or false.
 */
package com.zennovik.sdk.unity.ad;

import com.zennovik.sdk.base.ad.IAdCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

public class UnityAdCallBack implements IAdCallBack {

    @Override
    public void onAdStartLoad(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        // The payload is serialized first so data is a plain string; with adInfo "x" it becomes
        // {"status":"StartLoad","adInfo":"x"}, and the outer message then carries it escaped, so
        // the receiver must parse data a second time.
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.StartLoad, adInfo));
        // UnitySendMessage passes a single string argument, so the whole message is serialized
        // here; the object and method names must match the Unity scene for the message to arrive.
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdAttempt(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.Attempt, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdLoadFail(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        // A load failure is reported as a status with no error text, unlike onAdFailed.
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.LoadFail, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdLoadSuccess(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.LoadSuccess, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdFailed(String adAlias, String adInfo, String err) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdResult;
        // Show failure goes under AdResult with isSuccess false; err is set before serializing so
        // it appears in data beside adInfo.
        AdResultResponse response = new AdResultResponse(false, adInfo);
        response.err = err;
        sdkMsg.data = response.toJson();

        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdClicked(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.Clicked, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdClosed(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.Closed, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdReward(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdResult;
        // In this class, reward is the only path that sends isSuccess true; err stays null and so
        // Gson leaves it out.
        sdkMsg.data = new Gson().toJson(new AdResultResponse(true, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

    @Override
    public void onAdShowed(String adAlias, String adInfo) {
        SdkMsg sdkMsg = new SdkMsg();
        sdkMsg.msg = SdkEvent.AdStatus;
        sdkMsg.data = new Gson().toJson(new AdStatusResponse(AdStatus.Showed, adInfo));
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", new Gson().toJson(sdkMsg));
    }

}
