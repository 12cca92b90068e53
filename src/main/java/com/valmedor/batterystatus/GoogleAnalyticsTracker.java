package com.valmedor.batterystatus;

import android.app.Application;

import com.google.android.gms.a.c;
import com.google.android.gms.a.l;

import java.util.HashMap;

/**
 * Application that caches one tracker per TrackerType and creates each one on its first request.
 */
public class GoogleAnalyticsTracker extends Application {

    public HashMap<TrackerType, l> trackers = new HashMap<TrackerType, l>();

    /**
     * Synchronized so concurrent callers of this method cannot create two trackers for the same
     * type.
     */
    synchronized public l getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            c analytics = c.a(this);
            l t = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.a("UA-XXXXXXXX-X");
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.a(R.xml.global_tracker);
            } else {
                t = analytics.a(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }
}
