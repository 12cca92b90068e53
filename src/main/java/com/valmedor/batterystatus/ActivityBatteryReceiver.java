/*
 * Turns each battery-changed broadcast into text on MainActivity's screen. onReceive reads the
 * level, status, temperature, health, plug source and technology extras, maps the integer codes to
 * labels, and stores every result in fields of the activity it was built with. It then pushes
 * those fields into the activity's TextViews. Because it writes those views directly, it has to be
 * registered only after MainActivity.onCreate has looked them up. Each call also sets a click
 * listener on the battery status button that opens the system power usage screen.
 */
package com.valmedor.batterystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Button;

class ActivityBatteryReceiver extends BroadcastReceiver {
    /**
     * Activity whose fields and views are written on every broadcast; the click listener also
     * reaches through here to start activities.
     */
    final MainActivity activity;

    ActivityBatteryReceiver(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The click listener is set here on every broadcast rather than in MainActivity.onCreate,
        // so it is attached once the first battery-changed intent arrives and replaced on each
        // later one.
        Button btnBatterStatus = (Button) activity.findViewById(R.id.btnBatteryStatus);
        btnBatterStatus.setOnClickListener(new BatteryStatusClickListener(this));

        String action = intent.getAction();
        // Only the battery-changed action is handled; any other intent leaves the fields and the
        // screen untouched.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            activity.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    activity.statusText = "Charging";
                    activity.iconPrefix = "battery_charge_anim";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    activity.statusText = "Dis-charging";
                    activity.iconPrefix = "battery_";
                    break;
                // Full and not charging set only the label, so iconPrefix keeps the value from the
                // last charging or discharging broadcast.
                case BatteryManager.BATTERY_STATUS_FULL:
                    activity.statusText = "Full";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    activity.statusText = "Not charging";
                    break;
                default:
                    activity.statusText = "";

            }
            // Raw value in tenths of a degree; -1 when the extra is absent, which the later
            // division by 10 truncates to 0.
            activity.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

            switch (health) {
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    activity.health = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    activity.health = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    activity.health = "Over Heat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    activity.health = "Over Voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    activity.health = "Unspecified Failure";
                    break;
                default:
                    activity.health = "Unknown";

            }

            // The raw plug code is kept in plugged; 0, meaning on battery, and any unlisted code
            // both show as Unknown.
            activity.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            switch (activity.plugged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    activity.pluggedText = "AC";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    activity.pluggedText = "USB";
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    activity.pluggedText = "Wireless";
                    break;
                default:
                    activity.pluggedText = "Unknown";
            }

            // Null when the extra is missing; String.valueOf below then shows the text null
            // instead of throwing.
            activity.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

            // Reported in tenths of a degree Celsius
            activity.temperature = activity.temperature / 10;

            activity.levelView.setText(String.valueOf(activity.level) + "%");
            activity.technologyView.setText(String.valueOf(activity.technology));
            // The temperature was already divided by 10 with integer division, so a raw 312 is
            // shown as 31 C and the fraction is dropped.
            activity.temperatureView.setText(String.valueOf(activity.temperature) + " C");
            activity.pluggedView.setText(String.valueOf(activity.pluggedText));
            activity.healthView.setText(String.valueOf(activity.health));
            activity.statusView.setText(String.valueOf(activity.statusText));
        }
    }
}
