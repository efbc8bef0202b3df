/*
 * Lets a finger drag all of the layout's children sideways, then either reports the swipe or
 * slides them back. onInterceptTouchEvent takes over a gesture once it moves far enough across,
 * and onTouchEvent then shifts each child by the distance from the down point. On release, travel
 * past a third of the width calls the listener; anything less, or a cancel, puts the children back
 * at zero. Both handlers share downX and dragging, and every offset is measured from the downX of
 * the last ACTION_DOWN.
 */
package booster.mobile.oneclick.rambooster.speed.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose content can be dragged aside. Let go past a third of the width, it tells its
 * SwipeBackListener; short of that, the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Horizontal distance in pixels, scaled for screen density, that a finger must travel before
     * the layout takes the gesture from its children.
     */
    private final int touchSlop;
    private SwipeBackListener listener;
    private float downX;
    /**
     * True once the current gesture is taken as a drag; cleared on each down, release and cancel.
     */
    private boolean dragging;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            // Only horizontal distance counts, in either direction: with a slop of 16 px, a move
            // to downX - 17 starts the drag but downX + 16 does not.
            dragging = true;
        }
        // Returning true takes the rest of the gesture: the children get ACTION_CANCEL, and later
        // events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
                // A release in either direction counts. On a 900 px wide layout the threshold is
                // 300 px, so an offset of -310 reports the swipe. With no listener set, the
                // content slides back however far it went.
                if (Math.abs(offset) > getWidth() / 3f && listener != null) {
                    // The children are not moved back on this path, so they stay offset while the
                    // listener acts.
                    listener.onSwipedBack();
                } else {
                    moveContent(0);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every child gets the same translationX, which moves where it is drawn and touched without a
     * new layout pass.
     */
    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(offset);
        }
    }

    /**
     * Finishes the activity once its content has been swiped away.
     */
    public static class SwipeBackListener {
        private final Activity activity;

        public SwipeBackListener(Activity activity) {
            this.activity = activity;
        }

        public void onSwipedBack() {
            activity.finish();
        }
    }
}
