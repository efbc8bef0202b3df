/*
 * Handles the dialog's clean button: deletes each path in JunkResultFragment's shared
 * selectedPaths list, then closes the dialog held by the DialogManager.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;

import java.io.File;

import booster.mobile.oneclick.rambooster.speed.junk.JunkResultFragment;

class DeleteFilesClickListener implements View.OnClickListener
{
	final DialogManager manager;

    DeleteFilesClickListener(DialogManager manager)
    {
        this.manager = manager;
    }

	@Override
	public void onClick(View v)
	{
		for(String itemPath : JunkResultFragment.selectedPaths)
		{
			File file = new File(itemPath);
			if(file!= null)
			{
				// The boolean result of delete is not checked, so a path that cannot be removed is
				// skipped without notice.
				file.delete();
			}
		}
		manager.dialog.dismiss();
	}
}
