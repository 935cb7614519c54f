// Stand-in for the AppLovin MAX SDK's com.applovin.sdk.AppLovinSdkConfiguration (ad service, not rebuilt).
package com.applovin.sdk;

/**
 * What the init hands back. The stand-in serves live ads, never test mode.
 */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public boolean isTestModeEnabled() {
        return false;
    }
}
