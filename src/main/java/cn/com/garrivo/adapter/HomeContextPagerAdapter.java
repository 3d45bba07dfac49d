package cn.com.garrivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页、分类、品牌中各子页面的 ViewPager 适配器（无标签栏）。
 */
public class HomeContextPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> mFragments;

    public HomeContextPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // Copies the list so later changes to the caller's list do not change the pages.
        mFragments = new ArrayList<>(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
