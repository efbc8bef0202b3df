/*
 * Filters the ignore screen's lists as the user types. searchActive selects which list is
 * filtered, otherApps or ignoredApps. On the first change, the full list is copied into
 * searchBackup, and each later change rebuilds the visible list from that copy.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.text.Editable;
import android.text.TextWatcher;

import booster.mobile.oneclick.rambooster.speed.junk.JunkItem;

/**
 * This class detects input in search box of ignore list activity.
 */
class IgnoreAppSearchWatcher implements TextWatcher {
    final IgnoreAppActivity activity;

    /**
     * Constructor
     *
     * @param ignoreAppActivity activity runs
     */
    IgnoreAppSearchWatcher(IgnoreAppActivity ignoreAppActivity) {
        activity = ignoreAppActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.searchActive) {
            // The copy is taken only while searchBackup is empty, so later keystrokes filter the
            // full list and not the results of the previous filter.
            if (activity.searchBackup.size() == 0) {
                activity.searchBackup.addAll(activity.otherApps);
            }
            activity.otherApps.clear();
            // Clearing the text puts the whole backed-up list back.
            if (s.length() == 0) {
                activity.otherApps.addAll(activity.searchBackup);
            } else {
                for (int i = 0; i < activity.searchBackup.size(); i++) {
                    JunkItem item = activity.searchBackup.get(i);
                    // The match is a case-insensitive substring test. For example, "ma" keeps both
                    // "Maps" and "Gmail".
                    if (item.getTitle().toString().toLowerCase().contains(s.toString().toLowerCase())) {
                        activity.otherApps.add(item);
                    }
                }
            }

            activity.otherAdapter.notifyDataSetChanged();
        } else {
            if (activity.searchBackup.size() == 0) {
                activity.searchBackup.addAll(activity.ignoredApps);
            }
            activity.ignoredApps.clear();
            if (s.length() == 0) {
                activity.ignoredApps.addAll(activity.searchBackup);
            } else {
                for (int i = 0; i < activity.searchBackup.size(); i++) {
                    JunkItem item = activity.searchBackup.get(i);
                    if (item.getTitle().toString().toLowerCase().contains(s.toString().toLowerCase())) {
                        activity.ignoredApps.add(item);
                    }
                }
            }

            // ignoredAdapter is checked for null before it is notified. otherAdapter above is
            // called without a check.
            if (activity.ignoredAdapter != null) {
                activity.ignoredAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
