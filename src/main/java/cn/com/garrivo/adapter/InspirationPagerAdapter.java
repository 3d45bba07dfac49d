package cn.com.garrivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 灵感页的标签页适配器。
 */
public class InspirationPagerAdapter extends HomeContextPagerAdapter {

    /**
     * Tab titles in the order InspirationFrament adds its pages: ALL, Exclusive, Collocation,
     * GIFT, Recommended, Topic, LookBook.
     */
    private static final String[] TITLES = {"全部", "独家", "搭配", "礼物", "推荐", "专题", "LookBook"};

    public InspirationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
