// Stand-in for the AppLovin MAX SDK's com.applovin.sdk.AppLovinSdkSettings (ad service, not rebuilt).
package com.applovin.sdk;

/**
 * SDK settings; only verbose logging is kept.
 */
public class AppLovinSdkSettings {
    boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
