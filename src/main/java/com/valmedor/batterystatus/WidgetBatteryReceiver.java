/*
 * Updates the home screen widget from battery-changed broadcasts: it stores the level on the
 * BatteryWidgetReceiver it was built with, sets the progress bar and text to that level, and
 * pushes the views to every BatteryWidgetProvider instance.
 */
package com.valmedor.batterystatus;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.RemoteViews;

class WidgetBatteryReceiver extends BroadcastReceiver {
    final BatteryWidgetReceiver receiver;

    WidgetBatteryReceiver(BatteryWidgetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Other actions leave the widget unchanged.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

            receiver.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            RemoteViews remoteViews = new RemoteViews(

                    context.getPackageName(), R.layout.batter_status);
            // The level is used directly against a max of 100, e.g. 57 fills 57 of 100 and the
            // text shows 57; a missing extra gives 0.
            remoteViews.setProgressBar(R.id.progressBar, 100, receiver.level, false);
            remoteViews.setTextViewText(R.id.txtview, String.valueOf(receiver.level));

            ComponentName me = new ComponentName(context, BatteryWidgetProvider.class);

            AppWidgetManager.getInstance(context).updateAppWidget(me, remoteViews);
        }
    }
}
