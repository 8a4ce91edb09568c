/*
 * Draws a horizontal progress bar as two thick, round-capped lines across the vertical middle of
 * the view. A grey track spans the width less 16 dp on each side, and a purple line over it grows
 * with a percentage. setProgress stores the value and triggers a redraw.
 */
package advanced.applock.applocker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class UpdateProgressView extends View {

    private Rect bounds = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int padding;

    public UpdateProgressView(Context context) {
        this(context, null);
    }

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps extend each line by half of this 10 dp stroke past its end points, which the
        // 16 dp inset leaves room for.
        paint.setStrokeWidth(dpToPx(context, 10));
        paint.setStyle(Paint.Style.FILL);
        padding = dpToPx(context, 16);
    }

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // For example, at a display density of 2.0, 16 dp becomes 32 px; the result is truncated
        // to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measures the vertical centre from the bounds stored in onMeasure, not from getHeight().
        int y = bounds.top + (bounds.bottom - bounds.top) / 2;
        paint.setColor(Color.parseColor("#999999"));
        int startX = bounds.left + padding;
        int endX = bounds.right - padding;
        canvas.drawLine(startX, y, endX, y, paint);
        paint.setColor(Color.parseColor("#7F1AF0"));
        // The progress is treated as a percentage of the track length. For a width of 1000 px and
        // a padding of 32 px, the track runs from 32 to 968, and a progress of 50 draws the fill
        // from 32 to 32 + (int)(936 × 0.5) = 500.
        canvas.drawLine(startX, y, startX + (int) ((endX - startX) * progress * 1.0f / 100), y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the full sizes from the measure specs as the drawing area, whatever their mode.
        bounds.set(0, 0, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
