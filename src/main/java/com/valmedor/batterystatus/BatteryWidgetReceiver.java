/*
 * A started service that keeps one battery-change receiver registered from onCreate until
 * onDestroy, for as long as it runs; the receiver gets this service at construction, which gives
 * it a way to reach the level field.
 */
package com.valmedor.batterystatus;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the widget up to date while it runs. WidgetBatteryReceiver writes the level below on each
 * battery broadcast.
 */
public class BatteryWidgetReceiver extends Service {

    int level = 0;

    /**
     * Built when the service is constructed, before onCreate. onDestroy unregisters this same
     * instance; a new receiver there would not match the one that was registered.
     */
    private BroadcastReceiver receiver = new WidgetBatteryReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_BATTERY_CHANGED is sticky, so the widget gets the current level soon after
        // registering.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
