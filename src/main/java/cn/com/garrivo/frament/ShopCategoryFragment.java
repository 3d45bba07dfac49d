/*
 * Shows one shop section as a grid of subcategories plus a text list of their children, and opens
 * the product list for whichever entry is tapped. getInstance stores the section type in the
 * arguments, and initData reads it back and attaches empty adapters to both views. setData is
 * called later with server data; it prepends a local "new" entry for the section, evens out the
 * count and hands the same list to both adapters. setData reads the section type and the adapters
 * set up in initData, so it must run after initData. One click handler serves both views and tells
 * them apart by the view id.
 */
package cn.com.garrivo.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.ProductCategoryListActivity;
import cn.com.garrivo.adapter.ShopCategoryAdapter;
import cn.com.garrivo.adapter.ShopCategoryTextAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ShopClassify1Beans;
import cn.com.garrivo.util.AutoHideUtil;
import cn.com.garrivo.util.GlobalTools;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_shop_category)
public class ShopCategoryFragment extends BaseFrament {

    /**
     * Bundle key under which getInstance stores the section type and initData reads it back.
     */
    private static final String SHOPCATEGORYTYPE = "SHOPCATEGORYTYPE";

    @ViewInject(R.id.lView_shop_category)
    private ListView mShopCategoryTextListView;

    @ViewInject(R.id.gView_shopcategory)
    private GridView mShopCategoryGridView;


    ShopCategoryTextAdapter mShopCategoryTextAdapter;


    ShopCategoryAdapter mShopCategoryAdapter;

    int mWaterFallTypeId;

    /**
     * Section type read from the arguments in initData; setData switches on it to choose the
     * prepended entry.
     */
    ShopCategoryMainFragment.ShopCategoryFragmentType mfragmentType;


    public static ShopCategoryFragment getInstance(ShopCategoryMainFragment.ShopCategoryFragmentType framentType) {
        ShopCategoryFragment instance = new ShopCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHOPCATEGORYTYPE, framentType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        // Auto-hide is applied only when the grandparent is the classify screen, whose title view
        // hides as the list scrolls, using an offset of 85dp converted to pixels.
        if(getParentFragment() != null && getParentFragment().getParentFragment() instanceof ShopClassifyMainFrament){
            View mHeadView = ((ShopClassifyMainFrament)getParentFragment().getParentFragment()).mShopClassTitleView;
            AutoHideUtil.applyListViewAutoHide(getContext(), mShopCategoryTextListView, mHeadView, null, GlobalTools.dip2px(getContext(),85));
        }
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set; inject then binds the header's annotated views to
        // this fragment.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_shop_category, null);
        mShopCategoryTextListView.addHeaderView(headerView);
        x.view().inject(this,headerView);

        mShopCategoryTextAdapter = new ShopCategoryTextAdapter(getActivity(), null);
        mShopCategoryTextListView.setAdapter(mShopCategoryTextAdapter);

        mfragmentType = (ShopCategoryMainFragment.ShopCategoryFragmentType) getArguments().getSerializable(SHOPCATEGORYTYPE);

        mShopCategoryAdapter = new ShopCategoryAdapter(mFragmentActivity, null);
        mShopCategoryGridView.setAdapter(mShopCategoryAdapter);
    }


    /**
     * Mutates the caller's list in place rather than copying it.
     */
    public void setData(List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> subcategories) {
        ShopClassify1Beans.ShopCategory.SubcategoriesBeanX categoriesBeanX = new ShopClassify1Beans.ShopCategory.SubcategoriesBeanX();
        // These ids match the ones the parent's callback uses to route a category to this page, so
        // the "new" entry opens the section's own top category.
        switch (mfragmentType) {
            case WOMENFRAGMENT:
                categoriesBeanX.setLocImage(R.mipmap.logo_newwomen);
                categoriesBeanX.setCategory_id("20");
                break;
            case MANFRAGMENT:
                categoriesBeanX.setLocImage(R.mipmap.logo_newman);
                categoriesBeanX.setCategory_id("59");
                break;
            case LIFTSTYLEFRAGMENT:
                categoriesBeanX.setLocImage(R.mipmap.logo_newlife);
                categoriesBeanX.setCategory_id("75");
                break;
        }
        categoriesBeanX.setCategory_name(getString(R.string.new_shopclass));
        subcategories.add(0, categoriesBeanX);
        // An odd count drops the last entry: four server items plus the new entry give five, so
        // the fifth is removed, leaving four.
        if(subcategories.size()%2 != 0 && subcategories.size() >0){
            subcategories.remove(subcategories.size() -1);
        }
        mShopCategoryAdapter.replaceAll(subcategories);

        // Both adapters receive the same list object, so the grid and the text list share their
        // entries.
        mShopCategoryTextAdapter.setData2(subcategories);

        // Resizes the grid to fit all of its rows.
        GlobalTools.setListViewHeightBasedOnChildren(mShopCategoryGridView);

    }

    /**
     * One handler is registered for both the grid and the list; the parent view id selects the
     * branch.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = {R.id.gView_shopcategory, R.id.lView_shop_category})
    private void onGridItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (parent.getId()) {
            case R.id.gView_shopcategory:
                // Grid positions map straight to adapter indexes because the grid has no header.
                ShopClassify1Beans.ShopCategory.SubcategoriesBeanX subcategoriesBeanX = (ShopClassify1Beans.ShopCategory.SubcategoriesBeanX) mShopCategoryAdapter.getItem(position);
                if (subcategoriesBeanX != null) {
                    // The category id is stored as text and parsed here, so it must hold a valid
                    // integer or parseInt throws.
                    int cateGoryId = Integer.parseInt(subcategoriesBeanX.getCategory_id());
                    String cateGoryName = subcategoriesBeanX.getCategory_name();
                    ProductCategoryListActivity.forwardProductCatagoryListActivity(cateGoryId, cateGoryName, mFragmentActivity);
                }
                break;
            case R.id.lView_shop_category:
                // ListView positions include the header row, so the header count is subtracted to
                // get the adapter index. A tap on the header itself opens nothing.
                if(position-mShopCategoryTextListView.getHeaderViewsCount()>=0){
                    ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean subcategoriesBean = (ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean) mShopCategoryTextAdapter.getItem(position-mShopCategoryTextListView.getHeaderViewsCount());
                    if (subcategoriesBean != null) {
                        int cateGoryId = Integer.parseInt(subcategoriesBean.getCategory_id());
                        String cateGoryName = subcategoriesBean.getCategory_name();
                        ProductCategoryListActivity.forwardProductCatagoryListActivity(cateGoryId, cateGoryName, mFragmentActivity);
                    }
                }
                break;
        }
    }

}
