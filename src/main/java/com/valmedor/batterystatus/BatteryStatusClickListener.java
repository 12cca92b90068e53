/*
 * Click handler that opens the system power usage summary screen, starting it through the activity
 * held by the receiver it was created with.
 */
package com.valmedor.batterystatus;

import android.content.Intent;
import android.view.View;

class BatteryStatusClickListener implements View.OnClickListener {
    final ActivityBatteryReceiver receiver;

    BatteryStatusClickListener(ActivityBatteryReceiver receiver) {
        this.receiver = receiver;

    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        receiver.activity.startActivity(intent);
    }
}
