/*
 * Draws two concentric pairs of arcs around the view's center: a fine outer pair and a thick inner
 * pair. setSwingDegree moves the two arcs of each pair in opposite directions and redraws. The
 * radius comes from the width only, so the height affects only where the center lies.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ArcSwingView extends View {

    public ArcSwingView(Context context) {
        this(context, null);
    }

    public ArcSwingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSwingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#7F1AF0"));
        thickLineWidth = context.getResources().getDimensionPixelSize(R.dimen.arc_swing_view_thick_line_width);
        fineLineWidth = context.getResources().getDimensionPixelSize(R.dimen.arc_swing_view_fine_line_width);
        lineOffset = context.getResources().getDimensionPixelSize(R.dimen.arc_swing_view_line_offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        // The origin moves to the center so that the arc rectangles can be symmetric around zero.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        int halfWidth = getWidth() / 2;

        // 画细弧
        paint.setStrokeWidth(fineLineWidth);
        // The radius is inset by half the stroke so the stroke stays within the width. Example:
        // width 200 and a fine width of 4 give a radius of 98.
        int fineRadius = halfWidth - fineLineWidth / 2;
        innerRect.set(-fineRadius, -fineRadius, fineRadius, fineRadius);
        // Angles run clockwise from three o'clock. At degree 0 the fine arcs span -10..20 and
        // 130..160; at degree 10 they span -20..10 and 140..170.
        canvas.drawArc(innerRect, -10 - swingDegree, 30, false, paint);
        canvas.drawArc(innerRect, swingDegree + 130, 30, false, paint);

        // 画粗弧
        paint.setStrokeWidth(thickLineWidth);
        // The thick ring sits inside the fine ring, separated by lineOffset. Example: fine radius
        // 98, offset 6 and thick width 8 give 98 - 6 - 4 = 88.
        int thickRadius = fineRadius - lineOffset - thickLineWidth / 2;
        outerRect.set(-thickRadius, -thickRadius, thickRadius, thickRadius);
        // At degree 0 the thick arcs span 150..210 and 300..360, and they move apart as the degree
        // grows.
        canvas.drawArc(outerRect, 150 - swingDegree, 60, false, paint);
        canvas.drawArc(outerRect, swingDegree + 300, 60, false, paint);
    }

    /**
     * 里外两层弧的整体旋转角度
     */
    public void setSwingDegree(int degree) {
        // Any int is accepted without clamping; invalidate schedules the redraw.
        swingDegree = degree;
        invalidate();
    }

    /**
     * The same paint serves both rings, so onDraw sets the style and stroke width before each
     * ring.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Rectangles of the thick arcs and the fine arcs
    private RectF outerRect = new RectF();
    private RectF innerRect = new RectF();
    // The width of the big arc and small arc's Stroke
    private int thickLineWidth;
    private int fineLineWidth;
    // The offset distance of the two arcs
    private int lineOffset;
    private int swingDegree;
}
