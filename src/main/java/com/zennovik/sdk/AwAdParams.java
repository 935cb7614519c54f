/*
 * Ad request params adding the placement that AwSdk.showAd passes through.
 */
package com.zennovik.sdk;

import com.zennovik.sdk.base.ad.BaseAdParams;

public class AwAdParams extends BaseAdParams {
    public String adPlace;
}
