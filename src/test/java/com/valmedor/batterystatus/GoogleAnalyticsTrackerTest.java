package com.valmedor.batterystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.android.gms.a.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsTrackerTest {

    static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void oneTrackerPerTypeAndBothScreensReportTheirViewsStartsAndStops() {
        GoogleAnalyticsTracker app = (GoogleAnalyticsTracker) RuntimeEnvironment.getApplication();
        l appTracker = app.getTracker(TrackerType.APP_TRACKER);
        assertSame(appTracker, app.getTracker(TrackerType.APP_TRACKER));
        assertNotSame(appTracker, app.getTracker(TrackerType.GLOBAL_TRACKER));
        app.getTracker(TrackerType.GLOBAL_TRACKER).a(new com.google.android.gms.a.g().a());
        app.getTracker(null).a(new com.google.android.gms.a.g().a());
        assertEquals(List.of("UA-XXXXXXXX-G {hit=screenview, screen=null}",
                "UA-XXXXXXXX-E {hit=screenview, screen=null}"), sent());

        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        Robolectric.buildActivity(ThemeChooser.class).setup();
        assertEquals(List.of("UA-XXXXXXXX-X {hit=screenview, screen=Home}", "start MainActivity", "stop MainActivity",
                "UA-XXXXXXXX-X {hit=screenview, screen=Theme Chooser}", "start ThemeChooser"), sent());
        assertSame(appTracker, app.getTracker(TrackerType.APP_TRACKER));
    }
}
