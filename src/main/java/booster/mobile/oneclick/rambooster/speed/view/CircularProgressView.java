/*
 * Draws a quarter arc whose start angle follows the uptime clock, so it turns once a second, and
 * asks for a redraw every 16 ms while shown.
 */
package booster.mobile.oneclick.rambooster.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate spinner: a quarter arc that turns once a second while it is shown.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp, converted to pixels by the screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The bounds are inset by half the stroke so the stroke stays inside the view.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // Example: an uptime of 12250 ms is 250 ms into the second, so the arc starts at 90
        // degrees.
        float angle = SystemClock.uptimeMillis() % 1000 * 360f / 1000;
        canvas.drawArc(bounds, angle, 90, false, paint);
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
