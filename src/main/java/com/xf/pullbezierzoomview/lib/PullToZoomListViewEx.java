package com.xf.pullbezierzoomview.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.garrivo.R;

/**
 * @describe 带可拉伸放大列表头的 ListView
 * <p>
 * The list header holds a zoom view (an image) with a header view over it. Pulling down at the top
 * of the list stretches the header, which enlarges the image; on release it springs back, and a
 * pull longer than 60dp reports onPullToRefresh. Coming to rest with the last row in sight reports
 * onLoadMore. While the header scrolls away, the view given to setOtherView (a title bar) fades in
 * and the image moves at half speed (parallax).
 */
public class PullToZoomListViewEx extends ListView implements IPullToZoom<ListView>, AbsListView.OnScrollListener {

    private static final int RESET_DURATION = 200;

    /**
     * The list itself.
     */
    public ListView mRootView;

    /**
     * True when the last finger move went up, i.e. the list moves toward later rows.
     */
    public boolean isCurrentUp;

    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mOtherView;
    private boolean mParallax = true;

    private OnRefreshListener mRefreshListener;
    private OnScrollListener mOnScrollListener;

    /**
     * The header's height when not stretched.
     */
    private int mHeaderHeight;
    private final int mRefreshDistance;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * Set once a gesture starts stretching the header; the rest of that gesture stretches too.
     */
    private boolean mZooming;
    private ValueAnimator mResetAnimator;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = this;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics());

        mHeaderContainer = new FrameLayout(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomListViewEx);
        handleStyledAttributes(a);
        a.recycle();
        mHeaderContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Not selectable: a tap on the header is the header's own (its views' click listeners).
        addHeaderView(mHeaderContainer, null, false);

        super.setOnScrollListener(this);
    }

    /**
     * Inflates the zoom view and the header view into the list header.
     */
    @Override
    public void handleStyledAttributes(TypedArray styledAttrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int zoomViewResId = styledAttrs.getResourceId(R.styleable.PullToZoomListViewEx_zoomView,
                R.layout.frament_home_waterfall_zoom);
        mZoomView = inflater.inflate(zoomViewResId, mHeaderContainer, false);
        mHeaderContainer.addView(mZoomView);

        int headerViewResId = styledAttrs.getResourceId(R.styleable.PullToZoomListViewEx_headerView,
                R.layout.frament_home_waterfall_header);
        mHeaderView = inflater.inflate(headerViewResId, mHeaderContainer, false);
        mHeaderContainer.addView(mHeaderView);

        mParallax = styledAttrs.getBoolean(R.styleable.PullToZoomListViewEx_isHeaderParallax, true);
    }

    /**
     * Sets the header's size; its height is the one it springs back to.
     */
    public void setHeaderLayoutParams(AbsListView.LayoutParams headerLayoutParams) {
        mHeaderHeight = headerLayoutParams.height;
        mHeaderContainer.setLayoutParams(headerLayoutParams);
    }

    /**
     * A view (title bar) whose background fades in as the header scrolls away.
     */
    public void setOtherView(View view) {
        mOtherView = view;
    }

    public void setPullViewCallBack(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This list listens itself and passes every call on.
        mOnScrollListener = l;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public boolean isHideHeader() {
        return false;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public ListView getPullRootView() {
        return this;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    @Override
    public boolean isParallax() {
        return mParallax;
    }

    private boolean isHeaderAtTop() {
        return getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0) == mHeaderContainer && mHeaderContainer.getTop() >= 0;
    }

    private int getCurrentHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setCurrentHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mZooming = false;
                if (mResetAnimator != null) {
                    mResetAnimator.cancel();
                    mResetAnimator = null;
                    setCurrentHeaderHeight(mHeaderHeight);
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (dy != 0) {
                    isCurrentUp = dy < 0;
                }
                // A pull down past the touch slop at the top of the list starts the stretch.
                if (!mZooming && dy > 0 && y - mDownY > mTouchSlop && isHeaderAtTop()) {
                    mZooming = true;
                    // The list and its rows stop handling this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mZooming) {
                    // Half the finger's travel, never below the resting height.
                    setCurrentHeaderHeight(Math.max(mHeaderHeight, getCurrentHeaderHeight() + (int) (dy / 2)));
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZooming) {
                    mZooming = false;
                    int pulled = getCurrentHeaderHeight() - mHeaderHeight;
                    resetHeader();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshDistance
                            && mRefreshListener != null) {
                        mRefreshListener.onPullToRefresh();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Springs the header back to its resting height.
     */
    private void resetHeader() {
        int from = getCurrentHeaderHeight();
        if (from == mHeaderHeight) {
            return;
        }
        mResetAnimator = ValueAnimator.ofInt(from, mHeaderHeight);
        mResetAnimator.setDuration(RESET_DURATION);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mResetAnimator.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Coming to rest with the last row in sight asks for more, once the list has rows.
        if (scrollState == SCROLL_STATE_IDLE && mRefreshListener != null && getAdapter() != null
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            mRefreshListener.onLoadMore();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int alpha = 255;
        if (firstVisibleItem == 0 && getChildCount() > 0 && getChildAt(0) == mHeaderContainer) {
            int scrolled = -mHeaderContainer.getTop();
            if (mParallax) {
                mZoomView.setTranslationY(scrolled / 2f);
            }
            int range = mOtherView == null ? 0 : mHeaderHeight - mOtherView.getHeight();
            if (range > 0) {
                alpha = Math.max(0, Math.min(255, 255 * scrolled / range));
            }
        }
        if (mOtherView != null) {
            Drawable background = mOtherView.getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
