/*
 * Static device-facing helpers: review prompts go to the first SDK that offers them, referrer and
 * device id pass through to DeviceUtils, and vibration uses the current game activity. Callbacks
 * for device and review events are stored here for other code to fetch.
 */
package com.zennovik.sdk;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

import com.zennovik.sdk.base.BaseSdk;
import com.zennovik.sdk.base.device.IDeviceCallback;
import com.zennovik.sdk.base.review.IReview;
import com.zennovik.sdk.base.review.IReviewCallBack;
import com.zennovik.sdk.utils.DeviceUtils;

public class SDKDevice {
    public static final String TAG = "SDKDevice";

    private static IDeviceCallback iDeviceCallBack;

    public static IDeviceCallback getDeviceCallBack() {
        return iDeviceCallBack;
    }

    public static void setDeviceCallBack(IDeviceCallback iCallBack) {
        SDKDevice.iDeviceCallBack = iCallBack;
    }

    private static IReviewCallBack iReviewCallBack;

    public static IReviewCallBack getReviewCallBack() {
        return iReviewCallBack;
    }

    public static void setReviewCallBack(IReviewCallBack iReviewCallBack) {
        SDKDevice.iReviewCallBack = iReviewCallBack;
    }

    /**
     * Only the first IReview SDK is asked to show a review. When there is none, the review
     * callback, if set, gets code 1.
     */
    public static void review() {
        boolean reviewed = false;
        for (BaseSdk sdk : SDKControl.getActiveSdks()) {
            if (sdk instanceof IReview) {
                ((IReview) sdk).showReview();
                reviewed = true;
                break;
            }
        }
        if (!reviewed) {
            if (iReviewCallBack != null) {
                iReviewCallBack.onCallBack(1, "无可以显示的评论");
            }
        }
    }

    public static void setReferrer(String referrer) {
        DeviceUtils.setReferrer(referrer);
    }

    public static String getReferrer() {
        return DeviceUtils.getReferrer();
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public static void setDeviceId(String deviceId) {
        DeviceUtils.setDeviceId(deviceId);
    }

    /**
     * @param milliseconds 震动的时长，单位是毫秒
     */
    public static void vibrate(int milliseconds) {
        // Depends on SDKControl having recorded the game activity, which happens only once that
        // activity has been created.
        Activity activity = SDKControl.getActivity();
        // 获得系统震动服务
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) { // 判断手机硬件是否有震动马达
            vibrator.vibrate(milliseconds);
        }
    }
}
