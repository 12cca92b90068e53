/*
 * Application subclass that hands out one analytics Tracker per TrackerType, creating each on its
 * first request and caching it in a map.
 */
package com.valmedor.batterystatus;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Activities reach this through a cast of getApplication(), which only works when this class is
 * the declared application class.
 */
public class GoogleAnalyticsTracker extends Application {

    public HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Synchronized so two callers cannot both miss the cache and create two trackers for the same
     * type.
     */
    synchronized public Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-XXXXXXXX-X");
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }
}
