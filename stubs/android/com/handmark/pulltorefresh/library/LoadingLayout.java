// Stand-in for the Android-PullToRefresh library's loading header/footer view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One line of text above (start) or below (end) the list. Its label is GONE while idle, so the
 * layout takes no height then.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView mLabelView;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private int mState = STATE_RESET;

    LoadingLayout(Context context, boolean start) {
        super(context);
        mPullLabel = start ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = start ? "松开刷新" : "松开加载更多";
        mRefreshingLabel = "正在加载...";
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLabelView = new TextView(context);
        mLabelView.setGravity(Gravity.CENTER);
        mLabelView.setPadding(padding, padding, padding, padding);
        mLabelView.setVisibility(View.GONE);
        addView(mLabelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void pullToRefresh() {
        show(STATE_PULL);
    }

    void releaseToRefresh() {
        show(STATE_RELEASE);
    }

    void refreshing() {
        show(STATE_REFRESHING);
    }

    void reset() {
        mState = STATE_RESET;
        mLabelView.setVisibility(View.GONE);
    }

    private void show(int state) {
        mState = state;
        mLabelView.setText(state == STATE_PULL ? mPullLabel : state == STATE_RELEASE ? mReleaseLabel : mRefreshingLabel);
        mLabelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        if (mState == STATE_PULL) {
            show(mState);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        if (mState == STATE_REFRESHING) {
            show(mState);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        if (mState == STATE_RELEASE) {
            show(mState);
        }
    }
}
