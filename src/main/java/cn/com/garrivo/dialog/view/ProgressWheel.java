/*
 * Draws an endless loading spinner: a full ring in a pale rim color, and on top of it a 90° arc
 * with round ends that turns at a fixed speed. onSizeChanged fits a square circle inside the
 * padding. onAttachedToWindow restarts the clock. Each onDraw moves the angle by the time elapsed,
 * draws both arcs and asks for the next frame, so the animation drives itself without a timer.
 */
package cn.com.garrivo.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @Description 加载中的转圈控件：浅色圆环上一段弧线匀速旋转。
 */
public class ProgressWheel extends View {

    /**
     * Degrees per second.
     */
    private static final float SPIN_SPEED = 270f;
    private static final float BAR_LENGTH = 90f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    /**
     * The stroke is 3dp converted to pixels, and both paints share it. The bounds are inset by
     * half of it so the stroke is not clipped at the edges.
     */
    private final float mBarWidth;
    private float mAngle = 0f;
    private long mLastTime = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setColor(Color.parseColor("#DDDDDD"));
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(Color.parseColor("#F93F25"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle uses the smaller content side. For a 100×60 view with no padding and a 3px
        // stroke, size is 60 and the bounds are 21.5, 1.5 to 78.5, 58.5, centred horizontally.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2 + mBarWidth / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2 + mBarWidth / 2;
        mCircleBounds.set(left, top, left + size - mBarWidth, top + size - mBarWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without this reset, time spent detached would make the first frame jump by a large
        // angle.
        mLastTime = SystemClock.uptimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The angle follows the clock, so the speed does not depend on the frame rate.
        long now = SystemClock.uptimeMillis();
        // A 16 ms frame adds 16 × 270 / 1000 = 4.32 degrees. The modulo keeps the angle within 0
        // to 360.
        mAngle = (mAngle + (now - mLastTime) * SPIN_SPEED / 1000f) % 360f;
        mLastTime = now;

        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        // Canvas angle 0 points to three o'clock, so subtracting 90 makes an angle of 0 start the
        // arc at twelve o'clock.
        canvas.drawArc(mCircleBounds, mAngle - 90, BAR_LENGTH, false, mBarPaint);

        // When the view is not VISIBLE, no next frame is requested, and the loop stops until
        // something redraws the view.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
