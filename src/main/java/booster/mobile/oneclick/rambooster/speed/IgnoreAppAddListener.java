/*
 * Moves a tapped app from the ignored list back to the other apps list. The change is made on the
 * activity's lists, its search backup and the stored preferences, and then the count and the empty
 * text are updated.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.widget.AdapterView;

/**
 * This class handles clicks on items in the ignore list to take them out of it
 */
class IgnoreAppAddListener implements AdapterView.OnItemClickListener {
    final IgnoreAppActivity activity;

    /**
     * Constructor
     *
     * @param ignoreAppActivity activity runs
     */
    IgnoreAppAddListener(IgnoreAppActivity ignoreAppActivity) {
        activity = ignoreAppActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every read of get(position) has to happen before remove(position) below. After the
        // removal, that index points at the next app.
        activity.ignoredApps.get(position).setChecked(false);
        activity.otherApps.add(activity.ignoredApps.get(position));
        activity.removeFromBackup(activity.ignoredApps.get(position).getPackageName());
        activity.appPrefs.removeIgnoredApp(activity.ignoredApps.get(position).getPackageName());
        activity.ignoredApps.remove(position);
        activity.appCountText.setText("" + activity.ignoredApps.size());
        // The other list is replaced by the reordered list that moveUserAppsFirst returns.
        activity.otherApps = activity.moveUserAppsFirst(activity.otherApps);
        activity.ignoredAdapter.notifyDataSetChanged();
        // When the last ignored app is removed, the empty text is shown.
        if (activity.ignoredApps.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
