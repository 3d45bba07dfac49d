package cn.com.garrivo.base.page;

import android.content.Context;

import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PagingFactory {

    public BasePaging createPaging(BasePullToRefresh.PageType pageType, PullToRefreshBase<?> pullToRefreshListView, BasePullToRefresh dataListener, Context context) {
        BasePaging paging;
        // Only the id page type gives id paging; page-number paging is the default, also for null.
        if (pageType != BasePullToRefresh.PageType.IdPaging) {
            paging = new PagePaging(pullToRefreshListView, dataListener, context);
        } else {
            paging = new IdPaging(pullToRefreshListView, dataListener, context);
        }
        return paging;
    }
}
