/*
 * Passes every paid-revenue event of a banner ad to RevenueReporter.report unchanged.
 */
package applovin.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.login.RevenueReporter;

public final class BannerRevenueListener
        implements MaxAdRevenueListener
{
    @Override
    public void onAdRevenuePaid(MaxAd ad)
    {
        RevenueReporter.report(ad);
    }
}
