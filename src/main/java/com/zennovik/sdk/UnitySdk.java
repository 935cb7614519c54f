/*
 * An SDK module that, when the application is created, installs Unity-side callback objects on the
 * static facades for ads, payment, purchase lookup, consumption, login, review, share and device
 * events.
 */
package com.zennovik.sdk;

import android.app.Application;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.unity.ad.UnityAdCallBack;
import com.zennovik.sdk.unity.base.UnitySdkConfig;
import com.zennovik.sdk.unity.device.UnityDeviceCallBack;
import com.zennovik.sdk.unity.device.UnityReviewCallBack;
import com.zennovik.sdk.unity.pay.UnityConsumeCallBack;
import com.zennovik.sdk.unity.pay.UnityGetPurchaseCallBack;
import com.zennovik.sdk.unity.pay.UnityPayCallBack;
import com.zennovik.sdk.unity.share.UnityShareCallBack;
import com.zennovik.sdk.unity.user.UserCallBack;

public class UnitySdk extends BaseSdk<UnitySdkConfig> {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        SDKAd.setAdCallBack(new UnityAdCallBack());
        SDKPay.setPayCallBack(new UnityPayCallBack());
        SDKPay.setPurchaseCallBack(new UnityGetPurchaseCallBack());
        SDKPay.setConsumeCallBack(new UnityConsumeCallBack());

        SDKRole.setLoginCallBack(new UserCallBack());

        SDKDevice.setReviewCallBack(new UnityReviewCallBack());
        // SDKShare.clear() later sets this callback to null. After a clear, share results fall
        // back to SDKShare's own logging receiver.
        SDKShare.setCallBack(new UnityShareCallBack());
        SDKDevice.setDeviceCallBack(new UnityDeviceCallBack());
    }
}
