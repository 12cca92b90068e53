/*
 * Checks the notification service from start to finish. MainActivity asks for the service during
 * setup, and the test builds it from that request. Sticky battery broadcasts then update one
 * ongoing notification, and destroying the service stops further updates. Battery intents are
 * built and delivered with the battery and send helpers from MainActivityTest.
 */
package com.valmedor.batterystatus;

import static com.valmedor.batterystatus.MainActivityTest.battery;
import static com.valmedor.batterystatus.MainActivityTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BatteryNotificationServiceTest {

    @Test
    public void serviceStartedByMainScreenPostsOngoingBatteryNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records start requests, so the test builds the service from the
        // recorded intent. Only create is run, not startCommand, and that is enough for broadcasts
        // to reach it.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<BatteryNotificationService> service =
                Robolectric.buildService(BatteryNotificationService.class, started).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Temperature comes in tenths of a degree, so 287 shows as 28 C: the fraction is dropped,
        // not rounded up to 29.
        send(battery(BatteryManager.EXTRA_LEVEL, 57, BatteryManager.EXTRA_TEMPERATURE, 287,
                BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        Notification notification = shadowOf(manager).getNotification(215);
        assertEquals("Battery Status", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Level: 57% Temperature: 28 C", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The small icon is chosen by resource name, a prefix plus the level: battery_ and 57
        // while discharging.
        assertEquals("battery_57", app.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same level while charging switches the icon to the battery_charge_anim prefix, still
        // under id 215.
        send(battery(BatteryManager.EXTRA_LEVEL, 57, BatteryManager.EXTRA_TEMPERATURE, 287,
                BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        notification = shadowOf(manager).getNotification(215);
        assertEquals("battery_charge_anim57",
                app.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
        // A count of one shows that the charging update replaced the first notification rather
        // than adding a second.
        assertEquals(1, shadowOf(manager).size());

        service.destroy();
        // After destroy, a level-80 broadcast leaves the text at 57, so the service no longer
        // listens; the notification it posted stays.
        send(battery(BatteryManager.EXTRA_LEVEL, 80, BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("Level: 57% Temperature: 28 C",
                shadowOf(manager).getNotification(215).extras.getString(Notification.EXTRA_TEXT));
    }
}
