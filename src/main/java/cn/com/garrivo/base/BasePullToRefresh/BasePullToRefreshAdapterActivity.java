/*
 * Activity base for pull-to-refresh widgets that wrap an adapter view. It extends the plain
 * pull-to-refresh activity, registers an item click listener once the layout is set, and forwards
 * adapter, selection and empty-view calls to the widget or its inner AbsListView.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.garrivo.base.page.BasePaging;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BasePullToRefreshAdapterActivity<T extends PullToRefreshAdapterViewBase<?>> extends BasePullToRefreshActivity<PullToRefreshBase<T>> implements BasePullToRefreshAdapter {

    /**
     * 刷新适配的 适配器 adapter
     */
    protected ListAdapter mAdapter;

    /**
     * 分页的基类管理对象
     */
    private BasePaging<?> mBasePaging;
    /**
     * 分页类型
     */
    private PageType mPageType;

    private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            int postionHead = position;
            // In PULL_FROM_START or BOTH mode the header row takes position 0, so a tap on the
            // first data row arrives as 1 and is passed on as 0; other modes pass the position
            // unchanged.
            if (mPullRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START || mPullRefreshView.getMode() == PullToRefreshBase.Mode.BOTH) {
                postionHead -= 1;
            }
            onListItemClick(parent, v, postionHead, id);
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        // 设置布局
        super.setContentView(layoutResID);
        // Must follow super.setContentView, which binds mPullRefreshView via initPullRefreshView;
        // before that the view is null.
        getPullPullRefreshView().setOnItemClickListener(mOnClickListener);
    }

    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    public void setListAdapter(ListAdapter adapter) {
        // Keeps the stored adapter and the one set on the widget updated together under this
        // object's lock.
        synchronized (this) {
            mAdapter = adapter;
            getPullPullRefreshView().setAdapter(adapter);
        }
    }

    public void setSelection(int position) {
        ((AbsListView) getPullPullRefreshView().getRefreshableView()).setSelection(position);
    }

    public int getSelectedItemPosition() {
        return ((AbsListView) getPullPullRefreshView().getRefreshableView()).getSelectedItemPosition();
    }

    public void setEmptyView(View emptyView) {
        getPullPullRefreshView().setEmptyView(emptyView);
    }


    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    private T getPullPullRefreshView() {
        return (T) this.mPullRefreshView;
    }

}
