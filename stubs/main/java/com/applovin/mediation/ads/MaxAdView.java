// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): a banner that loads as the
// other ads do and reports a tap on it as a click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {};
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> listener.onAdClicked(ad));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads once, with no automatic refresh, unlike MAX banners, which refresh by default.
     */
    public void loadAd() {
        MaxInterstitialAd.load(getContext(), adUnitId, ad, listener, () -> {});
    }
}
