package booster.mobile.oneclick.rambooster.speed;

import android.view.View;
import android.widget.AdapterView;

/**
 * This class handles clicks on items of the other apps list to put them into the ignore list
 */
class IgnoreAppRemoveListener implements AdapterView.OnItemClickListener {

    final IgnoreAppActivity activity;

    /**
     * Constructor
     *
     * @param ignoreAppActivity the activity runs
     */

    IgnoreAppRemoveListener(IgnoreAppActivity ignoreAppActivity) {
        activity = ignoreAppActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every read of otherApps.get(position) comes before remove(position); moving the removal
        // up would act on the next item instead.
        activity.otherApps.get(position).setChecked(true);
        activity.ignoredApps.add(activity.otherApps.get(position));
        activity.removeFromBackup(activity.otherApps.get(position).getPackageName());
        activity.appPrefs.insertIgnoredApp(activity.otherApps.get(position).getPackageName());
        activity.otherApps.remove(position);
        // The count shows the other apps that remain.
        activity.appCountText.setText("" + activity.otherApps.size());
        activity.ignoredApps = activity.moveUserAppsFirst(activity.ignoredApps);
        activity.otherAdapter.notifyDataSetChanged();
        // At least one ignored app exists after this click, so the empty text is hidden.
        activity.emptyText.setVisibility(View.INVISIBLE);
    }
}
