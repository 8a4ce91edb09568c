/*
 * Turns touches on a grid of equal cells into an ordered list of dots and draws that list.
 * onTouchEvent maps each touch point to a cell through dotAt, records each new dot in both the
 * pattern list and the selected grid, and notifies the listeners. onDraw reads the same two
 * structures to paint the path and the dots. Every reset clears the list and replaces the grid
 * together, so they stay in step. The grid must exist before any touch or draw, which the
 * constructor ensures by calling setDotCount(3).
 */
package advanced.applock.applocker.view.patternlock;

import advanced.applock.applocker.view.patternlock.listener.PatternLockListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A dotCount x dotCount grid of dots that a finger joins. Listeners hear when a pattern starts,
 * grows, is completed (the joined dots in order, when the finger lifts) and is cleared.
 */
public class PatternLockView extends View {

    /**
     * One dot of the grid, by row and column.
     */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Each call builds a new object, and Dot does not override equals, so two dots for the
         * same cell are distinct; compare them by row and column.
         */
        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockListener> listeners = new ArrayList<>();
    /**
     * pattern keeps the order in which dots were joined, while selected, indexed [row][column],
     * answers whether a cell is already joined without searching the list.
     */
    private final List<Dot> pattern = new ArrayList<>();
    private boolean[][] selected;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * pathPaint's stroke width comes from setPathWidth; the constructor makes it a round-capped
     * stroke.
     */
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dotCount;
    private int dotNormalSize;
    private int dotSelectedSize;
    private boolean aspectRatioEnabled;
    /**
     * With the aspect ratio enabled the view is square: 0 takes the smaller side, 1 the width and
     * 2 the height.
     */
    private int aspectRatio;
    /**
     * 0 draws the pattern in the correct-state colour; any other mode draws it red.
     */
    private int viewMode;
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    private int correctStateColor = Color.WHITE;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Allocates the selected grid; without it, onDraw and addDotAt would index a null array.
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        // The old pattern is dropped, because its dots could lie outside a smaller grid.
        selected = new boolean[dotCount][dotCount];
        pattern.clear();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int size) {
        // Both sizes are diameters, and onDraw halves them to get the radius.
        dotNormalSize = size;
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
    }

    public void setPathWidth(int width) {
        pathPaint.setStrokeWidth(width);
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /**
     * Kept for the layout's settings; dots and path are drawn without animation.
     */
    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
    }

    /**
     * In stealth mode the joined dots and the path are not drawn.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void addPatternLockListener(PatternLockListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike the reset on ACTION_DOWN, this reset also tells every listener that the pattern was
     * cleared.
     */
    public void clearPattern() {
        pattern.clear();
        selected = new boolean[dotCount][dotCount];
        invalidate();
        for (PatternLockListener listener : listeners) {
            listener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Example: measured at 1080 by 1920, mode 0 gives 1080 by 1080, mode 1 gives 1080 by
            // 1080, and mode 2 gives 1920 by 1920.
            int side = aspectRatio == 1 ? width : aspectRatio == 2 ? height : Math.min(width, height);
            setMeasuredDimension(side, side);
        }
    }

    private float cellWidth() {
        // Example: a width of 900 with 30 padding on each side and dotCount 3 gives (900 - 60) / 3
        // = 280 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        // With the 280-wide cells above, column 1 is centred at 30 + 1.5 * 280 = 450.
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /**
     * The dot whose cell holds the point, or null off the grid.
     */
    private Dot dotAt(float x, float y) {
        // floor rather than a plain cast, so a point 10 px into the left padding gives -1 and is
        // rejected, where truncation would give column 0. Example: x = 600 gives floor(570 / 280)
        // = 2.
        int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
        int row = (int) Math.floor((y - getPaddingTop()) / cellHeight());
        if (row < 0 || row >= dotCount || column < 0 || column >= dotCount) {
            return null;
        }
        return Dot.of(row, column);
    }

    /**
     * Joins the dot under the point if it is not joined yet; returns whether one was added.
     */
    private boolean addDotAt(float x, float y) {
        Dot dot = dotAt(x, y);
        // A dot that is already joined is skipped, so crossing it again neither repeats it in the
        // pattern nor triggers feedback.
        if (dot == null || selected[dot.getRow()][dot.getColumn()]) {
            return false;
        }
        selected[dot.getRow()][dot.getColumn()] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also means the view receives no later events of this gesture.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes the previous pattern without reporting a clear, and the start
                // is reported only if the finger lands on a dot.
                pattern.clear();
                selected = new boolean[dotCount][dotCount];
                if (addDotAt(x, y)) {
                    for (PatternLockListener listener : listeners) {
                        listener.onPatternStarted();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // When the touch began between dots, the first dot joined during a move is the one
                // that reports the start, so each listener hears about the start before the first
                // progress.
                boolean wasEmpty = pattern.isEmpty();
                if (addDotAt(x, y)) {
                    for (PatternLockListener listener : listeners) {
                        if (wasEmpty) {
                            listener.onPatternStarted();
                        }
                        // Each listener gets its own copy, so it cannot alter the view's list.
                        listener.onPatternProgress(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift with no dot joined reports nothing. The pattern stays on screen until the
                // next touch or clearPattern, so it can be redrawn in the error colour.
                if (!pattern.isEmpty()) {
                    List<Dot> completed = new ArrayList<>(pattern);
                    for (PatternLockListener listener : listeners) {
                        listener.onPatternCompleted(completed);
                    }
                }
                break;
            default:
                break;
        }
        // Every handled event triggers a redraw, including a move that added no dot.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = viewMode == 0 ? correctStateColor : Color.RED;
        if (!inStealthMode && !pattern.isEmpty()) {
            pathPaint.setColor(activeColor);
            // Draws one segment for each pair of consecutive dots, so a pattern of a single dot
            // draws no line.
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                        centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                // In stealth mode every dot is drawn grey at normal size, so nothing shows which
                // dots were joined.
                boolean joined = selected[row][column] && !inStealthMode;
                dotPaint.setColor(joined ? activeColor : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row),
                        (joined ? dotSelectedSize : dotNormalSize) / 2f, dotPaint);
            }
        }
    }
}
