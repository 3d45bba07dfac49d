package cn.com.garrivo.frament;

import android.os.Bundle;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.UnpaidParentAdapter;
import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefreshAdapterFrament;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_unpaid)
public class OrderFragment extends BasePullToRefreshAdapterFrament<PullToRefreshListView> {

    private static final String ORDER_TYPE = "order_type";

    @ViewInject(R.id.lvView_unpaid_list)
    private PullToRefreshListView mUnpaidListView;
    private UnpaidParentAdapter unpaidParentAdapter;


    private OrderStatus mChildType;
    // The page last asked for: the reply to page 1 replaces the list, later pages append.
    private int mPage;

    @Override
    public int getPullRefreshById() {
        return R.id.lvView_unpaid_list;
    }

    /**
     * Create instances only through this method. initData reads the status from the arguments and
     * has no fallback if they are missing.
     */
    public static OrderFragment getInstance(OrderStatus status) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_TYPE, status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }


    @Override
    protected void initData() {
        mChildType = (OrderStatus) getArguments().getSerializable(ORDER_TYPE);
        mPage = 0;
        unpaidParentAdapter = new UnpaidParentAdapter(getActivity(), null);
        // Pulling is only possible from the bottom, for loading further pages.
        setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setListAdapter(unpaidParentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    public void updateData() {
        // A resume always restarts from page 1, so the list is rebuilt with current order data.
        mPage = 0;
        loadDataPage(1);
    }

    private CallBack callBack = new CallBack() {

        @Override
        public void getOrderListSucess(OrderStatus status, ProductsOrderBeans orderBeans) {
            List<ProductsOrderBeans.DataBean.OrdersBean> ordersBeen = orderBeans.getData() == null ? null : orderBeans.getData().getOrders();
            // The first page replaces the list, and an empty or missing list clears it. Later
            // pages append. An empty or missing later page steps back, so the next pull-up asks
            // for it again.
            if (mPage == 1) {
                if (orderBeans != null && ordersBeen != null) {
                    unpaidParentAdapter.replaceAll(ordersBeen);
                } else {
                    unpaidParentAdapter.removeAll();
                }
            } else {
                if (ordersBeen != null && ordersBeen.size() > 0) {
                    unpaidParentAdapter.addAll(ordersBeen);
                } else {
                    mPage--;
                }
            }
            // Completes only when the pull view exists and is currently refreshing.
            if (!((mPullRefreshView == null) || !mPullRefreshView.isRefreshing())) {
                mPullRefreshView.onRefreshComplete();
            }
        }

        @Override
        public void getOrderListError(String error) {
            super.getOrderListError(error);
            // Steps back, so the next pull-up asks for the failed page again, and ends the pull.
            mPage--;
            loadFinish();
        }


    };

    @Override
    public void loadDataPage(int page) {
        // Asks for the page after mPage; the paging's own count is not used, since a resume
        // cannot reset it.
        CoreController.getInstance().getOrderList(++mPage, mChildType, callBack);
    }

    /**
     * Passed to getOrderList to choose which order list this tab requests.
     */
    public enum OrderStatus {
        ALL,
        UN_PAID,
        CANCELED,
        PAID,
        UN_SHIPPED,
        SHIPPED,
        SHIPPED2,
        FINISHED;

    }

}
