// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): an ad loads on the main thread
// when the device is online, fails to load when it is not, and shows at once when ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    /** The error code of a load without a network. */
    static final int NO_NETWORK = -1;

    final String adUnitId;
    final Context context;
    final MaxAd ad = new MaxAd() {};
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.context = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(context, adUnitId, ad, listener, () -> ready = true);
    }

    /**
     * Reports display and hide at once on the caller's thread; the SDK shows a full-screen ad and
     * reports hide only when it is closed.
     */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        play();
        listener.onAdHidden(ad);
    }

    /** What the player sees between display and hide. */
    void play() {}

    static void load(Context context, String adUnitId, MaxAd ad, MaxAdListener listener, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                onReady.run();
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, NO_NETWORK);
            }
        });
    }
}
