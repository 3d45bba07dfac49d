/*
 * Hosts three ShopBrandFragment pages, for women, man and lifestyle in that order, in a ViewPager
 * and keeps the parent ShopClassifyMainFrament's radio group in step with the page shown. The page
 * order set in initData fixes which index means which category, and onPageSelected maps each index
 * back to a radio button id. The parent switches pages through changeTabFragment. The fragment
 * must be a child of ShopClassifyMainFrament, because onPageSelected casts getParentFragment to
 * that type.
 */
package cn.com.garrivo.frament;

import android.support.v4.view.ViewPager;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.HomeContextPagerAdapter;
import cn.com.garrivo.base.BaseFrament;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*************************************************************
 * function:商城品牌Fragment
 *************************************************************/
@ContentView(R.layout.fragment_shop_brand_main)
public class ShopBrandMainFragment extends BaseFrament implements ViewPager.OnPageChangeListener  {
    @ViewInject(R.id.vpView_shop_brand)
    ViewPager mPagerContext;

    /**
     * A raw list whose positions are the pager's page indices.
     */
    List mShopBrandFragment = new ArrayList();


    @Override
    protected void initData() {
        mShopBrandFragment.add(ShopBrandFragment.getInstance(ShopBrandMainFragmentType.WOMENFRAGMENT));
        mShopBrandFragment.add(ShopBrandFragment.getInstance(ShopBrandMainFragmentType.MANFRAGMENT));
        mShopBrandFragment.add(ShopBrandFragment.getInstance(ShopBrandMainFragmentType.LIFTSTYLEFRAGMENT));
        mPagerContext.setAdapter(new HomeContextPagerAdapter( getChildFragmentManager(),mShopBrandFragment));
        mPagerContext.setCurrentItem(0);
        mPagerContext.addOnPageChangeListener(this);
    }

    public int getTabIndex() {
        return mPagerContext.getCurrentItem();
    }

    /**
     * Calls onPageSelected directly so the radio group is checked even when index is already the
     * current page and the pager moves nowhere.
     */
    public void changeTabFragment(int index) {
        if (index != mPagerContext.getCurrentItem()) {
            mPagerContext.setCurrentItem(index);
        }
        onPageSelected(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A parent of any other type makes this cast throw ClassCastException.
        ShopClassifyMainFrament shopClassifyMainFrament = ((ShopClassifyMainFrament)getParentFragment());
        // Indices other than 0 to 2 leave the radio group unchanged.
        switch (position) {
            case 0:
                shopClassifyMainFrament.mSelectTypeView.check(R.id.rbiew_shop_classify_women);
                break;
            case 1:
                shopClassifyMainFrament.mSelectTypeView.check(R.id.rbiew_shop_classify_man);
                break;
            case 2:
                shopClassifyMainFrament.mSelectTypeView.check(R.id.rbiew_shop_classify_liftstyle);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The enum order matches the page order, and each value is passed as a Serializable argument
     * to ShopBrandFragment and from there to listShopBrand.
     */
    public enum ShopBrandMainFragmentType{
        WOMENFRAGMENT,
        MANFRAGMENT,
        LIFTSTYLEFRAGMENT
    }
}
