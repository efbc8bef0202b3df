package booster.mobile.oneclick.rambooster.speed;

/**
 * Runnable that requests a new layout of the horizontal list view
 */
class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    /**
     * Constructor
     *
     * @param horizontalListView the list view to lay out
     */
    HorizontalListLayoutRunnable(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void run() {
        // Lets requestLayout run later, on whichever thread runs this runnable.
        listView.requestLayout();
    }
}
