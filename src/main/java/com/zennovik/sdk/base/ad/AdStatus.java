/*
 * Lifecycle states for an ad; NONE is also the default status in AdInfo.
 */
package com.zennovik.sdk.base.ad;

public enum AdStatus {
    NONE,
    LOADING,
    LOADED,
    FAILED,
    CLOSED,
    SHOWED,
    CLICKED,
}
