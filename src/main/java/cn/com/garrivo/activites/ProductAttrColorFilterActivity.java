/*
 * Color filter screen, opened for a result. The static forward method packs the current color
 * selection and the available colors into the intent. initData unpacks both into a ListView
 * adapter that holds the selection. The title's right button toggles between selecting every color
 * and none, marking "all" with an icon and bold text while every color is selected. Confirming
 * returns the adapter's selection under PRODUCT_COLOR with result code 2.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.ProductAttrColorAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.util.ActivityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_product_attr_color_filter)
public class ProductAttrColorFilterActivity extends BaseActivity {

    /**
     * Used as the result code in setResult, so the caller sees resultCode 2 after confirming.
     */
    private static final int REQUEST_CODE_COLOR = 2;
    private static final String PRODUCT_COLOR = "PRODUCT_COLOR";
    private static final String PRODUCT_COLOR_DATA = "PRODUCT_COLOR_DATA";

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.layoutView_title_right)
    private TextView mAllSelectView;

    @ViewInject(R.id.lvView_product_attr_color)
    private ListView mProductColorView;

    ProductAttrColorAdapter mProductAttrColorAdapter;

    /**
     * The initial empty list is replaced by the intent's selection in initData.
     */
    private ArrayList<String> mColorsSelect = new ArrayList<>();
    List<ProductsAttributesBean.ProductsAttributesData.ColorBean> mColorBeans;

    @Override
    protected void initData() {
        mTitleView.setText(getString(R.string.product_attr_filter_item_3));
        mAllSelectView.setText(getString(R.string.product_attr_filter_item_default));

        mColorsSelect = getIntent().getStringArrayListExtra(PRODUCT_COLOR);
        mColorBeans = (List<ProductsAttributesBean.ProductsAttributesData.ColorBean>) getIntent().getSerializableExtra(PRODUCT_COLOR_DATA);
        // An empty list keeps the size comparison in the all-toggle working when the caller sends
        // no colors.
        if (mColorBeans == null) {
            mColorBeans = new ArrayList<>();
        }

        mProductAttrColorAdapter = new ProductAttrColorAdapter(this, mColorBeans, mColorsSelect);
        mProductColorView.setAdapter(mProductAttrColorAdapter);
    }

    @Event({R.id.layoutView_title_left0, R.id.layoutView_title_right, R.id.btnView_product_attr_color_ok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.layoutView_title_right: //全部
                // Acts as a toggle. With 5 colors and 3 selected, everything is selected; with all
                // 5 selected, everything is cleared. With no colors, 0 equals 0, so it clears.
                if (mProductAttrColorAdapter.getSelectIds().size() == mColorBeans.size()) {
                    mProductAttrColorAdapter.clearSelectIds();
                    mAllSelectView.setCompoundDrawables(null, null, null, null);
                    mAllSelectView.setTypeface(Typeface.DEFAULT);
                } else {
                    mProductAttrColorAdapter.allSelect();

                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_product_filter_p);
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the icon would have zero size and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAllSelectView.setCompoundDrawables(drawable, null, null, null);
                    mAllSelectView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                break;
            case R.id.btnView_product_attr_color_ok: // 确认按钮
                // The cast requires the adapter's selection to be an ArrayList.
                mColorsSelect = (ArrayList<String>) mProductAttrColorAdapter.getSelectIds();
                Intent tIntent = new Intent();
                tIntent.putStringArrayListExtra(PRODUCT_COLOR, mColorsSelect);
                setResult(REQUEST_CODE_COLOR, tIntent);
                ActivityManager.pop();
                break;
        }
    }

    /**
     * Callers must pass an ArrayList and a Serializable list, or the casts throw. The result
     * reaches the caller's onActivityResult under the given requestCode.
     */
    public static void forwardProductAttrColorFilterActivity(List<String> colorsSelect, List<ProductsAttributesBean.ProductsAttributesData.ColorBean> colorBean,
                                                             Activity fromActivity, int requestCode) {
        Intent mIntent = new Intent(fromActivity, ProductAttrColorFilterActivity.class);
        mIntent.putStringArrayListExtra(PRODUCT_COLOR, (ArrayList<String>) colorsSelect);
        mIntent.putExtra(PRODUCT_COLOR_DATA, (Serializable) colorBean);

        fromActivity.startActivityForResult(mIntent, requestCode);
    }
}
