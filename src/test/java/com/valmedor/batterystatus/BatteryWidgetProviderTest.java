/*
 * Places one battery widget through Robolectric's widget manager and checks its placeholder. It
 * then runs the service that the widget's placement asked for and checks that each battery
 * broadcast reaches the placed widget. The shadow below makes provider-wide updates land on each
 * widget id, so getViewFor shows them.
 */
package com.valmedor.batterystatus;

import static com.valmedor.batterystatus.MainActivityTest.battery;
import static com.valmedor.batterystatus.MainActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatteryWidgetProviderTest.ShadowWidgetHost.class)
public class BatteryWidgetProviderTest {

    /** Robolectric's manager drops updates by provider; a home screen applies them to each widget. */
    @Implements(AppWidgetManager.class)
    public static class ShadowWidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // getAppWidgetIds(provider) lists the ids made by createWidget. Without this call,
            // getViewFor would keep showing the first layout after every broadcast.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void placedWidgetShowsPlaceholderThenEachBatteryLevel() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The new widget starts at progress 100 with the placeholder text spelled as below, before
        // any battery data arrives.
        int widgetId = widgets.createWidget(BatteryWidgetProvider.class, R.layout.batter_status);
        assertWidget(widgets.getViewFor(widgetId), 100, "Getting Batter Info");

        // Placing the widget asked for BatteryWidgetReceiver. Robolectric only records that
        // request, so the test builds and creates the service so that its receiver gets
        // registered.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryWidgetReceiver.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(BatteryWidgetReceiver.class, started).create();
        // Each level goes to both the progress bar and the text, 57 then 80, and the second update
        // replaces the first.
        send(battery(BatteryManager.EXTRA_LEVEL, 57));
        assertWidget(widgets.getViewFor(widgetId), 57, "57");
        send(battery(BatteryManager.EXTRA_LEVEL, 80));
        assertWidget(widgets.getViewFor(widgetId), 80, "80");
    }

    private static void assertWidget(View widget, int progress, String text) {
        assertEquals(progress, ((ProgressBar) widget.findViewById(R.id.progressBar)).getProgress());
        assertEquals(text, ((TextView) widget.findViewById(R.id.txtview)).getText().toString());
    }
}
