/*
 * Background service that keeps an ongoing notification showing battery level and temperature.
 * onCreate registers a ServiceBatteryReceiver for battery-changed broadcasts; that receiver fills
 * the fields below and then calls showNotification, which builds the notification from them.
 * onDestroy unregisters the same receiver instance.
 */
package com.valmedor.batterystatus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class BatteryNotificationService extends Service {

    /**
     * Written by ServiceBatteryReceiver before each showNotification call; temperature stays raw
     * in tenths of a degree.
     */
    int level = 0;
    String statusText = "";
    String iconPrefix = "";
    int temperature = -1;
    String health;

    private BroadcastReceiver receiver = new ServiceBatteryReceiver(this);

    public void showNotification(Context context) {

        // Drawable name is prefix plus level, e.g. battery_ and 57 give battery_57; getIdentifier
        // returns 0 when no drawable has that name.
        String icon = iconPrefix + String.valueOf(level);
        int iconId = getResources().getIdentifier("com.valmedor.batterystatus:drawable/" + icon, null, null);
        //Creating notification manager
        NotificationManager manager;
        Notification myNotication;
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent myIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, myIntent, 0);
        myNotication = new Notification.Builder(getApplicationContext()).setSmallIcon(iconId)
                .setTicker("Level").setWhen(System.currentTimeMillis()).setContentTitle("Battery Status")
                .setContentText("Level: " + String.valueOf(level) + "% Temperature: "
                        + temperature / 10 + " C").setContentIntent(pendingIntent).build();
        // Marks the notification as ongoing so the user cannot clear it with the others.
        myNotication.flags = Notification.FLAG_ONGOING_EVENT;
        // A fixed id makes each update replace the previous notification instead of adding another
        // one.
        manager.notify(215, myNotication);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, intFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
