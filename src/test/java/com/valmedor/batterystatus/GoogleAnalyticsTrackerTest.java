/*
 * Runs the app's GoogleAnalyticsTracker application with both analytics classes shadowed. Hits and
 * activity start and stop reports therefore land in one list in call order. The test checks that
 * trackers are cached per type and that each screen sends its screen view before its start is
 * reported.
 */
package com.valmedor.batterystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleAnalyticsTrackerTest.ShadowTracker.class, GoogleAnalyticsTrackerTest.ShadowGoogleAnalytics.class})
public class GoogleAnalyticsTrackerTest {
    // Static and shared by both shadows, so the test clears it first and then reads the order of
    // all calls.
    static final List<String> sent = new ArrayList<>();

    /** Records the hits and screen reports as the analytics service would get them. */
    @Implements(Tracker.class)
    public static class ShadowTracker {
        @RealObject
        Tracker tracker;

        @Implementation
        public void send(Map<String, String> hit) {
            // &tid, &t and &cd are the tracking id, the hit type and the screen name the tracker
            // holds at the moment the hit is sent.
            sent.add(tracker.get("&tid") + " " + hit.get("&t") + " " + tracker.get("&cd"));
        }
    }

    @Implements(GoogleAnalytics.class)
    public static class ShadowGoogleAnalytics {
        @Implementation
        public void reportActivityStart(Activity activity) {
            sent.add("start " + activity.getClass().getSimpleName());
        }

        @Implementation
        public void reportActivityStop(Activity activity) {
            sent.add("stop " + activity.getClass().getSimpleName());
        }
    }

    @Test
    public void oneTrackerPerTypeAndBothScreensReportTheirViewsStartsAndStops() {
        sent.clear();
        GoogleAnalyticsTracker app = (GoogleAnalyticsTracker) RuntimeEnvironment.getApplication();
        Tracker appTracker = app.getTracker(TrackerType.APP_TRACKER);
        assertSame(appTracker, app.getTracker(TrackerType.APP_TRACKER));
        // Each type maps to its own tracking id, and a null type still yields a tracker with a
        // third id.
        assertEquals("UA-XXXXXXXX-X", appTracker.get("&tid"));
        assertEquals("UA-XXXXXXXX-G", app.getTracker(TrackerType.GLOBAL_TRACKER).get("&tid"));
        assertEquals("UA-XXXXXXXX-E", app.getTracker(null).get("&tid"));

        // MainActivity is set up and then stopped, while ThemeChooser is only set up, so the list
        // ends with the second screen's start and no stop.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        Robolectric.buildActivity(ThemeChooser.class).setup();
        assertEquals(List.of("UA-XXXXXXXX-X screenview Home", "start MainActivity", "stop MainActivity",
                "UA-XXXXXXXX-X screenview Theme Chooser", "start ThemeChooser"), sent);
        assertSame(appTracker, app.getTracker(TrackerType.APP_TRACKER));
    }
}
