/*
 * Ad status payload sent to Unity, a status constant and the ad info, with err left null unless
 * set.
 */
package com.zennovik.sdk.unity.ad;

import com.zennovik.sdk.unity.base.SdkResponse;

public class AdStatusResponse extends SdkResponse {

    //广告状态
    public AdStatus status;
    //广告信息
    public String adInfo;


    public AdStatusResponse(AdStatus status,String adInfo) {
        this.status = status;
        this.adInfo = adInfo;
    }
}
