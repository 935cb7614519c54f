/*
 * Serializable SDK configuration holding the enable flag, ad slots and pay items. init() gives
 * each ad data entry that has no ad type the type of its enclosing ad entry, and resets that
 * entry's status to NONE.
 */
package com.zennovik.sdk.base;

import com.zennovik.sdk.base.ad.AdInfo;
import com.zennovik.sdk.base.ad.AdStatus;
import com.zennovik.sdk.base.ad.AdType;
import com.zennovik.sdk.base.ad.BaseAdData;
import com.zennovik.sdk.base.pay.PayInfo;

import java.io.Serializable;
import java.util.List;

public class BaseSdkConfig<T extends PayInfo, K extends BaseAdData> implements Serializable {
    /**
     * 类名
     */
    public String className;
    /**
     * 是否启用
     */
    public boolean enable;

    /**
     * 广告配置
     **/
    public List<AdInfo<K>> adConfig;

    public List<T> payConfig;

    public BaseSdkConfig() {
    }

    public void init() {
        if (adConfig == null) {
            return;
        }
        for (AdInfo<K> adInfo : adConfig) {
            for (K adData : adInfo.adData) {
                // Entries that already have a type other than NONE keep both their type and their
                // status.
                if (adData.adType == null || adData.adType == AdType.NONE) {
                    adData.adType = adInfo.type;
                    adData.status = AdStatus.NONE;
                }
            }
        }
    }
}
