/*
 * Handles taps on the ignore list screen. The back and cancel controls go back. The add button
 * switches the screen from the ignored apps to the other apps so the user can choose more apps to
 * ignore. The search button swaps the title bar for the search box and opens the keyboard. The
 * searchActive flag set here tells IgnoreAppSearchWatcher which list the search filters.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * This class handle click action on views in the ignore list activity
 */

class IgnoreAppClickListener implements View.OnClickListener {

    final IgnoreAppActivity activity;

    /**
     * Constructor
     *
     * @param ignoreAppActivity the activity runs
     */
    IgnoreAppClickListener(IgnoreAppActivity ignoreAppActivity) {
        activity = ignoreAppActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
            case R.id.btn_add:
                // Nothing happens until otherAdapter has been set.
                if (activity.otherAdapter != null) {
                    // A search of the ignored list still open gives that list back its backup, so
                    // the backup only ever holds the list being searched.
                    if (activity.searchBackup.size() != 0) {
                        activity.ignoredApps.clear();
                        activity.ignoredApps.addAll(activity.searchBackup);
                        activity.searchBackup.clear();
                        activity.ignoredAdapter.notifyDataSetChanged();
                    }
                    // From here on, searches filter otherApps and no longer filter ignoredApps.
                    activity.searchActive = true;
                    // The counter now shows how many apps are available to add.
                    activity.appCountText.setText("" + activity.otherApps.size());
                    activity.otherAdapter.notifyDataSetChanged();
                    activity.titleView.setText(R.string.add_app_ignore);
                    activity.emptyText.setVisibility(View.GONE);
                    // The other apps list is shown only when it has at least one app. Otherwise
                    // both lists stay as they are and only the empty text appears.
                    if (activity.otherApps.size() > 0) {
                        activity.ignoredListView.setVisibility(View.GONE);
                        activity.otherListView.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyText.setVisibility(View.VISIBLE);
                    }

                    // The add button and its layout are both hidden while the user is choosing
                    // apps to add.
                    activity.addButton.setVisibility(View.GONE);
                    activity.addButtonLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.icon_cancel:
                activity.onBackPressed();
                break;
            case R.id.btn_search: {
                // The title, search button and count are hidden so the search box can take their
                // place.
                activity.titleView.setVisibility(View.GONE);
                activity.searchButton.setVisibility(View.GONE);
                activity.appCountLayout.setVisibility(View.GONE);
                activity.searchLayout.setVisibility(View.VISIBLE);
                activity.searchEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the soft keyboard at once for the focused search field.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            }
        }
    }


}
