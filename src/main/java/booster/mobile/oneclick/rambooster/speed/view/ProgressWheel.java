package booster.mobile.oneclick.rambooster.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as an arc. Progress counts steps of a 360-step circle, one degree each; the
 * tasks that drive it call incrementProgress and decrementProgress from background threads.
 */
public class ProgressWheel extends View {
    private static final int STEPS = 360;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private volatile int progress = 0;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    /**
     * Sets up the paints for the rim and the filled bar.
     */
    public void prepare() {
        float width = 10 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#37474F"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#FA904A"));
        invalidate();
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        invalidate();
    }

    public void resetProgress() {
        progress = 0;
        postInvalidate();
    }

    /**
     * Starts a new fill from an empty ring.
     */
    public void startProgress() {
        resetProgress();
    }

    public synchronized void incrementProgress() {
        progress++;
        postInvalidate();
    }

    public synchronized void decrementProgress() {
        progress--;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = rimPaint.getStrokeWidth() / 2;
        bounds.set(paddingLeft + half, paddingTop + half, getWidth() - paddingRight - half, getHeight() - paddingBottom - half);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, progress * 360f / STEPS, false, barPaint);
    }
}
