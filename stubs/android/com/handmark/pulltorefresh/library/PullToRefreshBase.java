// Stand-in for the Android-PullToRefresh library's PullToRefreshBase (a view that refreshes on a pull).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view T. A drag down while T shows its top, or a drag up while T shows its
 * end, that goes further than the refresh distance starts a refresh when the mode allows that
 * side; so does setRefreshing. The refresh lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Pull down at the top refreshes. */
        PULL_FROM_START,
        /** Pull up at the end (or scrolling to the end) loads more. */
        PULL_FROM_END,
        BOTH;

        /** Older name of PULL_FROM_END. */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private float mInitialY;
    private boolean mBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        updateUIForMode();
    }

    /**
     * Builds the view that is pulled; attrs are the ones this view was inflated with.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True while T shows its first content at the top, so a drag down is a pull.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True while T shows its last content at the bottom, so a drag up is a pull.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Places the loading layouts: here above and below the refreshable view. Called from the
     * constructor and on every mode change.
     */
    protected void updateUIForMode() {
        if (mHeaderLayout.getParent() == null) {
            addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooterLayout.getParent() == null) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    final LoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * The side of the refresh that runs or ran last: PULL_FROM_START or PULL_FROM_END.
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        updateUIForMode();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh on the side the mode allows (the start for BOTH) and calls the listener,
     * as a pull there would. The loading layout shows in place, so doScroll changes nothing.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    /**
     * Sets the labels of both the header and the footer.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * Enters the refreshing state on one side and tells the listener.
     */
    final void startRefresh(Mode side) {
        mCurrentMode = side;
        mRefreshing = true;
        loadingLayoutFor(side).refreshing();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (side == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingLayout loadingLayoutFor(Mode side) {
        return side == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    /**
     * Starts a drag once the finger moved past the touch slop towards a side that can be pulled.
     */
    private void checkDragStart(float y) {
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mMode.showStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mBeingDragged = true;
        } else if (dy < -mTouchSlop && mMode.showEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mBeingDragged = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list): keep the gesture.
                mInitialY = event.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(event.getY());
                }
                if (mBeingDragged) {
                    LoadingLayout layout = loadingLayoutFor(mCurrentMode);
                    if (Math.abs(event.getY() - mInitialY) >= mRefreshDistance) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getY() - mInitialY) >= mRefreshDistance) {
                        startRefresh(mCurrentMode);
                    } else {
                        loadingLayoutFor(mCurrentMode).reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
