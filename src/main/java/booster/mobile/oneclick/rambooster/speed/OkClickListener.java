package booster.mobile.oneclick.rambooster.speed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate now" of the rate dialog: stores RATE_APP "1" so the dialog does not come again, then opens
 * the app's store page.
 */
class OkClickListener implements View.OnClickListener
{
	final DialogManager manager;
	final MemoryCleanerActivity activity;

    OkClickListener(DialogManager manager, MemoryCleanerActivity activity)
    {
        this.manager = manager;
        this.activity = activity;
    }

	@Override
	public void onClick(View v)
	{
		manager.dialog.dismiss();
		manager.settingsDb.updateSetting("RATE_APP", "1");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplication().getPackageName()));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
	}
}
