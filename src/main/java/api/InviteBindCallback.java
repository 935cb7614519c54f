/*
 * Callback for the invite_bind call. A success logs the invite id and overwrites the stored invite
 * id with an empty string; a failure only logs and leaves the stored id as it was.
 */
package api;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import callbacks.ResponseCallback;
import callbacks.ResponseData;
import network.ApiError;

/**
 * Result of binding the account to the player who invited it; once bound the invite id is dropped.
 */
public class InviteBindCallback extends ResponseCallback<ResponseData> {
    /**
     * Read only for the log line.
     */
    public final String inviteId;

    public InviteBindCallback(String inviteId) {
        this.inviteId = inviteId;
    }

    @Override
    public void onSuccess(ResponseData data) {
        LogTool.d("invite bound: " + inviteId);
        SPUtils.saveValue("aw_sdk_sp_af_invite_id", "");
    }

    @Override
    public void onError(ApiError error) {
        LogTool.e("invite bind failed: " + error.getMessage());
    }
}
