/*
 * Persists the temperature-over notification switch: each toggle writes "true" or "false" as text
 * into the TEMP_OVER_NOTI column through appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class TempOverNotiCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

    TempOverNotiCheckListener(SettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("TEMP_OVER_NOTI", isChecked + "");
	}
}
