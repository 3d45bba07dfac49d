/*
 * Fragment counterpart of the adapter-view pull-to-refresh base: it attaches an item click
 * listener after the view is created, shifts click positions past the header row, and forwards
 * adapter, selection and empty-view calls to the wrapped widget.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BasePullToRefreshAdapterFrament<T extends PullToRefreshAdapterViewBase<?>> extends BasePullToRefreshFrament<PullToRefreshBase<T>> implements BasePullToRefreshAdapter {


    protected ListAdapter mAdapter;


    private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            int postionHead = position;
            // Only the start-pull modes subtract one, so position 3 becomes 2; any other mode
            // passes the position through.
            if (BasePullToRefreshAdapterFrament.this.mPullRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START || BasePullToRefreshAdapterFrament.this.mPullRefreshView.getMode() == PullToRefreshBase.Mode.BOTH) {
                postionHead -= 1;//头部和底部不算数据
            }
            onListItemClick(parent, v, postionHead, id);
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which binds mPullRefreshView on first creation; until
        // then getPullPullRefreshView returns null.
        getPullPullRefreshView().setOnItemClickListener(this.mOnClickListener);
    }

    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    public void setListAdapter(ListAdapter adapter) {
        synchronized (this) {
            mAdapter = adapter;
            getPullPullRefreshView().setAdapter(adapter);
        }
    }

    public void setSelection(int position) {
        ((AbsListView) getPullPullRefreshView().getRefreshableView()).setSelection(position);
    }

    public int getSelectedItemPosition() {
        // Reads the selection from the inner AbsListView; a refreshable view of another type
        // throws ClassCastException.
        return ((AbsListView) getPullPullRefreshView().getRefreshableView()).getSelectedItemPosition();
    }

    public void setEmptyView(View emptyView) {
        getPullPullRefreshView().setEmptyView(emptyView);
    }


    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * Casts the stored widget to the adapter-view type T; the cast is unchecked.
     */
    public T getPullPullRefreshView() {
        return (T) this.mPullRefreshView;
    }

}
