/*
 * Base for paging strategies that register a pull listener on a pull-to-refresh view and forward
 * each pull to a BasePullToRefresh loader.
 */
package cn.com.garrivo.base.page;

import android.content.Context;

import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract  class  BasePaging<T extends PullToRefreshBase<?>> {

    protected T mPullRefreshView;
    protected Context mContext;
    protected BasePullToRefresh mIBasePullToRefresh;

    public BasePaging(T listView, BasePullToRefresh mIBasePullToRefresh, Context context) {
        this.mPullRefreshView = listView;
        this.mContext = context;
        this.mIBasePullToRefresh = mIBasePullToRefresh;
        // Runs inside the base constructor, before subclass field initializers, so overrides must
        // not rely on subclass fields.
        initRefreshListener();
    }

    public abstract void initRefreshListener();


    public abstract void restorePage();


    /**
     * 是否是首页
     * @return
     */
    public abstract Boolean isFirstPage();
}
