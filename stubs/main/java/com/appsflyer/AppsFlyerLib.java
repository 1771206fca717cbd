// Stand-in for the AppsFlyer SDK (its server cannot be reached): tracking logs each event under
// the tag AppsFlyer instead of sending it.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
    }

    public void startTracking(Application application) {
        tracking = devKey != null;
        Log.i(TAG, tracking ? "tracking started" : "not started: init first");
    }

    /**
     * Only logs the event and its values, sorted by key, under AppsFlyer; the SDK sends them to
     * its server.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + (eventValues == null ? "" : " " + new TreeMap<>(eventValues)));
    }
}
