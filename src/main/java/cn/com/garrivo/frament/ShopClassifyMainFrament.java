package cn.com.garrivo.frament;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.ShopClassifyPagerAdapter;
import cn.com.garrivo.base.BaseFrament;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Top screen with two pages, categories and brands. Each page has its own women, man and lifestyle
 * sub-tabs, driven by the shared radio group.
 */
@ContentView(R.layout.fragment_shop_class)
public class ShopClassifyMainFrament extends BaseFrament implements ViewPager.OnPageChangeListener {

    /**
     * Public so that child fragments can check a button when their sub-page changes.
     */
    @ViewInject(R.id.rgView_shop_classify_select)
    public RadioGroup mSelectTypeView;
    @ViewInject(R.id.pstsView_shop_class_tab)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    @ViewInject(R.id.vpView_shop_class_tab)
    private ViewPager mPagerContext;

    /**
     * Public so that nested category pages can pass it to AutoHideUtil for their list.
     */
    @ViewInject(R.id.layoutView_shop_class_title)
    public LinearLayout mShopClassTitleView;

    List mShopClassifyChildFragment = new ArrayList<>();

    private Fragment mShowFragment;

    /**
     * Stores the last radio index chosen for each child page, keyed by the child's class name, so
     * each page restores its own sub-tab.
     */
    private HashMap<String, Integer> mChildframengIndex = new HashMap<>();

    /**
     * Static and shared by every instance; -1 means no tab is pending. Any other value is consumed
     * once by onResume, which always opens page 1 and then resets it.
     */
    public static int DEFAULT_TAB = -1;

    @Override
    protected void initData() {
        mShopClassifyChildFragment.add(new ShopCategoryMainFragment());
        mShopClassifyChildFragment.add(new ShopBrandMainFragment());
        mPagerContext.setAdapter(new ShopClassifyPagerAdapter(getChildFragmentManager(), mShopClassifyChildFragment));


        mPagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelOffset(R.dimen.shop_class_title_size));
        mPagerSlidingTabStrip.setViewPager(mPagerContext);
        // ViewPager clamps a negative item to 0, so the default of -1 opens the first page.
        mPagerContext.setCurrentItem(DEFAULT_TAB);
        // Gives the radio listener a target before any page has been selected.
        if (mShowFragment == null)
            mShowFragment = ((ShopClassifyPagerAdapter) mPagerContext.getAdapter()).getItem(0);
        mPagerContext.addOnPageChangeListener(this);
        mSelectTypeView.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
        // The same listener is also registered on the pager above, so its callbacks must tolerate
        // running more than once per page change.
        mPagerSlidingTabStrip.setOnPageChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending DEFAULT_TAB switches to the second page once, then is reset
        if (ShopClassifyMainFrament.DEFAULT_TAB != -1) {
            mPagerContext.setCurrentItem(1);
            ShopClassifyMainFrament.DEFAULT_TAB = -1;
        }
    }

    public void setCurrentTab(int currItem) {
        if (mPagerContext != null)
            mPagerContext.setCurrentItem(currItem);
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Switching top pages replays the sub-tab last chosen on that page, or 0 if none was
        // recorded.
        mShowFragment = ((ShopClassifyPagerAdapter) mPagerContext.getAdapter()).getItem(position);
        int fragmentIndex = 0;
        if (mChildframengIndex.containsKey(mShowFragment.getClass().getName())) {
            fragmentIndex = mChildframengIndex.get(mShowFragment.getClass().getName());
        }
        if (mShowFragment != null) {
            if (mShowFragment.getClass() == ShopCategoryMainFragment.class) {
                ((ShopCategoryMainFragment) mShowFragment).changeTabFragment(fragmentIndex);
            } else if (mShowFragment.getClass() == ShopBrandMainFragment.class) {
                ((ShopBrandMainFragment) mShowFragment).changeTabFragment(fragmentIndex);
            }
        }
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


    private class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Unknown ids, including NO_ID when the selection is cleared, map to 0.
            int index = 0;
            switch (checkedId) {
                case R.id.rbiew_shop_classify_women:
                    index = 0;
                    break;
                case R.id.rbiew_shop_classify_man:
                    index = 1;
                    break;
                case R.id.rbiew_shop_classify_liftstyle:
                    index = 2;
                    break;
            }
            if (mShowFragment != null) {
                if (mShowFragment.getClass() == ShopCategoryMainFragment.class) {
                    int tabIndex = ((ShopCategoryMainFragment) mShowFragment).getTabIndex();
                    // An unchanged index is skipped, which avoids a redundant page switch when the
                    // check came from the child's own onPageSelected.
                    if (tabIndex != index) {
                        ((ShopCategoryMainFragment) mShowFragment).changeTabFragment(index);
                    }
                } else if (mShowFragment.getClass() == ShopBrandMainFragment.class) {
                    int tabIndex = ((ShopBrandMainFragment) mShowFragment).getTabIndex();
                    if (tabIndex != index) {
                        ((ShopBrandMainFragment) mShowFragment).changeTabFragment(index);
                    }
                }
                // The index is recorded even when it is unchanged, so onPageSelected can restore
                // it after a top-page switch.
                mChildframengIndex.put(mShowFragment.getClass().getName(), index);
            }
        }
    }
}
