/*
 * Ad result payload sent to Unity: a success flag plus ad info, with err inherited from
 * SdkResponse.
 */
package com.zennovik.sdk.unity.ad;

import com.zennovik.sdk.unity.base.SdkResponse;

public class AdResultResponse extends SdkResponse {

    //广告结果
    public boolean isSuccess;
    //广告信息
    public String adInfo;

    public AdResultResponse(boolean isSuccess, String adInfo) {
        this.isSuccess = isSuccess;
        this.adInfo = adInfo;
    }

}
