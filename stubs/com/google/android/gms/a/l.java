// Stand-in for the analytics tracker (shrunk name l): sending writes the hit to the Android log.
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class l {
    static final String TAG = "Analytics";
    private final String trackingId;
    private String screenName;

    l(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen that later hits belong to. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit, with the current screen name. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<String, String>(hit);
        sent.put("screen", screenName);
        Log.i(TAG, trackingId + " " + sent);
    }
}
