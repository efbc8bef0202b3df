/*
 * Persists the fast-charge switch: each toggle writes "true" or "false" as text into the
 * FAST_CHARGE_ENABLE column through appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class FastChargeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

    FastChargeCheckListener(SettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("FAST_CHARGE_ENABLE", isChecked + "");
	}
}
