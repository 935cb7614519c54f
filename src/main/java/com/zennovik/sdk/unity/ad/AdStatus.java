/*
 * Ad states as reported to Unity; Gson writes the constant names, so renaming one changes the
 * string sent.
 */
package com.zennovik.sdk.unity.ad;

public enum AdStatus {
    None,
    StartLoad,
    Attempt,
    LoadFail,
    LoadSuccess,
    Showed,
    Clicked,
    Closed,
}
