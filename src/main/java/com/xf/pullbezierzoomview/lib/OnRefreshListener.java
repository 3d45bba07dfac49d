package com.xf.pullbezierzoomview.lib;

/**
 * @describe 刷新接口
 */
public interface OnRefreshListener {
    /**
     * 数据刷新
     */
    public void onPullToRefresh();

    /**
     * 数据加载更多
     */
    public void onLoadMore();
}
