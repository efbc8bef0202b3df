/*
 * Keeps a HorizontalListView in step with its adapter by setting its flags and asking it to redraw
 * and lay out again.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.database.DataSetObserver;

/**
 * Observer implementation to refresh horizontal list view
 */
class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    /**
     * Constructor
     *
     * @param horizontalListView the list view to refresh
     */
    HorizontalListDataObserver(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        // On a change, dataChanged is set for the next layout pass to act on, and any touch in
        // progress is dropped.
        listView.dataChanged = true;
        listView.dataNotified = false;
        listView.cancelTouch();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // On invalidation, the view is reset and no change flag is set.
        listView.dataNotified = false;
        listView.cancelTouch();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
