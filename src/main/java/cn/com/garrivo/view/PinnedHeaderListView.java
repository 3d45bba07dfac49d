package cn.com.garrivo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的 ListView：滚动时由适配器决定标题的状态和内容，下一组到来时标题被推上去。
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Implemented by the list's adapter.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * One of the PINNED_HEADER_* states for the row at position (the first visible row).
         */
        int getPinnedHeaderState(int position);

        /**
         * Fills the header for the section of position; alpha is 0..255.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view drawn over the top of the list as the current section's title.
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // A fading edge would show through the pinned header.
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Shows, hides or pushes up the pinned header for the given first visible position. Called
     * from the adapter's onScroll.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null || getAdapter() == null || getAdapter().getCount() == 0) {
            mHeaderViewVisible = false;
            return;
        }

        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;

            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;

            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // The last row of a section: the header follows that row's bottom edge up and
                // fades out as it goes.
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = MAX_ALPHA;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    if (bottom < mHeaderViewHeight) {
                        y = bottom - mHeaderViewHeight;
                        alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                    }
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
