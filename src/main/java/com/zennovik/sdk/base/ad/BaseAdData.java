/*
 * One ad record: its kind, id, status and an untyped ad object.
 */
package com.zennovik.sdk.base.ad;

public class BaseAdData {

    public AdType adType;
    public String adId;
    public AdStatus status;
    public Object adObj;

}
