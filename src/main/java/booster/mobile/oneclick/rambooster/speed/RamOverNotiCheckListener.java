/*
 * Persists the RAM-over notification switch: each toggle writes "true" or "false" as text into the
 * RAM_OVER_NOTI column through appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class  RamOverNotiCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

    RamOverNotiCheckListener(SettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("RAM_OVER_NOTI", isChecked + "");
	}
}
