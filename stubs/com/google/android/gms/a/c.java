// Stand-in for the analytics service's entry point (shrunk name c): no network; trackers write
// their hits to the Android log.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

public class c {
    private static c instance;
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized c a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new c(app);
        }
        return instance;
    }

    /** A tracker for this tracking id. */
    public l a(String trackingId) {
        return new l(trackingId);
    }

    /** A tracker whose id is the string "ga_trackingId" of this xml config. */
    public l a(int configResId) {
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return new l(parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker config " + configResId, e);
        }
        throw new IllegalArgumentException("No ga_trackingId in tracker config " + configResId);
    }

    /**
     * The screen reports of an activity. Java resolves c.a(activity) and c.a(activity).a(activity)
     * to the same method, so the lookup from an activity hands back its own type.
     */
    public static Screens a(Activity activity) {
        return new Screens();
    }

    public static class Screens {

        /** Notes that a screen started. */
        public void a(Activity activity) {
            Log.i(l.TAG, "start " + activity.getClass().getSimpleName());
        }

        /** Notes that a screen stopped. */
        public void c(Activity activity) {
            Log.i(l.TAG, "stop " + activity.getClass().getSimpleName());
        }
    }
}
