/*
 * Supplies the RAM-boost widget. On each system update it builds widget_ram_boots with both
 * progress bars and the percent text set to the used-memory reading, and wires a tap to the boost
 * broadcast. MyBroadcastRAMBoostReceiver shares createBoostIntent and updateWidgetViews to push
 * its own refreshes and animation frames.
 */
package booster.mobile.oneclick.rambooster.speed.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import booster.mobile.oneclick.rambooster.speed.R;
import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;

public class WidgetRAMBoostProvider extends AppWidgetProvider {
	
	public WidgetRAMBoostProvider(){}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		int progressValue;
		// appWidgetIds is not consulted; every instance gets the same view through
		// updateWidgetViews.
		progressValue = AdEligibility.getUsedMemoryPercent(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_ram_boots);
		views.setOnClickPendingIntent(R.id.btnlayout_widget, createBoostIntent(context));
		views.setProgressBar(R.id.progressBar1, 100, progressValue, false);
		views.setProgressBar(R.id.progressBar2, 100, progressValue, false);
		views.setTextViewText(R.id.tv, progressValue+"%");
		updateWidgetViews(context, views);
		
		
	}
	
	public static PendingIntent createBoostIntent(Context context)
	{
		Intent boostIntent = new Intent();
		boostIntent.setAction("MEMORY_CLEAN_WIDGET_BOOST");
		boostIntent.setPackage(context.getPackageName());
		// Request code 0 and FLAG_UPDATE_CURRENT make each call return the same PendingIntent,
		// updated in place rather than creating a new one.
		PendingIntent boostPIntent = PendingIntent.getBroadcast(context, 0, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return boostPIntent;
	}
	
	public static void updateWidgetViews(Context context, RemoteViews views)
	{
		ComponentName compName = new ComponentName(context, WidgetRAMBoostProvider.class);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        widgetManager.updateAppWidget(compName, views);
	}

}
