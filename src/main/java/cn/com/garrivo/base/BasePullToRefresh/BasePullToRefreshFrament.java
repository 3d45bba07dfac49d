/*
 * Fragment base that keeps a single root view across view recreation and binds a pull-to-refresh
 * widget plus a BasePaging object to it. onCreateView inflates through xUtils injection once and
 * later hands back the same root; onViewCreated, while isFirstCreateView is false, finds the
 * widget, runs initData, builds paging via PagingFactory passing the host activity and clears the
 * refreshing state. Subclasses provide the widget id, the load hooks and initData.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import cn.com.garrivo.base.page.BasePaging;
import cn.com.garrivo.base.page.PagingFactory;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.xutils.x;

public abstract class BasePullToRefreshFrament<T extends PullToRefreshBase<?>> extends Fragment implements BasePullToRefresh{

    protected Boolean isFirstCreateView = false;

    protected T mPullRefreshView;

    protected View mBaseSuperView;
    /**
     * 分页的基类管理对象
     */
    private BasePaging<?> mBasePaging;
    /**
     * 分页类型
     */
    private PageType mPageType;

    protected ListAdapter mAdapter;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First call inflates and injects; mBaseSuperView then holds the root for every later
        // call.
        if (mBaseSuperView == null) {
            mBaseSuperView = x.view().inject(this, inflater, container);
            return mBaseSuperView;
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup parent = (ViewGroup) mBaseSuperView.getParent();
            // An Android view can have only one parent, so it is detached before being returned
            // for re-adding.
            if (parent != null) {
                parent.removeView(mBaseSuperView);
            }
            return mBaseSuperView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!isFirstCreateView) {
            // Binds the widget before initData so the hook can use mPullRefreshView; this needs
            // mBaseSuperView from onCreateView.
            initPullRefreshView();
            initData();
            super.onViewCreated(view, savedInstanceState);
            // 初始化分页
            mBasePaging = new PagingFactory().createPaging(mPageType,mPullRefreshView,this,this.getActivity());
            // 设置默认状态
            this.mPullRefreshView.setRefreshing(false);
        }else{
            super.onViewCreated(view, savedInstanceState);
        }
    }

    protected abstract void initData();

    public void initPullRefreshView() {
        int id = getPullRefreshById();
        this.mPullRefreshView= (T) this.mBaseSuperView.findViewById(id);
        // 设置滑动刷新的方式
        this.mPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mPullRefreshView.setMode(mode);
    }

    /**
     * 初始化分页数据
     */
    public void restorePage(){
        // Resets the existing paging object instead of building a new one, so it requires
        // onViewCreated to have run.
        mBasePaging.restorePage();
    }

    /**
     * 设置分页类型
     */
    public void setPageType(PageType pageType){
        // Same type keeps the current paging; a different type builds a new one against the
        // current widget and activity.
        if(pageType != mPageType){
            mBasePaging = new PagingFactory().createPaging(pageType,this.mPullRefreshView,this,this.getActivity());
        }
        this.mPageType = pageType;
    }

    /**
     * 结束刷新
     */
    public void loadFinish(){
        this.mPullRefreshView.onRefreshComplete();
    }

    /**
     * 按照分页的方式住加载数据
     */
    public void loadDataPage(int page){

    }

    /**
     * 按照最新刷新数据
     */
    public void loadDataIdPage(String _id){

    }

    /**
     * 获取分页的id
     */
    public String getPageId() {
        return null;
    }

    /**
     * 是否是第一次加载刷新页面
     */
    public Boolean isFirstPage(){
        return mBasePaging.isFirstPage();
    }

    @Override
    public <T extends View> T getPullToRefreshView() {
        return (T) this.mPullRefreshView.getRefreshableView();
    }
}
