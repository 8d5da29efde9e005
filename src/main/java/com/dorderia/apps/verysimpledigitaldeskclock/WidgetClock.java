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
 * Home-screen clock widget; tapping it opens FullscreenActivity.
 */
public class WidgetClock extends AppWidgetProvider {
	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		for (int widgetId : appWidgetIds) {

		}

		// One RemoteViews is pushed to every instance of this provider through the ComponentName.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
												  R.layout.widget_clock);
		ComponentName watchWidget = new ComponentName(context, WidgetClock.class);

		// Register an onClickListener
		Intent clickIntent = new Intent(context, this.getClass());
		// This action must match the check in onReceive, or taps do nothing.
		clickIntent.setAction("automaticWidgetSyncButtonClick");

		PendingIntent pendingIntent;
		// Android 12 and later demand an explicit mutability flag on a PendingIntent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
					PendingIntent.FLAG_IMMUTABLE);
		} else {
			// Fixed request code 0 and an identical intent, so all instances share one
			// PendingIntent.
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
		// The base class still dispatches the standard widget broadcasts to onUpdate and the rest.
		super.onReceive(context, intent);
		if ("automaticWidgetSyncButtonClick".equals(intent.getAction())) {
			// Reuses the incoming intent, keeping its action, and changes the target component; from
			// a receiver the activity needs a new task.
			Intent startActivity = intent.setComponent(
					new ComponentName(context.getPackageName(),
							 FullscreenActivity.class.getName()));
			context.startActivity(startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
