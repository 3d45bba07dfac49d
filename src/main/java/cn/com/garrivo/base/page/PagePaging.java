/*
 * Page-number paging: a pull down loads page 0, a pull up loads the next page number, and the
 * number held before each change is saved so restorePage can step back once.
 */
package cn.com.garrivo.base.page;

import android.content.Context;

import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PagePaging extends BasePaging<PullToRefreshBase<?>> {

    private int page = 0;   //当前页
    private int oldPage = 0;  //用于返回前一页面

    public PagePaging(PullToRefreshBase<?> listView, BasePullToRefresh mIBasePullToRefresh, Context context) {
        super(listView, mIBasePullToRefresh, context);
    }

    protected void loadFirstData() {
        oldPage = page;
        page = 0; // 加载第一页
        mIBasePullToRefresh.loadDataPage(page);
    }

    /**
     * 加载更多
     */
    protected void loadNextData() {
        oldPage = page;
        // No upper bound is checked here; the loader decides when pages run out.
        page = page + 1;
        mIBasePullToRefresh.loadDataPage(page);
    }


    /**
     * 判断是否第一页
     * @return
     */
    public Boolean isFirstPage() {
        return page == 0;
    }

    @Override
    public void initRefreshListener() {

        mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadNextData();
            }
        });
    }



    @Override
    public void restorePage() {
        // Only one step is remembered: starting at page 2, two pull ups give page 4 with oldPage
        // 3, so restorePage returns to 3, not 2.
        page = oldPage;
    }
}
