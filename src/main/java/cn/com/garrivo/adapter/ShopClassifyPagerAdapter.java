/*
 * Pager adapter for the shop classify screen that titles each tab by its fragment's exact class.
 * The category fragment gets the shopclass string, the brand fragment gets shop_brand, and any
 * other fragment gets an empty title. Titles are read from the current activity's resources.
 */
package cn.com.garrivo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.garrivo.R;
import cn.com.garrivo.frament.ShopBrandMainFragment;
import cn.com.garrivo.frament.ShopCategoryMainFragment;
import cn.com.garrivo.util.ActivityManager;

import java.util.List;

public class ShopClassifyPagerAdapter extends HomeContextPagerAdapter {

    public ShopClassifyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getClass() == ShopCategoryMainFragment.class ? ActivityManager.current().getResources().getString(R.string.shopclass)
                : mFragments.get(position).getClass() == ShopBrandMainFragment.class ? ActivityManager.current().getResources().getString(R.string.shop_brand) : "";
    }
}
