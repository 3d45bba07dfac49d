/*
 * A two-thumb range slider. Drawing maps the low and high values (0 to MAX) onto a horizontal
 * track, and touch maps an x position back to a value. On a press, onTouchEvent picks the nearer
 * thumb. moveThumb then sets that thumb's value, keeping low at or below high, redraws and
 * notifies the listener. A drag reports onProgressBefore, then onProgressChanged on each move,
 * then onProgressAfter on release or cancel. The setters clamp the same way but do not notify the
 * listener.
 */
package cn.com.garrivo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双向拖动的区间选择条（价格筛选）：左右两个滑块分别给出下限和上限，取值 0 到 {@link #MAX}。
 */
public class TwoWaySeekBar extends View {

    /**
     * Callbacks around one drag of a thumb.
     */
    public interface OnSeekBarChangeListener {
        /**
         * A thumb was touched.
         */
        void onProgressBefore();

        /**
         * A thumb moved; both values are in 0..MAX and low <= high.
         */
        void onProgressChanged(TwoWaySeekBar seekBar, double progressLow, double progressHigh);

        /**
         * The thumb was let go.
         */
        void onProgressAfter();
    }

    /**
     * The largest value a thumb can reach.
     */
    public static final double MAX = 30000;

    /**
     * mDragging holds one of these; NONE means no drag is in progress, so move and up events go on
     * to View.
     */
    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;

    /**
     * Invariant 0 <= mProgressLow <= mProgressHigh <= MAX, kept by both setters and by moveThumb.
     */
    private double mProgressLow = 0;
    private double mProgressHigh = MAX;
    private int mDragging = NONE;
    private OnSeekBarChangeListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also insets both track ends, so a thumb at 0 or MAX is drawn whole inside the padding.
     */
    private final float mThumbRadius;
    private final float mTrackHeight;

    public TwoWaySeekBar(Context context) {
        this(context, null);
    }

    public TwoWaySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(11);
        mTrackHeight = dp(3);
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mRangePaint.setColor(Color.parseColor("#F93F25"));
        mThumbPaint.setColor(Color.WHITE);
        mThumbStrokePaint.setColor(Color.parseColor("#F93F25"));
        mThumbStrokePaint.setStyle(Paint.Style.STROKE);
        mThumbStrokePaint.setStrokeWidth(dp(2));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Places the low thumb; the value is kept within 0 and the high thumb.
     */
    public void setProgressLow(double progressLow) {
        // Clamped against the current high value: with low 0 and high 1000, setProgressLow(5000)
        // gives 1000, so to raise both, call setProgressHigh first.
        mProgressLow = Math.max(0, Math.min(progressLow, mProgressHigh));
        invalidate();
    }

    /**
     * Places the high thumb; the value is kept within the low thumb and MAX.
     */
    public void setProgressHigh(double progressHigh) {
        // Clamped against the current low value: with low 5000, setProgressHigh(1000) gives 5000,
        // so to lower both, call setProgressLow first.
        mProgressHigh = Math.min(MAX, Math.max(progressHigh, mProgressLow));
        invalidate();
    }

    public double getProgressLow() {
        return mProgressLow;
    }

    public double getProgressHigh() {
        return mProgressHigh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus two text heights for the label above it, plus padding;
        // resolveSize lets the parent's spec limit it.
        int desiredHeight = (int) (mThumbRadius * 2 + mTextPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float valueToX(double value) {
        // Linear mapping: on a track from 11 to 311 px, value 15000 gives 11 + 300 * 15000 / 30000
        // = 161.
        return (float) (trackLeft() + (trackRight() - trackLeft()) * value / MAX);
    }

    private double xToValue(float x) {
        float width = trackRight() - trackLeft();
        // Before layout, or when padding and thumbs fill the width, the track has no length;
        // returning 0 avoids dividing by zero.
        if (width <= 0) {
            return 0;
        }
        double value = (x - trackLeft()) / width * MAX;
        // A touch beyond either end of the track counts as that end's value.
        return Math.max(0, Math.min(MAX, value));
    }

    /**
     * The track sits below the value labels.
     */
    private float trackY() {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // The track sits 65% of the way down the content area, which leaves the upper part for the
        // labels.
        return top + (bottom - top) * 0.65f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = trackY();
        float lowX = valueToX(mProgressLow);
        float highX = valueToX(mProgressHigh);
        float half = mTrackHeight / 2;

        canvas.drawRect(trackLeft(), cy - half, trackRight(), cy + half, mTrackPaint);
        // The selected range is painted over the full track, between the two thumb centres.
        canvas.drawRect(lowX, cy - half, highX, cy + half, mRangePaint);

        // Each thumb is filled first and then outlined, so the ring stays on top of the fill.
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbStrokePaint);
        canvas.drawCircle(highX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(highX, cy, mThumbRadius, mThumbStrokePaint);

        // Labels sit 6dp above the thumbs' top edge, and the int cast drops any fraction of the
        // value.
        float textY = cy - mThumbRadius - dp(6);
        canvas.drawText("¥" + (int) mProgressLow, lowX, textY, mTextPaint);
        canvas.drawText("¥" + (int) mProgressHigh, highX, textY, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing, so the touch stays with the parent.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The nearer thumb is taken; when both sit on the same spot, the side of the
                // touch decides, so two thumbs at 0 (or at MAX) can still be separated.
                float lowDistance = Math.abs(x - valueToX(mProgressLow));
                float highDistance = Math.abs(x - valueToX(mProgressHigh));
                // A press farther than one thumb diameter from both thumbs is refused; returning
                // false on a down means the rest of that gesture does not come here.
                if (Math.min(lowDistance, highDistance) > mThumbRadius * 2) {
                    return false;
                }
                if (lowDistance < highDistance) {
                    mDragging = LOW;
                } else if (highDistance < lowDistance) {
                    mDragging = HIGH;
                } else {
                    // On a tie, a touch left of the shared spot takes LOW, and at MAX only LOW can
                    // move, so LOW is taken. Otherwise HIGH is taken: with both thumbs at 0 and
                    // the touch exactly on them, HIGH is taken and can move right.
                    mDragging = x < valueToX(mProgressLow) || mProgressHigh >= MAX ? LOW : HIGH;
                }
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (mListener != null) {
                    mListener.onProgressBefore();
                }
                // The chosen thumb jumps to the touch point on the press itself.
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mDragging != NONE) {
                    moveThumb(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != NONE) {
                    // On cancel the thumb stays where the last move left it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                    }
                    mDragging = NONE;
                    setPressed(false);
                    // Lets the parent intercept touches again once the drag ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (mListener != null) {
                        mListener.onProgressAfter();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        double value = xToValue(x);
        if (mDragging == LOW) {
            // A thumb dragged past the other stops at the other's value instead of swapping with
            // it.
            mProgressLow = Math.min(value, mProgressHigh);
        } else if (mDragging == HIGH) {
            mProgressHigh = Math.max(value, mProgressLow);
        }
        invalidate();
        if (mListener != null) {
            // Also called on the press and on release, so the listener may see the same pair twice
            // in a row.
            mListener.onProgressChanged(this, mProgressLow, mProgressHigh);
        }
    }
}
