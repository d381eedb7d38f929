// Stand-in for com.google.android.gms.analytics (not the library's code), written from the app's calls.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/** Hands out trackers that keep their hits in memory; nothing is sent anywhere. */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(String.valueOf(configResId));
    }

    /** No automatic activity tracking in this stand-in. */
    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
