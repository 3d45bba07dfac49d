/*
 * Brand filter screen, opened for a result. The static forward method packs the current brand
 * selection and the manufacturer list into the intent. initData unpacks both, sorts the
 * manufacturers so Latin-letter names come first, and binds one adapter that serves the rows,
 * receives scroll events and answers letter-to-position lookups for the side index. Confirming
 * reads the selection back from the adapter and returns it under the same PRODUCT_BRAND key it
 * arrived with, with result code 1. The title's right button clears the adapter's selection.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.ProductAttrBrandAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.view.LetterListView;
import cn.com.garrivo.view.PinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_product_attr_brand_filter)
public class ProductAttrBrandFilterActivity extends BaseActivity {

    /**
     * Passed to setResult as the result code, so the caller sees resultCode 1 after confirming.
     */
    private static final int REQUEST_CODE_RRAND = 1;
    /**
     * One key serves both the incoming selection and the returned one, so the caller reads results
     * with the same name it sends.
     */
    private static final String PRODUCT_BRAND = "PRODUCT_BRAND";

    private static final String MANUFACTURERS = "MANUFACTURERS";

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.layoutView_title_right)
    private TextView mClearDataView;

    @ViewInject(R.id.llvView_product_attr_brand_touch) //右侧索引列表
    private LetterListView mLetterListView;

    @ViewInject(R.id.lvView_product_attr_brand)
    private PinnedHeaderListView mBrandFilterView;

    private ProductAttrBrandAdapter mProductAttrBrandAdapter;

    private List<String> mBrandId = new ArrayList<>();

    List<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean> mManufacturers;

    /**
     * The casts require callers to pass an ArrayList and a Serializable list; other List types
     * throw ClassCastException here. The result arrives in the caller's onActivityResult under the
     * given requestCode.
     */
    public static void forwardProductAttrBrandFilterActivity(List<String> brandId, List<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean> manufacturers,
                                                             Activity fromActivity, int requestCode) {
        Intent mIntent = new Intent(fromActivity, ProductAttrBrandFilterActivity.class);
        mIntent.putExtra(MANUFACTURERS, (Serializable) manufacturers);
        mIntent.putStringArrayListExtra(PRODUCT_BRAND, (ArrayList<String>) brandId);

        fromActivity.startActivityForResult(mIntent, requestCode);
    }

    @Override
    protected void initData() {
        mBrandId = getIntent().getStringArrayListExtra(PRODUCT_BRAND);
        // The caller may omit the selection. An empty list keeps the adapter's selection non-null.
        if (mBrandId == null) {
            mBrandId = new ArrayList<>();
        }
        mManufacturers = (List<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean>) getIntent().getSerializableExtra(MANUFACTURERS);

        // Sorts the deserialized list in place before the adapter is built, so rows and letter
        // positions follow the sorted order.
        sortManufacturersData();

        mProductAttrBrandAdapter = new ProductAttrBrandAdapter(this, mManufacturers, mBrandId);
        mBrandFilterView.setAdapter(mProductAttrBrandAdapter);
        mBrandFilterView.setOnScrollListener(mProductAttrBrandAdapter);
        // attachToRoot is false, so the header takes layout params from the list without being
        // added to it as a child.
        mBrandFilterView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.listview_head,
                mBrandFilterView, false));

        mTitleView.setText(getString(R.string.filter));
        mClearDataView.setText(getString(R.string.clear_brand));

        //右侧索引列表触摸事件，跳转到对应字母的位置
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(Character letter) {
                int position = mProductAttrBrandAdapter.getPosition(letter);
                // -1 means no row matches the touched letter. The list stays where it is rather
                // than jumping to an invalid position.
                if (position != -1) {
                    mBrandFilterView.setSelection(position);
                }
            }
        });
    }

    @Event({R.id.layoutView_title_left0, R.id.layoutView_title_right, R.id.btnView_product_attr_brand_ok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.layoutView_title_right: //清空数据
                mProductAttrBrandAdapter.clearSelectIds();
                break;
            case R.id.btnView_product_attr_brand_ok: // 确认按钮
                // The cast below requires the adapter to return an ArrayList.
                mBrandId = mProductAttrBrandAdapter.getSelectIds();
                Intent tIntent = new Intent();
                tIntent.putStringArrayListExtra(PRODUCT_BRAND, (ArrayList<String>) mBrandId);
                // The result is set before the screen is popped, so it is delivered with the
                // finish.
                setResult(REQUEST_CODE_RRAND, tIntent);
                ActivityManager.pop();
                break;
        }
    }

    /**
     * 英文字母开头的品牌排在前面，其余按首字符排序
     */
    private void sortManufacturersData() {
        if (mManufacturers != null) {
            // Names must be non-empty, since each compare reads the first character. Example:
            // "apple", "3M", "Zeta" uppercase to A, 3, Z. A and Z are letters, so they sort first,
            // giving apple, Zeta, 3M.
            Collections.sort(mManufacturers, new Comparator<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean>() {

                public boolean isAlpha(char character) {
                    // Only ASCII letters count. Full-width, accented or Chinese first characters
                    // fall into the non-letter group and sort after every Latin name.
                    return (((character >= 'a') && (character <= 'z')) || ((character >= 'A') && (character <= 'Z')));
                }

                @Override
                public int compare(ProductsAttributesBean.ProductsAttributesData.ManufacturersBean manufacturersBean,
                                   ProductsAttributesBean.ProductsAttributesData.ManufacturersBean otherBean) {
                    // Locale.ENGLISH keeps uppercasing independent of the device locale, for
                    // example under Turkish rules for i.
                    Character ch1 = manufacturersBean.getName().toUpperCase(Locale.ENGLISH).charAt(0);
                    Character ch2 = otherBean.getName().toUpperCase(Locale.ENGLISH).charAt(0);

                    if (isAlpha(ch1)) {
                        if (!isAlpha(ch2)) {
                            return -1;
                        }
                    } else {
                        if (isAlpha(ch2)) {
                            return 1;
                        }
                    }
                    // Both branches return the same compareTo. Equal first characters give 0, and
                    // since Collections.sort is stable, such names keep their incoming order.
                    if (ch1 == ch2) {
                        return ch1.compareTo(ch2);
                    } else {
                        return (ch1.compareTo(ch2));
                    }
                }

            });
        }
    }
}
