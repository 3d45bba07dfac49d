/*
 * Cursor-style paging: a pull down resets the id to null and loads from the start, while a pull up
 * fetches the loader's current page id and loads from it. The id last passed is kept so
 * isFirstPage can tell whether that load began at the top.
 */
package cn.com.garrivo.base.page;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class IdPaging extends BasePaging<PullToRefreshBase<?>> {

    private String _idString = null;

    public IdPaging(PullToRefreshBase<?> listView, BasePullToRefresh mIBasePullToRefresh, Context context) {
        super(listView, mIBasePullToRefresh, context);
    }

    @Override
    public void initRefreshListener() {
        mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                _idString = null;
                mIBasePullToRefresh.loadDataIdPage(_idString);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // A null id from the loader is treated as a first-page load by isFirstPage, the
                // same as a pull down.
                _idString = mIBasePullToRefresh.getPageId();
                mIBasePullToRefresh.loadDataIdPage(_idString);
            }
        });
    }


    @Override
    public void restorePage() {
    }


    public void onDismiss(DialogInterface dialog) {
        // 如果下拉刷新正在刷新，关闭dialog时则停止刷新
        if (mPullRefreshView != null && mPullRefreshView.isRefreshing()) {
            mPullRefreshView.onRefreshComplete();
        }
    }

    @Override
    public Boolean isFirstPage() {
        return _idString == null;
    }
}
