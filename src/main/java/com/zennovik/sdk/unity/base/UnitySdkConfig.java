/*
 * Binds the base SDK config to PayInfo products and BaseAdData ad records.
 */
package com.zennovik.sdk.unity.base;

import com.zennovik.sdk.base.BaseSdkConfig;
import com.zennovik.sdk.base.ad.BaseAdData;
import com.zennovik.sdk.base.pay.PayInfo;

public class UnitySdkConfig extends BaseSdkConfig<PayInfo, BaseAdData> {

}
