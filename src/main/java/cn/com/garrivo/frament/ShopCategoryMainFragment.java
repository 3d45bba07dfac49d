package cn.com.garrivo.frament;

import android.support.v4.view.ViewPager;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.HomeContextPagerAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ShopClassify1Beans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Hosts the women, man and lifestyle pages. The list order 0..2 must match three things: the enum
 * order, the id-to-index mapping in callBack, and the radio buttons in onPageSelected.
 */
@ContentView(R.layout.fragment_shop_category_main)
public class ShopCategoryMainFragment extends BaseFrament implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.vpView_shop_category)
    ViewPager mPagerContext;

    List mShopCategoryFragment = new ArrayList<>();

    public static enum ShopCategoryFragmentType {
        WOMENFRAGMENT, MANFRAGMENT, LIFTSTYLEFRAGMENT;
    }

    ;

    @Override
    protected void initData() {
        mShopCategoryFragment.add(ShopCategoryFragment.getInstance(ShopCategoryFragmentType.WOMENFRAGMENT));
        mShopCategoryFragment.add(ShopCategoryFragment.getInstance(ShopCategoryFragmentType.MANFRAGMENT));
        mShopCategoryFragment.add(ShopCategoryFragment.getInstance(ShopCategoryFragmentType.LIFTSTYLEFRAGMENT));
        mPagerContext.setAdapter(new HomeContextPagerAdapter(getChildFragmentManager(), mShopCategoryFragment));
        mPagerContext.setCurrentItem(0);
        // With three pages and a limit of 2, every page stays created. That lets callBack call
        // setData on any page while its views still exist.
        mPagerContext.setOffscreenPageLimit(2);
        mPagerContext.addOnPageChangeListener(this);

        // The dialog is hidden again by either callback result.
        if(isVisible)
            showLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested again on every resume, and each success replaces the pages' contents
        // through setData.
        CoreController.getInstance().listShopClassify(callBack);
    }


    public int getTabIndex() {
        return mPagerContext.getCurrentItem();
    }

    /**
     * setCurrentItem does not report a page that is already current, so onPageSelected is called
     * directly to keep the radio group in sync. When the page does change, onPageSelected runs
     * twice. Re-checking the same radio button does not fire its listener again.
     */
    public void changeTabFragment(int index) {
        if (index != mPagerContext.getCurrentItem()) mPagerContext.setCurrentItem(index);
        onPageSelected(index);
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // This assumes the parent is ShopClassifyMainFrament; any other parent throws
        // ClassCastException. Positions outside 0..2 change nothing.
        ShopClassifyMainFrament shopClassifyMainFrament = (ShopClassifyMainFrament) getParentFragment();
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

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    protected CallBack callBack = new CallBack() {

        @Override
        public void listShopCategorySuccess(ShopClassify1Beans shopClassify1Beans) {
            hideLoadingDialog();
            //显示在界面上
            List<ShopClassify1Beans.ShopCategory> shopCategorys = shopClassify1Beans.getList();
            for (int i = 0; i < shopCategorys.size(); i++) {
                ShopClassify1Beans.ShopCategory shopCategory = shopCategorys.get(i);
                int index = 0;
                // Ids 20, 59 and 75 must equal the ones setData assigns per type, and any other id
                // falls to page 0. A non-numeric id throws NumberFormatException.
                if (Integer.parseInt(shopCategory.getCategory_id()) == 20) {
                    index = 0;
                } else if (Integer.parseInt(shopCategory.getCategory_id()) == 59) {
                    index = 1;
                } else if (Integer.parseInt(shopCategory.getCategory_id()) == 75) {
                    index = 2;
                }
                ((ShopCategoryFragment) mShopCategoryFragment.get(index)).setData(shopCategory.getSubcategories());
            }
        }

        @Override
        public void listShopCategoryError(String result) {
            hideLoadingDialog();
        }


    };

}
