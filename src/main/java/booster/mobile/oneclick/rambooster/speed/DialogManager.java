/*
 * Builds two custom dialogs, a file-details dialog listing the selected junk paths and an exit
 * dialog, both styled with fonts loaded once in the constructor. Whichever dialog was shown last
 * is kept in the package-visible dialog field. The button listeners keep a reference to this
 * manager and read that field when clicked, so each show call replaces the dialog they will
 * dismiss. The file dialog's clean button deletes the same shared selectedPaths list that its
 * RecyclerView displays.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import booster.mobile.oneclick.rambooster.speed.junk.JunkResultFragment;
import booster.mobile.oneclick.rambooster.speed.junk.PathAdapter;
import booster.mobile.oneclick.rambooster.speed.junk.SizeFormatter;

public class DialogManager
{
	/**
	 * Set by each show method and read by the click listeners at click time, so after a second
	 * show call every listener from this manager dismisses the newer dialog.
	 */
	Dialog dialog;
	/**
	 * Assigned only in showExitDialog, so it stays null until an exit dialog has been shown.
	 */
	SettingsDatabase settingsDb;
	private Activity activity = null;
	private Typeface regularFont;
	private Typeface boldFont;
	
	/**
	 * Both typefaces are read from the app's assets here, once, and reused by every dialog this
	 * manager builds; the font files must be present.
	 */
	public DialogManager(Activity activity)
	{
		this.activity = activity;
		regularFont = Typeface.createFromAsset(activity.getAssets() , "fonts/RobotoCondensed-Regular.ttf");
		boldFont = Typeface.createFromAsset(activity.getAssets() , "fonts/RobotoCondensed-Bold.ttf");
	}

	public void showFileDialog(String folder, double folderSize)
	{
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Get a layout inflater
		LayoutInflater inflater =(LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflate the dialog layout
		View dialogView = inflater.inflate(R.layout.dialog_clean_file,null, false);
		RecyclerView recyclerView;
		TextView title, size;
		FrameLayout buttonCancel;
		FrameLayout buttonClean;
		
		// Touching outside closes the dialog without running either button listener, so nothing is
		// deleted.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		
		recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
		buttonCancel = (FrameLayout) dialogView.findViewById(R.id.btn_cancel);
		buttonClean = (FrameLayout) dialogView.findViewById(R.id.btn_clean);
		title = (TextView) dialogView.findViewById(R.id.tv_title);
		size = (TextView) dialogView.findViewById(R.id.tv_size_size);
		
		((TextView)dialogView.findViewById(R.id.tv_title)).setSelected(true);
		((TextView)dialogView.findViewById(R.id.tv_title)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.tv_size_size)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.tv_size)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.tv_path)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.tv_cancel)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.tv_clean)).setTypeface(regularFont);
		
		// The title is the last path segment: "/sdcard/cache/tmp" gives "tmp", a name with no
		// slash is shown whole, and a trailing slash gives an empty title.
		String sizeString = SizeFormatter.formatSize(folderSize);
		String titleString = folder;
		if(folder.lastIndexOf( "/" ) != -1)
		{
			titleString = folder.substring(folder.lastIndexOf( "/" )+1, folder.length());
		}
		title.setText(titleString);
		size.setText(sizeString);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The list shows the shared selectedPaths, not the contents of folder, so the rows match
		// exactly what the clean button deletes.
		recyclerView.setAdapter(new PathAdapter(activity, JunkResultFragment.selectedPaths));
		// Keeps the list from taking focus inside the dialog.
		recyclerView.setFocusable(false);
		recyclerView.setFocusableInTouchMode(false);
		
		// Cancel only dismisses; clean deletes the selected files and then dismisses.
		buttonCancel.setOnClickListener(new DismissClickListener(this));
		buttonClean.setOnClickListener(new DeleteFilesClickListener(this));
		
		dialog.show();
	}

	/**
	 * The parameter hides the activity field, so this dialog belongs to the given screen, while
	 * the fonts still come from the activity passed to the constructor.
	 */
	public void showExitDialog(MemoryCleanerActivity activity) 
	{
		dialog = new Dialog(activity);
		// A new SettingsDatabase is opened on every call and kept in settingsDb, so code that
		// reaches this manager can use it.
		settingsDb = new SettingsDatabase(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the inflated layout's own shape show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Get a layout inflater
		LayoutInflater inflater =(LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflate the dialog layout
		View dialogView = inflater.inflate(R.layout.exit_dialog,null, false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		
		((TextView)dialogView.findViewById(R.id.title_dialog)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.content_dialog)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.btn_quit)).setTypeface(regularFont);
		((TextView)dialogView.findViewById(R.id.btn_ok)).setTypeface(boldFont);
		TextView notnowButton = (TextView) dialogView.findViewById(R.id.btn_quit);
		TextView rateNowButton = (TextView) dialogView.findViewById(R.id.btn_ok);

		// Quit closes the dialog and finishes the activity; OK goes to OkClickListener with the
		// same manager and activity.
		notnowButton.setOnClickListener(new QuitClickListener(this, activity));
		rateNowButton.setOnClickListener(new OkClickListener(this, activity));
		
		dialog.show();
	}
}
