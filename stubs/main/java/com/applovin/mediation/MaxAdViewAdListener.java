// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): what a banner reports.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
