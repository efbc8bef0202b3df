/*
 * Lays out the adapter's items in one horizontal row and scrolls it by an offset. Gesture
 * callbacks change nextX or start a Scroller fling, then request a layout. onLayout rebuilds the
 * children when dataNotified is false, takes the fling's position, clamps nextX to 0..maxX and
 * places each child shifted left by currentX.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Shows the adapter's views side by side in one row. A drag or fling scrolls the row, a tap on an
 * item is an item click and a long press an item long click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Set when the adapter's data changed; the next layout rebuilds the children and clears it.
     */
    boolean dataChanged = false;
    /**
     * Whether the children on screen stand for the adapter's current data.
     */
    boolean dataNotified = false;
    GestureDetector gestureDetector;
    private ListAdapter adapter;
    /**
     * One observer instance is kept so that setAdapter unregisters the same object it registered.
     */
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    private final Scroller scroller;
    /**
     * currentX is the offset of the last layout and nextX the offset the next layout aims for.
     * maxX is the largest offset onLayout allows.
     */
    private int currentX = 0;
    private int nextX = 0;
    private int maxX = 0;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the row stops a running fling where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left is
                // positive and raises the offset; onLayout clamps it.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a leftward fling has negative velocity but must
                // raise the offset.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The child index serves as the adapter position: onLayout adds one child per
                // adapter item, in order from index 0.
                int position = childIndexAt(e);
                if (position >= 0 && getOnItemClickListener() != null) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = childIndexAt(e);
                if (position >= 0 && getOnItemLongClickListener() != null) {
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(position), position, adapter.getItemId(position));
                }
            }
        });
        setOnTouchListener(new HorizontalListTouchListener(this));
    }

    private int childIndexAt(MotionEvent e) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // reset clears the offsets and the children, so the new adapter's items are built fresh on
        // the next layout.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Ends a fling or drag in progress.
     */
    void cancelTouch() {
        scroller.forceFinished(true);
        // Any drag distance not yet laid out is dropped.
        nextX = currentX;
    }

    /**
     * Drops the children and scrolls back to the start.
     */
    void reset() {
        currentX = 0;
        nextX = 0;
        maxX = 0;
        dataNotified = false;
        // removeAllViewsInLayout requests no layout itself, so requestLayout follows.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, so taps on items reach it too.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (!dataNotified) {
            removeAllViewsInLayout();
            // No convertView is passed, so each rebuild creates a new view for every adapter item.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
            dataNotified = true;
            dataChanged = false;
        }
        // While a fling runs, its current position replaces any drag offset.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        int x = 0;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is left unbounded so each child reports its natural width, and the height
            // is capped at the view's.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            x += child.getMeasuredWidth();
        }
        // Example: three 200 px children in a 500 px view give x = 600 and maxX = 100, so nextX
        // 150 is clamped to 100. Children that fit give maxX 0 and no scrolling.
        maxX = Math.max(0, x - (right - left));
        nextX = Math.max(0, Math.min(nextX, maxX));
        currentX = nextX;
        // With currentX 100, the first child spans -100 to 100, half off screen.
        x = -currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Each layout reads the fling's position again, so an unfinished fling posts more work for
        // this view.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }
}
