/*
 * Order history screen with four tabs. initData builds one OrderFragment per status, all, unpaid,
 * unshipped and shipped, hands them to an OrderPagerAdapter on the ViewPager, and binds the tab
 * strip to that pager. The public constants ALL through SHIPPED are 0 to 3, matching the list
 * positions, so refreshFragment and getCurrentTab can use them as tab indexes from other screens.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.OrderPagerAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.frament.OrderFragment;
import cn.com.garrivo.util.ActivityManager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单
 */
@ContentView(R.layout.activity_all_orders)
public class AllOrdersActivity extends BaseActivity {
    /**
     * 全部
     */
    public final static int ALL = 0;
    /**
     * 未付款
     */
    public final static int UN_PAID = 1;
    /**
     * 未发货
     */
    public final static int UN_SHIPPED = 2;
    /**
     * 已发货
     */
    public final static int SHIPPED = 3;

    // 退回
    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mBack;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    // 可以滑动的view
    @ViewInject(R.id.vpView_oder_class_content)
    private ViewPager mPagerContext;

    // tab的元素
    @ViewInject(R.id.pstsView_order_class_tab)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    // 订单的fragment列表
    List<OrderFragment> mOrderTabChildFragment = new ArrayList<>();

    /**
     * 从别的界面跳转过来，需要对数据进行刷新
     *
     * @param updateTag 标志性位
     */
    public void refreshFragment(int updateTag) {
        // Only indexes below the fragment count are refreshed: SHIPPED (3) reloads the last tab,
        // while 4 does nothing.
        if (updateTag < mOrderTabChildFragment.size()) {
            mOrderTabChildFragment.get(updateTag).updateData();
        }
    }

    /**
     * The index of the tab on show, in the order of refreshFragment.
     */
    public int getCurrentTab() {
        return mPagerContext.getCurrentItem();
    }

    @Override protected void initData() {
        mTitleView.setText("全部订单");
        // The list is filled only while empty, so a repeated initData on the same instance reuses
        // the four fragments instead of adding four more.
        if (mOrderTabChildFragment != null && mOrderTabChildFragment.size() == 0) {
            // This add order must match the constants, since refreshFragment indexes the list by
            // them.
            mOrderTabChildFragment.add(OrderFragment.getInstance(OrderFragment.OrderStatus.ALL));
            mOrderTabChildFragment.add(OrderFragment.getInstance(OrderFragment.OrderStatus.UN_PAID));
            mOrderTabChildFragment.add(OrderFragment.getInstance(OrderFragment.OrderStatus.UN_SHIPPED));
            mOrderTabChildFragment.add(OrderFragment.getInstance(OrderFragment.OrderStatus.SHIPPED));
        }
        mPagerContext.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), mOrderTabChildFragment));
        // The screen always opens on the ALL tab.
        mPagerContext.setCurrentItem(ALL);
        // PagerSlidingTabStrip reads the pager's adapter when bound, so this must come after
        // setAdapter.
        mPagerSlidingTabStrip.setViewPager(mPagerContext);
    }

    @Event(value = { R.id.layoutView_title_left0 })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }

    /**
     * 描述：跳转.
     */
    public static void forwardAllOrdersActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, AllOrdersActivity.class);
        fromActivity.startActivity(intent);
    }
}
