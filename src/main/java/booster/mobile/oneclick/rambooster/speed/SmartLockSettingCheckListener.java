/*
 * Persists the smart-lock switch: each toggle writes "true" or "false" into the DATA_00 column
 * through appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class SmartLockSettingCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

    SmartLockSettingCheckListener(SettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("DATA_00", isChecked + "");
	}
}
