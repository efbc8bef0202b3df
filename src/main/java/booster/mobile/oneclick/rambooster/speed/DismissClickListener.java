/*
 * Closes whichever dialog the DialogManager currently holds when the view is clicked, and does
 * nothing else.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final DialogManager manager;

    DismissClickListener(DialogManager manager)
    {
        this.manager = manager;
    }

	@Override
	public void onClick(View v) 
	{
		manager.dialog.dismiss();
	}
}
