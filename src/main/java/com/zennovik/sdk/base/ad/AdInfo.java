/*
 * Groups per-ad data records under one alias; type and status start as NONE.
 */
package com.zennovik.sdk.base.ad;

public class AdInfo<T extends BaseAdData> {

    public String alias;
    public AdType type = AdType.NONE;
    public AdStatus status = AdStatus.NONE;
    public T[] adData;

}
