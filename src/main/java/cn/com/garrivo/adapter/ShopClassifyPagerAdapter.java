package cn.com.garrivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.garrivo.R;
import cn.com.garrivo.frament.ShopBrandMainFragment;
import cn.com.garrivo.frament.ShopCategoryMainFragment;
import cn.com.garrivo.util.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class ShopClassifyPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> mFragments;

    public ShopClassifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Copies the list so later changes to the caller's list do not change the pages.
        mFragments = new ArrayList<>(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is chosen by exact fragment class; subclasses and other fragments get an empty
        // title. Strings come from the current activity's resources.
        return mFragments.get(position).getClass() == ShopCategoryMainFragment.class ? ActivityManager.current().getResources().getString(R.string.shopclass)
                : mFragments.get(position).getClass() == ShopBrandMainFragment.class ? ActivityManager.current().getResources().getString(R.string.shop_brand) : "";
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
