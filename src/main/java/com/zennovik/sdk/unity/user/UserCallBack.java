/*
 * Bridges login, logout, binding and account-deletion callbacks to Unity. Each handler except
 * onAccountChange fills a UserResponse, serializes it into an SdkMsg tagged with its event, and
 * sends it to DDYMaxControl.OnResponse. The type arguments are never forwarded, so Unity cannot
 * tell which login channel produced an event.
 */
package com.zennovik.sdk.unity.user;

import android.text.TextUtils;
import android.util.Log;

import com.zennovik.sdk.base.login.ILoginCallBack;
import com.zennovik.sdk.unity.base.SdkEvent;
import com.zennovik.sdk.unity.base.SdkMsg;
import com.unity3d.player.UnityPlayer;

public class UserCallBack implements ILoginCallBack {

    @Override
    public void onLoginSuccess(String loginType, String userData) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Login;
        UserResponse data = new UserResponse();
        data.isSuccess = true;
        data.userData = userData;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onLoginFailed(String loginType, String error) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Login;
        UserResponse data = new UserResponse();
        data.isSuccess = false;
        data.err = error;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onLogout(String type, String error) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.Logout;
        UserResponse response = new UserResponse();
        msg.data = response.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onAccountChange(String type, String newUserData) {
        Log.w("UserCallBack", "onAccountChange:" + newUserData);
    }

    @Override
    public void onBindPlatform(String type, String newUserData) {

        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.BindPlatform;
        UserResponse data = new UserResponse();
        data.userData = newUserData;
        msg.data = data.toJson();
        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }

    @Override
    public void onDeleteAccount(String type, String error) {
        SdkMsg msg = new SdkMsg();
        msg.msg = SdkEvent.DeleteAccount;
        UserResponse response = new UserResponse();
        // Success depends only on error being empty. A null or "" error gives isSuccess true,
        // while "timeout" gives false and is also passed along in err.
        response.isSuccess = TextUtils.isEmpty(error);
        response.err = error;
        msg.data = response.toJson();

        UnityPlayer.UnitySendMessage("DDYMaxControl", "OnResponse", msg.toJson());
    }
}
