/*
 * Looks up pay and ad entries from the inherited SDK config by alias, and flattens the ad entries
 * into one list of distinct ad ids.
 */
package com.zennovik.sdk;

import com.zennovik.sdk.base.BaseSdkConfig;
import com.zennovik.sdk.base.ad.AdInfo;
import com.zennovik.sdk.base.ad.BaseAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwConfig extends BaseSdkConfig<AwPayInfo, BaseAdData> {
    public AwPayInfo getPayInfo(String alias) {
        // With no pay config, every lookup misses.
        if (payConfig == null) {
            return null;
        }
        for (AwPayInfo payInfo : payConfig) {
            if (payInfo.alias.equals(alias)) {
                return payInfo;
            }
        }
        return null;
    }

    //获取所有广告
    public List<BaseAdData> getAllAdData() {
        // Keyed by ad id with the first entry kept: aliases A {id1, id2} and B {id2, id3} give
        // three entries, in HashMap order rather than config order.
        Map<String, BaseAdData> hashMap = new HashMap<>();
        for (AdInfo<BaseAdData> adInfo : adConfig) {
            for (BaseAdData adData : adInfo.adData) {
                if (!hashMap.containsKey(adData.adId)) {
                    hashMap.put(adData.adId, adData);
                }
            }
        }
        return new ArrayList<>(hashMap.values());
    }

    public AdInfo<BaseAdData> getAdInfo(String alias) {
        for (AdInfo<BaseAdData> data : adConfig) {
            if (data.alias.equals(alias)) {
                return data;
            }
        }
        return null;
    }
}
