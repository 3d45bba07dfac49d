/*
 * Lists the shop brands for one category, whose type comes from the fragment arguments, with a
 * side letter index and a filter that switches between default and best listings. Each onResume
 * and each filter click asks CoreController for brands using the current type and mIsBest. In
 * default mode the callback sorts the brands by first letter, rebuilds mLetterDataMap from letter
 * to list index and hands the letters to the side bar, and in both modes it then fills the
 * adapter. Touching a letter looks up the map and scrolls the list. When nested under a
 * ShopClassifyMainFrament, scrolling the list also auto-hides that fragment's title view.
 */
package cn.com.garrivo.frament;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.adapter.ShopBrandAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ShopBrandBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.AutoHideUtil;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.LetterListView;

import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_shop_brand)
public class ShopBrandFragment extends BaseFrament implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.lView_homewater_fall)
    private ListView mShopBrandListView;

    @ViewInject(R.id.llvView_product_brand_touch)
    private LetterListView mLetterListView;

    @ViewInject(R.id.imView_brand_threeppint)
    ImageView mShopBrandThreeppint;

    @ViewInject(R.id.layoutView_shop_brand_filter)
    LinearLayout mShopBrandFilterLayout;

    @ViewInject(R.id.cTxtView_default_filter)
    TextView mDefaultFilterView;

    @ViewInject(R.id.cTxtView_best_filter)
    TextView mDestFilterView;

    ShopBrandAdapter mShopBrandAdapter;

    List<ShopBrandBeans.StopBrand> mStopBrands;

    /**
     * getInstance writes the category type into the arguments under this key, and initData reads
     * it back from there.
     */
    private static final String SHOPBRANDTYPE = "SHOPBRANDTYPE";

    private int mWaterFallTypeId;


    private ShopBrandMainFragment.ShopBrandMainFragmentType mfragmentType;

    /**
     * Mode flags that are sent to listShopBrand as is; only BASE_DEFAULT also sorts the list and
     * builds the letter index.
     */
    private static final int BASE_DEFAULT = 0;
    private static final int BEST_HOST = 1;
    private int mIsBest = BASE_DEFAULT;

    /**
     * Maps an upper-cased first character to the sorted-list index of its first brand. Insertion order
     * follows the sorted brand list.
     */
    LinkedHashMap<Character, Integer> mLetterDataMap = new LinkedHashMap<>();

    public static ShopBrandFragment getInstance(ShopBrandMainFragment.ShopBrandMainFragmentType framentType) {
        ShopBrandFragment instance = new ShopBrandFragment();
        Bundle args = new Bundle();
        args.putSerializable(SHOPBRANDTYPE, framentType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, which holds when the fragment was created through
        // getInstance.
        mfragmentType = (ShopBrandMainFragment.ShopBrandMainFragmentType) getArguments().getSerializable(SHOPBRANDTYPE);
        mShopBrandListView.setOnItemClickListener(this);

        if (isVisible) {
            showLoadingDialog();
        }
        // The grandparent check matches the nesting this fragment, inside ShopBrandMainFragment's
        // pager, inside ShopClassifyMainFrament; scrolling then hides or shows that title view,
        // with an 85 dp value passed along.
        if (getParentFragment() != null && (getParentFragment().getParentFragment() instanceof ShopClassifyMainFrament)) {
            View mHeadView = ((ShopClassifyMainFrament) getParentFragment().getParentFragment()).mShopClassTitleView;
            AutoHideUtil.applyListViewAutoHide(getContext(), mShopBrandListView, mHeadView, null, GlobalTools.dip2px(getContext(), 85));
        }
        // The adapter starts empty and receives the brand list in listShopBrandSuccess.
        mShopBrandAdapter = new ShopBrandAdapter(mFragmentActivity, null);
        mShopBrandListView.setAdapter(mShopBrandAdapter);

        mLetterListView.setTextColor("#ffffff");
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(Character letter) {
                // Letters that have no entry are ignored; for example a brand whose name starts
                // with a CJK character never gets an entry in the map.
                if (mLetterDataMap != null && mLetterDataMap.containsKey(letter)) {
                    Integer position = mLetterDataMap.get(letter);
                    // The stored index is checked against the current row count. For example, an
                    // entry of 5 is skipped if the adapter holds only 3 rows.
                    if (mShopBrandAdapter != null && mShopBrandAdapter.getCount() > position) {
                        // Adds the header count to reach the right row: with one header, index 5
                        // becomes setSelection(6).
                        mShopBrandListView.setSelection(position + mShopBrandListView.getHeaderViewsCount());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again on every resume, using whichever filter mode is current, so
        // it refreshes after returning from another screen.
        CoreController.getInstance().listShopBrand(mfragmentType, mIsBest, callBack);
    }

    protected CallBack callBack = new CallBack() {
        @Override
        public void listShopBrandSuccess(ShopBrandBeans shopBrandBeans) {
            hideLoadingDialog();
            // The list from the response is kept and, in default mode, sorted in place before it
            // reaches the adapter.
            mStopBrands = shopBrandBeans.getData();
            // Best mode leaves the server order unchanged and builds no letter index; the letter
            // bar is hidden when that mode is chosen.
            if (mIsBest==BASE_DEFAULT){
                // The sort has to happen before the letter map is built. The stored indices are
                // positions in the sorted list; setSelection gets them past the list's header.
                sortManufacturersData();
                // Built afresh on each load, so letters and positions follow the new list.
                mLetterDataMap.clear();
                if (mStopBrands!=null&&mStopBrands.size()>0){
                    for (int i =0 ;i<mStopBrands.size();i++){
                        ShopBrandBeans.StopBrand stopBrand = mStopBrands.get(i);
                        // Upper-cases with the default locale, for example "adidas" gives 'A',
                        // whereas the sort uses Locale.ENGLISH.
                        Character c = stopBrand.getName().toUpperCase().charAt(0);
                        // Keeps only the first index per letter. Because the list is already
                        // sorted, that is where the letter's run starts: sorted "Adidas", "Apple",
                        // "Boss" give A→0 and B→2.
                        if (!isChinese(c) && !mLetterDataMap.containsKey(c)) {
                            mLetterDataMap.put(c, i);
                        }
                    }
                    // Copies the map keys in insertion order, which follows the sorted brand list.
                    ArrayList<Character> letterData = new ArrayList<>();
                    Set<Character> keys =  mLetterDataMap.keySet();
                    for(Iterator<Character> iter = keys.iterator(); iter.hasNext();){
                        Character letter = iter.next();
                        letterData.add(letter);
                    }
                    Character  characters[] = letterData.toArray(new Character[letterData.size()]);
                    Collections.sort(letterData, new Comparator<Character>() {
                        @Override
                        public int compare(Character o1, Character o2) {
                            // Puts ASCII letters before every other character, and otherwise
                            // orders by character code.
                            char ch1 = o1,ch2 = o2;
                            if (isAlpha(ch1)) {
                                if (!isAlpha(ch2))
                                    return -1;
                            } else if (isAlpha(ch2))
                                return 1;
                            return ch1 == ch2 ? ch1 - ch2 : ch1 -ch2;
                        }

                        public boolean isAlpha(char ch) {
                            return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
                        }
                    });

                    // Hands the collected letters to the side bar; touches on it come back through
                    // the listener set in initData.
                    mLetterListView.setData(characters);
                }
            }
            mShopBrandAdapter.replaceAll(mStopBrands);
        }

        @Override
        public void listShopBrandError(String error) {
            hideLoadingDialog();
        }
    };
    /**
     * Returns true for characters in the CJK ideograph, CJK punctuation, fullwidth-form and
     * general punctuation blocks. For example '品' returns true and 'A' returns false; the callback
     * gives no letter entry to brands starting with a true character.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                ||ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                ||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                ||ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                ||ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                ||ub == Character.UnicodeBlock.GENERAL_PUNCTUATION){
            return true;
        }
        return false;
    }

    /**
     * Sorts the brands in place by their first character upper-cased under Locale.ENGLISH, with
     * ASCII letters first. For example "zara", "adidas", "3.1" give 'Z', 'A', '3' and become
     * adidas, zara, 3.1; Collections.sort keeps ties in their old order.
     */
    private void sortManufacturersData() {
        if (mStopBrands != null) {
            Collections.sort(mStopBrands, new Comparator<ShopBrandBeans.StopBrand>() {
                @Override
                public int compare(ShopBrandBeans.StopBrand o1, ShopBrandBeans.StopBrand o2) {
                    char ch1 = o1.getName().toUpperCase(Locale.ENGLISH).charAt(0), ch2 = o2.getName().toUpperCase(Locale.ENGLISH).charAt(0);
                    if (isAlpha(ch1)) {
                        if (!isAlpha(ch2))
                            return -1;
                    } else if (isAlpha(ch2))
                        return 1;
                    return ch1 == ch2 ? ch1 - ch2 : ch1 -ch2;
                }

                public boolean isAlpha(char ch) {
                    return (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z');
                }
            });
        }
    }
    /**
     * xUtils binds clicks on these three views to this method, so one switch handles the panel
     * button and both filter choices.
     */
    @Event(value = {R.id.imView_brand_threeppint, R.id.cTxtView_default_filter, R.id.cTxtView_best_filter},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imView_brand_threeppint:
                // The panel is made visible before its buttons are styled and faded in to alpha 1.
                mShopBrandFilterLayout.setVisibility(View.VISIBLE);
                shopBrandFilterStyle();
                ViewPropertyAnimator.animate(mShopBrandFilterLayout).alpha(1);
                break;
            case R.id.cTxtView_default_filter:
                showLoadingDialog();
                // Default mode brings back the letter bar, because this mode rebuilds the letter
                // index when the reply arrives.
                mLetterListView.setVisibility(View.VISIBLE);
                mIsBest = BASE_DEFAULT;
                CoreController.getInstance().listShopBrand(mfragmentType, mIsBest, callBack);
                ViewPropertyAnimator.animate(mShopBrandFilterLayout).alpha(0);
                mShopBrandFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.cTxtView_best_filter:
                // Best mode hides the letter bar, because its replies build no letter index.
                mLetterListView.setVisibility(View.GONE);
                showLoadingDialog();
                mIsBest = BEST_HOST;
                CoreController.getInstance().listShopBrand(mfragmentType, mIsBest, callBack);
                ViewPropertyAnimator.animate(mShopBrandFilterLayout).alpha(0);
                mShopBrandFilterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Gives the button for the current mIsBest the highlight background and white text, and greys
     * out the other one.
     */
    private void shopBrandFilterStyle() {
        switch (mIsBest) {
            case BASE_DEFAULT:
                mDestFilterView.setBackgroundColor(Color.TRANSPARENT);
                mDefaultFilterView.setBackgroundResource(R.mipmap.btn_brand_filter);
                mDestFilterView.setTextColor(Color.GRAY);
                mDefaultFilterView.setTextColor(Color.WHITE);
                break;
            case BEST_HOST:
                mDefaultFilterView.setBackgroundColor(Color.TRANSPARENT);
                mDestFilterView.setBackgroundResource(R.mipmap.btn_brand_filter);
                mDestFilterView.setTextColor(Color.WHITE);
                mDefaultFilterView.setTextColor(Color.GRAY);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted and taps on a
        // header are ignored.
        if (position - mShopBrandListView.getHeaderViewsCount() >= 0) {
            ShopBrandBeans.StopBrand data = (ShopBrandBeans.StopBrand) mShopBrandAdapter.getItem(position - mShopBrandListView.getHeaderViewsCount());
            ProductManufacturerActivity.forwartProductManufacturerActivity(getActivity(), data.getManufacturer_id());
        }

    }
}
