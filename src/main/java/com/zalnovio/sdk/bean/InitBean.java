/*
 * AwInSDK.initSDK reads this answer: float_url goes to FloatBallHelper, and each ad id map, when
 * present, merges into AdManager.
 */
package com.zalnovio.sdk.bean;

import java.util.HashMap;

import callbacks.ResponseData;

/**
 * Answer of the platform init: the user centre page and the ad unit of each scene.
 */
public class InitBean extends ResponseData {
    public DataBean data;

    public static class DataBean {
        public String float_url;
        public HashMap<String, String> rewarded_ad_ids;
        public HashMap<String, String> interstitial_ad_ids;
    }
}
