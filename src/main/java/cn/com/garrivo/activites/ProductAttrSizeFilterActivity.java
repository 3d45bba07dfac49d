/*
 * Shows the size options in a list and returns the chosen option id. It is opened for result with
 * the current size id and the size list, and the adapter receives both and tracks the selection.
 * OK reads the adapter's choice and returns it under result code 2, and back closes the screen
 * with no result.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.ProductAttrSizeAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.util.ActivityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品属性筛选- 尺码
 */
@ContentView(R.layout.activity_product_attr_size_filter)
public class ProductAttrSizeFilterActivity extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    private static final String PRODUCT_SIZE = "PRODUCT_SIZE";
    private static final int REQUEST_CODE_SIZE = 2;

    private static final String PRODUCT_SIZE_DATA = "PRODUCT_SIZE_DATA";


    /**
     * -1 means no size chosen.
     */
    private int mSizeId = -1;

    @ViewInject(R.id.lvView_product_attr_size)
    private ListView mProductSizeView;
    ProductAttrSizeAdapter mProductAttrSizeAdapter;

    List<ProductsAttributesBean.ProductsAttributesData.SizeBean> mSizeBeans;

    @Override
    protected void initData() {
        mTitleView.setText(getString(R.string.product_attr_filter_item_2));
        mSizeId = getIntent().getIntExtra(PRODUCT_SIZE, -1);
        // Unchecked cast of the serialized list; a null list becomes empty so the adapter always
        // gets one.
        mSizeBeans = (List<ProductsAttributesBean.ProductsAttributesData.SizeBean>) getIntent().getSerializableExtra(PRODUCT_SIZE_DATA);
        if (mSizeBeans == null) {
            mSizeBeans = new ArrayList<>();
        }
        // The adapter gets the current id so it can mark that entry as selected.
        mProductAttrSizeAdapter = new ProductAttrSizeAdapter(this, mSizeBeans, mSizeId);
        mProductSizeView.setAdapter(mProductAttrSizeAdapter);

    }

    /**
     * 事件
     */
    @Event(value = {R.id.layoutView_title_left0, R.id.btnView_product_attr_size_ok,
            R.id.layoutView_product_attr_size}
    )
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.btnView_product_attr_size_ok: {
                // The adapter's selection is read only when OK is pressed, so earlier clicks
                // change nothing here.
                mSizeId = mProductAttrSizeAdapter.getSelectId();
                Intent tIntent = new Intent();
                tIntent.putExtra(PRODUCT_SIZE, mSizeId);
                setResult(REQUEST_CODE_SIZE, tIntent);
                ActivityManager.pop();
            }
            break;
        }
    }


    public static void forwardProductAttrSizeFilterActivity(int size, List<ProductsAttributesBean.ProductsAttributesData.SizeBean> sizeBean, Activity fromActivity,
                                                            int requestCode) {
        Intent mIntent = new Intent(fromActivity, ProductAttrSizeFilterActivity.class);
        mIntent.putExtra(PRODUCT_SIZE, size);
        // The list is cast to Serializable, so callers must pass a serializable List such as
        // ArrayList, or the cast throws.
        mIntent.putExtra(PRODUCT_SIZE_DATA, (Serializable) sizeBean);
        fromActivity.startActivityForResult(mIntent, requestCode);
    }


}
