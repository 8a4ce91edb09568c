/*
 * Draws a corner ribbon: a trapezoid in the background color with centered text, rotated by 45 or
 * -45 degrees. The constructor reads the styled attributes, with dp/sp defaults, builds both
 * paints and measures the text. onMeasure derives the size from padding, gap and text height,
 * ignoring the incoming spec. onDraw shifts and rotates the canvas about a bottom corner before
 * drawing the shape and the text.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class LabelView extends View {

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        // The defaults are given in dp and converted here, so they scale with screen density.
        padding = a.getDimension(R.styleable.LabelView_label_view_padding, dpToPx(7));
        textGap = a.getDimension(R.styleable.LabelView_text_gap, dpToPx(3));
        paddingBottom = a.getDimension(R.styleable.LabelView_label_view_padding_bottom, dpToPx(3));
        backgroundColor = a.getColor(R.styleable.LabelView_background_color,
                Color.parseColor("#66000000"));
        textColor = a.getColor(R.styleable.LabelView_text_color, Color.WHITE);
        textSize = a.getDimension(R.styleable.LabelView_text_size, spToPx(11));
        String textValue = a.getString(R.styleable.LabelView_text);
        if (textValue != null) {
            text = textValue;
        }
        // 1 selects sans-serif and 2, the default, selects bold; any other value keeps the paint's
        // default typeface.
        textStyle = a.getInt(R.styleable.LabelView_text_style, 2);
        // Only 45 and -45 rotate in onDraw; any other angle draws the label unrotated.
        angle = a.getInt(R.styleable.LabelView_angle, 45);
        a.recycle();

        initTextPaint();
        initBackgroundPaint();
        measureText();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        if (textStyle == 1) {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        } else if (textStyle == 2) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void initBackgroundPaint() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
    }

    private void measureText() {
        Rect bounds = new Rect();
        // The bounds come from the actual glyphs, so the measured height depends on the characters
        // in the text.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. Example: 7dp at density 1.5
        // gives 10.5 + 0.5, which truncates to 11.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public float spToPx(float sp) {
        return sp * getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shifts down by h·√2 - h to make room for the rotated shape. Example: h = 46 gives about
        // 19 px.
        canvas.translate(0, (float) (labelHeight * Math.sqrt(2) - labelHeight));
        // -45 rotates about the bottom-left corner and 45 about the bottom-right corner of the
        // unrotated label.
        if (angle == -45) {
            canvas.rotate(angle, 0, labelHeight);
        } else if (angle == 45) {
            canvas.rotate(angle, labelWidth, labelHeight);
        }

        Path path = new Path();
        path.moveTo(0, labelHeight);
        // The top edge spans 2·padding around the center at y = padding, and the base spans the
        // full width at labelHeight.
        path.lineTo(labelWidth / 2 - padding, padding);
        path.lineTo(labelWidth / 2 + padding, padding);
        path.lineTo(labelWidth, labelHeight);
        path.close();

        canvas.drawPath(path, backgroundPaint);
        // The text is centered horizontally, with its baseline textGap below a text-height box
        // that starts at padding.
        canvas.drawText(text, labelWidth / 2,
                padding + textHeight + textGap, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: padding 14, gap 6, bottom 6 and text height 20 give a height of 46, a width of
        // 92, and a view height of (int)(46·√2) = 65.
        labelHeight = (int) (padding + textGap + paddingBottom + textHeight);
        labelWidth = labelHeight * 2;
        int viewSize = (int) (labelHeight * Math.sqrt(2));

        // Replaces the size set by super, so layout params never change this view's measured size.
        setMeasuredDimension(labelWidth, viewSize);
    }

    public void setBackGroundColor(int backgroundColor) {
        // Only the paint changes; the backgroundColor field keeps the value read at construction.
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        measureText();
        invalidate();
    }

    float padding;
    float textGap;
    float paddingBottom;
    float angle;
    int backgroundColor;
    int textStyle;
    int textColor;
    float textSize;
    /**
     * Shown when the text attribute is absent.
     */
    String text = "01";
    int labelWidth;
    int labelHeight;
    float textWidth;
    float textHeight;
    Paint textPaint;
    Paint backgroundPaint;
}
