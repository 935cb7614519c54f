// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.ads.MaxAdView (ad service, not rebuilt).
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/**
 * The banner view; the bridge only holds it as a type.
 */
public class MaxAdView extends View {

    /**
     * The ad unit id is ignored and no banner ever loads here, unlike MAX.
     */
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }
}
