package booster.mobile.oneclick.rambooster.speed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands touch events to the gesture detector of the horizontal list view
 */
class HorizontalListTouchListener implements View.OnTouchListener {
    /**
     * The list view whose gesture detector gets every touch.
     */
    final HorizontalListView listView;

    /**
     * Constructor
     *
     * @param horizontalListView the list view that receives the touches
     */
    HorizontalListTouchListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so the touch counts as consumed only when the detector
        // handled it.
        return listView.gestureDetector.onTouchEvent(event);
    }

}
