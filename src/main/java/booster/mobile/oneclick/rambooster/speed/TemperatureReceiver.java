/*
 * Handles a broadcast by writing the current temperature, in Celsius or Fahrenheit, into the
 * activity's CPU label. activity.temperature holds tenths of a degree. It comes from
 * AdEligibility.getCpuTemperature unless that reading is below 10 degrees.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.util.AdEligibility;

class TemperatureReceiver extends BroadcastReceiver
{

    final MemoryCleanerActivity activity;

    TemperatureReceiver(MemoryCleanerActivity memoryCleanerActivity)
    {
        super();
        activity = memoryCleanerActivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(context == null || activity.getApplicationContext() == null)
            return;

        activity.temperature = AdEligibility.getCpuTemperature();

        // fall back to the battery temperature when the reading is implausibly low
        if(activity.temperature/10.0f < 10){
            // Example: a reading of 80 gives 8.0, which is below 10, so the intent's temperature
            // extra is used instead, or 0 if that extra is absent.
            activity.temperature = intent.getIntExtra("temperature", 0);
        }

        // TEMP_UNIT "1" selects Celsius; any other value gives Fahrenheit.
        if (activity.pref.getSetting("TEMP_UNIT").equalsIgnoreCase("1"))
        {
            double temp = activity.temperature;
            String s = String.format("%.1f\u00B0C", temp/10);
            ((TextView)activity.findViewById(R.id.tv_cpu_cooler)).setText(activity.getString(R.string.cpu) + " " + s);
        } else
        {
            // Tenths are converted to Fahrenheit: 350 gives 32 + 63.0, which is 95.0°F.
            double temp = 32 + ((1.8 * activity.temperature) / 10);
            String s = String.format("%.1f\u00B0F", temp);
            ((TextView)activity.findViewById(R.id.tv_cpu_cooler)).setText(activity.getString(R.string.cpu) + " " + s);
        }


    }
}
