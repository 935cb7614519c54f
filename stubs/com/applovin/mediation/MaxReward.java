// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxReward (ad service, not rebuilt).
package com.applovin.mediation;

/**
 * The reward granted after a rewarded video; the bridge only passes it on.
 */
public final class MaxReward {
}
