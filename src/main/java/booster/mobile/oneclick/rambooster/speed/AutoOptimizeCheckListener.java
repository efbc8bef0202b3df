/*
 * Persists the auto-optimize switch: each toggle writes "true" or "false" as text into the
 * SETTINGS_AUTO_OPTIMIZE column through the settings activity's appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class AutoOptimizeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

	AutoOptimizeCheckListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("SETTINGS_AUTO_OPTIMIZE", "" + isChecked);
	}
}
