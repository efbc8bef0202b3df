/*
 * Saves the show-notification switch, then reads the stored value back to choose what to do. When
 * it is on, it opens NotificationActivity and broadcasts MEMORY_CLEAN_NOTIFICATION_UPDATE with
 * mode 0. When it is off, it sends the same action with mode 1, so receivers tell the two cases
 * apart by that extra.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.Intent;
import android.widget.CompoundButton;

import booster.mobile.oneclick.rambooster.speed.activity.NotificationActivity;

class ShowNotificationCheckListener  implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

	ShowNotificationCheckListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		activity.appPrefs.updateSetting("SHOW_NOTIFICATION", isChecked + "");
		// The stored value is re-read instead of using isChecked, so any value other than "false",
		// in any case, counts as enabled.
		if(!activity.appPrefs.getSetting("SHOW_NOTIFICATION").equalsIgnoreCase("false"))
		{
			Intent mIntent = new Intent(activity.getApplicationContext(), NotificationActivity.class);
			activity.startActivity(mIntent);
			
			Intent intent = new Intent();
			intent.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
			intent.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 0);
			activity.sendBroadcast(intent);
		}
		else
		{
			Intent intent = new Intent();
			intent.setAction("MEMORY_CLEAN_NOTIFICATION_UPDATE");
			intent.putExtra("MEMORY_CLEAN_NOTIFICATION_UPDATE_MODE", 1);
			activity.sendBroadcast(intent);
		}
	}
}
