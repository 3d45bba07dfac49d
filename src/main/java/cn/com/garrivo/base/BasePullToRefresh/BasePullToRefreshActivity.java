/*
 * Activity base that binds a PullToRefreshBase widget from the layout and a BasePaging object
 * built by PagingFactory. Setting the content view looks up the widget by getPullRefreshById and
 * sets pull-from-start mode; onCreate then builds the paging for the current page type and clears
 * the refreshing state. Subclasses supply the widget id and override the load hooks, and call
 * loadFinish when a load ends so the widget stops its refresh animation.
 */
package cn.com.garrivo.base.BasePullToRefresh;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.base.page.BasePaging;
import cn.com.garrivo.base.page.PagingFactory;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BasePullToRefreshActivity<T extends PullToRefreshBase<?>> extends BaseActivity implements BasePullToRefresh{

    protected T mPullRefreshView;

    /**
     * 分页的基类管理对象
     */
    private BasePaging<?> mBasePaging;

    /**
     * 分页类型
     */
    private PageType mPageType;

    /**
     * 刷新适配的 适配器 adapter
     */
    protected ListAdapter mAdapter;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initPullRefreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mPullRefreshView must already be bound by setContentView when super.onCreate returns, or
        // the paging setup and setRefreshing below throw NullPointerException.
        super.onCreate(savedInstanceState);
        // 初始化分页
        mBasePaging = new PagingFactory().createPaging(mPageType,mPullRefreshView,this,this);
        // 设置默认状态
        mPullRefreshView.setRefreshing(false);
    }

    @Override
    public void initPullRefreshView() {
        int id = getPullRefreshById();
        mPullRefreshView = (T) findViewById(id);
        // 设置滑动刷新的方式
        this.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * 初始化分页数据
     */
    public void restorePage(){
        mBasePaging = new PagingFactory().createPaging(mPageType,mPullRefreshView,this,this);
    }

    /**
     * 设置分页类型
     */
    public void setPageType(PageType pageType){
        // Rebuilds paging only when the type changes; switching PagePaging to IdPaging creates a
        // new object, while repeating PagePaging keeps the current one and its state.
        if(pageType != mPageType){
            mBasePaging = new PagingFactory().createPaging(pageType,mPullRefreshView,this,this);
        }
        this.mPageType = pageType;
    }

    /**
     * 结束刷新
     */
    public void loadFinish(){
        mPullRefreshView.onRefreshComplete();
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
        // Delegates to the paging object, so it needs onCreate to have run first.
        return mBasePaging.isFirstPage();
    }

    @Override
    public final void setMode(PullToRefreshBase.Mode mode) {
        this.mPullRefreshView.setMode(mode);
    }

    @Override
    public <T extends View> T getPullToRefreshView() {
        return (T) this.mPullRefreshView.getRefreshableView();
    }
}
