package cn.com.garrivo.base.page;

import android.content.Context;

import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PagingFactory {

    public BasePaging createPaging(BasePullToRefresh.PageType pageType, PullToRefreshBase<?> pullToRefreshListView, BasePullToRefresh dataListener, Context context) {
        BasePaging paging;
        // Any non-null page type, whatever its value, gives id paging; only null gives page-number
        // paging.
        if (pageType == null) {
            paging = new PagePaging(pullToRefreshListView, dataListener, context);
        } else {
            paging = new IdPaging(pullToRefreshListView, dataListener, context);
        }
        return paging;
    }
}
