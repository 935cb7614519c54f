/*
 * Base for ad request parameters, carrying only the ad alias.
 */
package com.zennovik.sdk.base.ad;

public class BaseAdParams {
    public String adAlias;
}
