package com.dorderia.apps.verysimpledigitaldeskclock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Clock widget that also shows the date; tapping it opens FullscreenActivity.
 */
public class WidgetClockWithDate extends AppWidgetProvider {
	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		for (int widgetId : appWidgetIds) {

		}

		// A single RemoteViews goes to all instances through the ComponentName.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_clock_with_date);
		ComponentName watchWidget = new ComponentName(context, WidgetClockWithDate.class);

		// Register an onClickListener
		Intent clickIntent = new Intent(context, this.getClass());
		// onReceive checks for this exact action string before acting on a tap.
		clickIntent.setAction("automaticWidgetSyncButtonClick");

		PendingIntent pendingIntent;
		// From Android 12 on, a PendingIntent needs an explicit mutability flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
					PendingIntent.FLAG_IMMUTABLE);
		} else {
			// Request code 0 with the same intent gives one PendingIntent shared by every
			// instance.
			pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, 0);
		}

		remoteViews.setOnClickPendingIntent(R.id.widget_clock_button, pendingIntent);

		appWidgetManager.updateAppWidget(watchWidget, remoteViews);
	}

	@Override
	public final void onEnabled(Context context) {
		// Enter relevant functionality for when the first widget is created
	}

	@Override
	public final void onDisabled(Context context) {
		// Enter relevant functionality for when the last widget is disabled
	}

	@Override
	public final void onReceive(Context context, Intent intent){
		// Lets the base class route the regular widget broadcasts first.
		super.onReceive(context, intent);
		if ("automaticWidgetSyncButtonClick".equals(intent.getAction())) {
			// The received intent is retargeted at FullscreenActivity, its action kept, in a new
			// task as a receiver has none.
			Intent startActivity = intent.setComponent(
					new ComponentName(context.getPackageName(),
							 FullscreenActivity.class.getName()));
			context.startActivity(startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
