/*
 * Passes the end of the review flow to the game's review callback as code 0 with an empty message;
 * the init notice is only logged.
 */
package com.zennovik.sdk;

import android.util.Log;

import com.zalnovio.sdk.callback.ReviewListener;
import com.zennovik.sdk.base.review.IReviewCallBack;

public class AwReviewListener implements ReviewListener {


    public AwReviewListener(AwSdk awSdk) {

    }

    @Override
    public void onInitSuccess() {
        Log.w("AwSdk", "onInitSuccess");

    }

    @Override
    public void OnComplete() {
        Log.w("AwSdk", "onInitSuccess");
        IReviewCallBack callBack = SDKDevice.getReviewCallBack();
        if (callBack != null) {
            callBack.onCallBack(0, "");
        }
    }
}
