/*
 * Home screen widget provider: each update first shows a full progress bar with a waiting message
 * and then starts BatteryWidgetReceiver as a service.
 */
package com.valmedor.batterystatus;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class BatteryWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget(context);
        Intent intent = new Intent(context, BatteryWidgetReceiver.class);
        context.startService(intent);
    }

    public void updateWidget(Context context) {

        RemoteViews remoteViews = new RemoteViews(

                context.getPackageName(), R.layout.batter_status);
        // Max and progress are both 100, so the bar shows full until a real level is written.
        remoteViews.setProgressBar(R.id.progressBar, 100, 100, false);
        remoteViews.setTextViewText(R.id.txtview, "Getting Batter Info");
        ComponentName me = new ComponentName(context, BatteryWidgetProvider.class);
        // Updates every instance of this widget at once through the provider's component name, not
        // just the ids passed to onUpdate.
        AppWidgetManager.getInstance(context).updateAppWidget(me, remoteViews);
    }
}
