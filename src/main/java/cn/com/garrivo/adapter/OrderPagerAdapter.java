package cn.com.garrivo.adapter;

import android.support.v4.app.FragmentManager;

import cn.com.garrivo.frament.OrderFragment;

import java.util.List;

/**
 * 全部订单页的标签页适配器。
 */
public class OrderPagerAdapter extends HomeContextPagerAdapter {

    /**
     * Tab titles in the order AllOrdersActivity adds its pages: ALL, UN_PAID, UN_SHIPPED,
     * SHIPPED.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "已发货"};

    public OrderPagerAdapter(FragmentManager fm, List<OrderFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
