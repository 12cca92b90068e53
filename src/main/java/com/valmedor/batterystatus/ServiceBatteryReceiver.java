/*
 * Feeds battery-changed broadcasts into BatteryNotificationService. onReceive copies level, status
 * text, icon prefix, temperature and health label into the service's fields, then calls
 * showNotification so the notification is rebuilt from them. Any exception on this path is shown
 * as a toast instead of leaving onReceive.
 */
package com.valmedor.batterystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

class ServiceBatteryReceiver extends BroadcastReceiver {
    final BatteryNotificationService service;

    ServiceBatteryReceiver(BatteryNotificationService service) {
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Other actions are ignored and no notification is posted.
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

                // Level is 0 when the extra is absent, which makes the icon name end in 0.
                service.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                switch (status) {
                    // Only charging and discharging set the icon prefix; other statuses keep the
                    // earlier prefix, which on the first broadcast is the empty string.
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        service.statusText = "Charging";
                        service.iconPrefix = "battery_charge_anim";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        service.statusText = "Dis-charging";
                        service.iconPrefix = "battery_";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        service.statusText = "Full";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        service.statusText = "Not charging";
                        break;
                    default:
                        service.statusText = "";

                }

                // Kept raw in tenths of a degree; showNotification divides by 10 when building the
                // text, e.g. 305 shows as 30 C.
                service.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                // Same labels as the activity receiver, chosen through an if chain; any code not
                // listed, including unknown, gives Unknown.
                if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                    service.health = "Dead";
                } else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                    service.health = "Good";
                } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                    service.health = "Over Heat";
                } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                    service.health = "Over Voltage";
                } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                    service.health = "Unspecified Failure";
                } else {
                    service.health = "Unknown";
                }

                // Called only after all fields above are set, so the notification never mixes
                // values from two broadcasts.
                service.showNotification(context);
            }
        } catch (Exception e) {
            // Uses the broadcast context, so any failure while reading extras or building the
            // notification appears as a message.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
