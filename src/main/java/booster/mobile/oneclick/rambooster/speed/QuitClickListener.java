/*
 * Handles the exit dialog's quit button: it closes the manager's dialog first and then finishes
 * the memory-cleaner activity, leaving that screen.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;

class QuitClickListener implements View.OnClickListener
{
	final DialogManager manager;
	final MemoryCleanerActivity activity;

	
    QuitClickListener(DialogManager manager, MemoryCleanerActivity activity)
    {
        this.manager = manager;
        this.activity = activity;
    }

	@Override
	public void onClick(View v)
	{
		manager .dialog.dismiss();
		activity.finish();
	}
}
