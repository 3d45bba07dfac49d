/*
 * Contract shared by the pull-to-refresh activity and fragment bases: locate the refresh widget,
 * choose a paging scheme, load pages and end the refresh.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface BasePullToRefresh {

    /**
     * Page-number paging, or paging keyed by an id string.
     */
    enum PageType{
        PagePaging,
        IdPaging
    }
    <T extends View> T getPullToRefreshView();

    void initPullRefreshView();

    int getPullRefreshById();

    void restorePage();

    void setPageType(PageType pageType);

    void loadFinish();

    void loadDataPage(int page);

    void loadDataIdPage(String _id);

    String getPageId();

    Boolean isFirstPage();

    void setMode(PullToRefreshBase.Mode mode);
}
