/*
 * Plain field holder for one ad report; the codes are strings, e.g. ad_type "2" with action_type
 * "click" for a tapped interstitial.
 */
package com.zalnovio.sdk.bean;

/**
 * One ad event reported to the server (report_ad).
 */
public class AdReportData {
    public String ad_place;
    public String ad_id;
    /** "0" rewarded, "1" banner, "2" interstitial */
    public String ad_type;
    /** "show", "close" or "click" */
    public String action_type;
    /** the network that filled the ad */
    public String ad_platform;
    public int status;
}
