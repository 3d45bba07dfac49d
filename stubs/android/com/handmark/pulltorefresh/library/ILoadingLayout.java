// Stand-in for the Android-PullToRefresh library's ILoadingLayout (labels of the pull header/footer).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * Label shown while the user pulls, before the pull is far enough to refresh.
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Label shown while a refresh runs.
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Label shown once letting go would start a refresh.
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
