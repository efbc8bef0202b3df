/*
 * Persists the junk-over notification switch: each toggle writes "true" or "false" as text into
 * the JUNK_OVER_NOTI column through appPrefs.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.widget.CompoundButton;

class JunkOverNotiCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

    JunkOverNotiCheckListener(SettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("JUNK_OVER_NOTI", isChecked +"");
	}
}
