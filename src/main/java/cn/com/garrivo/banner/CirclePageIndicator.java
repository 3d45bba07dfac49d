/*
 * Draws one dot per page of a ViewPager and fills the dot of the current page. setViewPager
 * registers the indicator as the pager's page-change listener and as an observer of the pager's
 * adapter. A selected page moves the filled dot, and an adapter change re-reads the current item
 * and lays the view out again. Page events are passed on to an optional listener set with
 * setOnPageChangeListener. onMeasure and onDraw derive sizes from the same radius and gap, so the
 * row of dots is centred inside the padding.
 */
package cn.com.garrivo.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：每页一个圆点，当前页的圆点实心，水平居中排列。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Semi-transparent white fill used for every dot except the current one.
     */
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Solid white fill for the current page's dot; the grey 1 px stroke above is drawn over every
     * dot.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3.5dp in pixels, for example 10.5 px at density 3.
     */
    private final float mRadius;
    /**
     * The gap between dots equals one diameter, 21 px when the radius is 10.5 px.
     */
    private final float mGap;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot; it is set from the pager, from onPageSelected and from
     * setCurrentItem.
     */
    private int mCurrentPage;

    /**
     * Redraws the dots when the pager's adapter changes its page count.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources().getDisplayMetrics());
        mGap = mRadius * 2;
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(Color.parseColor("#88FFFFFF"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(1);
        mStrokePaint.setColor(Color.parseColor("#999999"));
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The same pager is already wired up, and registering again would add a second listener.
        if (mViewPager == view) {
            return;
        }
        // Detaches from the previous pager and adapter so they no longer call back into this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
            mAdapter = null;
        }
        // The pager's adapter must be set before this call; its page count gives the dots.
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mAdapter = view.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentPage = view.getCurrentItem();
        // requestLayout is needed because a new page count changes the measured width.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager is attached first so that setCurrentItem moves the new pager and not the old
        // one.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // With no pager attached, only the drawn dot moves.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            mCurrentPage = mViewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // With no adapter there are zero dots: onMeasure sizes to the padding plus one pixel and
        // onDraw returns early.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 3 pages, radius 10.5, gap 21, no padding gives 63 + 42 + 1 = 106 px. Math.max
        // stops a zero count from subtracting a gap, and the +1 adds a pixel before the int cast
        // truncates.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize keeps the desired size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance, one diameter plus one gap.
        float step = 2 * mRadius + mGap;
        float totalWidth = count * 2 * mRadius + (count - 1) * mGap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 200 and total 105 give startX = 47.5 + 10.5 = 58, so the centres are at
        // 58, 100 and 142.
        float startX = getPaddingLeft() + (contentWidth - totalWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            float cx = startX + i * step;
            // The fill is drawn before the outline so that the grey stroke stays visible on top of
            // the white dot.
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
            canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets are only forwarded; the dots jump on selection and do not slide while the
        // page scrolls.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The filled dot moves before the listener hears of the selection.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
