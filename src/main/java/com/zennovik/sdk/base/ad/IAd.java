/*
 * Ad contract: check readiness and show an ad, both given typed parameters.
 */
package com.zennovik.sdk.base.ad;

import com.zennovik.sdk.base.ISdk;

public interface IAd<T extends BaseAdParams> extends ISdk {

    boolean isAdReady(T param);

    boolean showAd(T params);
}
