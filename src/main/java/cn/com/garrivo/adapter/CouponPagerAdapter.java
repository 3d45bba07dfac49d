package cn.com.garrivo.adapter;

import android.support.v4.app.FragmentManager;

import cn.com.garrivo.frament.CouponFragment;

import java.util.List;

/**
 * 我的优惠券页的标签页适配器。
 */
public class CouponPagerAdapter extends HomeContextPagerAdapter {

    /**
     * Tab titles in the order CouponActivity adds its pages: UNUSED, EXPIRED, USED.
     */
    private static final String[] TITLES = {"未使用", "已过期", "已使用"};

    public CouponPagerAdapter(FragmentManager fm, List<CouponFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
