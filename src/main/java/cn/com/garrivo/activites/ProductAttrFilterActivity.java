/*
 * Lets the user build a product filter from brand, colour, size and price, and hands the choices
 * back to the screen that opened it. A caller starts it through forwartProductAttrFilterActivity
 * with the current selections and, if it has them, the attribute lists. initData reads these back
 * from the intent, and addUIData turns the stored selections into the row labels. Each attribute
 * row opens a child screen for result, and onActivityResult uses the request code to decide which
 * selection to replace before it redraws. The OK button returns all five selections under result
 * code PRODUCTSFILTER.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品属性筛选
 */
@ContentView(R.layout.activity_product_attr_filter)
public class ProductAttrFilterActivity extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleCenterView;

    @ViewInject(R.id.textView_product_attr_filter_brand)
    TextView mBrandDesView;

    @ViewInject(R.id.textView_product_attr_filter_color)
    TextView mColorDesView;

    @ViewInject(R.id.textView_product_attr_filter_size)
    TextView mSizeDesView;

    @ViewInject(R.id.textView_product_attr_filter_price)
    TextView mPriceView;

    /**
     * Request codes given to the child screens; onActivityResult switches on them to know which
     * selection came back.
     */
    private static final int REQUEST_CODE_RRAND = 1;
    private static final int REQUEST_CODE_SIZE = 2;
    private static final int REQUEST_CODE_COLOR = 3;
    private static final int REQUEST_CODE_PRICE = 4;

    private static final String PRODUCTSATTRIBUTESDATA = "PRODUCTSATTRIBUTESDATA";
    private static final int PRODUCTSFILTER = 2;
    private static final String CATEGORYID = "CATEGORYID";


    /**
     * These extra keys must equal the ones the child screens use, because their results are read
     * back under the same names.
     */
    private static final String PRODUCT_BRAND = "PRODUCT_BRAND";
    /**
     * Selected manufacturer ids, compared as strings with getManufacturer_id in addUIData.
     */
    private List<String> mBrandId = new ArrayList<>();

    private static final String PRODUCT_SIZE = "PRODUCT_SIZE";
    /**
     * -1 means no size chosen; otherwise it is compared with each size's option_value_id after
     * parsing.
     */
    private int mSizeId = -1;


    private static final String PRODUCT_COLOR = "PRODUCT_COLOR";
    private List<String> mColorIds = new ArrayList<>();

    private static final String PRODUCT_MIN_PRICE = "PRODUCT_MIN_PRICE";
    /**
     * -1 means unset; the price label changes only when both bounds are 0 or more.
     */
    private int mMinPrice = -1;

    private static final String PRODUCT_MAX_PRICE = "PRODUCT_MAX_PRICE";
    private int mMaxPrice = -1;


    /**
     * Null until it is passed in or fetched; addUIData and every attribute row except the back
     * button wait on it.
     */
    private ProductsAttributesBean.ProductsAttributesData mProductsAttributesData;
    private int mCateGoryId;

    @Override
    protected void initData() {
        mTitleCenterView.setText(getString(R.string.product_attr_filter));
        // A missing category gives 0, and missing size or price bounds give -1, meaning "not
        // chosen".
        mCateGoryId = getIntent().getIntExtra(CATEGORYID, 0);
        mBrandId = getIntent().getStringArrayListExtra(PRODUCT_BRAND);
        mSizeId = getIntent().getIntExtra(PRODUCT_SIZE, -1);
        mColorIds = getIntent().getStringArrayListExtra(PRODUCT_COLOR);
        mMinPrice = getIntent().getIntExtra(PRODUCT_MIN_PRICE, -1);
        mMaxPrice = getIntent().getIntExtra(PRODUCT_MAX_PRICE, -1);
        mProductsAttributesData = (ProductsAttributesBean.ProductsAttributesData) getIntent().getSerializableExtra(PRODUCTSATTRIBUTESDATA);

        // Attributes are fetched only when the caller did not hand them over. Until the fetch
        // returns, addUIData exits early and the attribute screens below stay closed; the fetch
        // then fills the labels.
        if (mProductsAttributesData == null) {
            showLoadingDialog();
            CoreController.getInstance().listProductAttributes(mCateGoryId, callBack);
        }

        addUIData();
    }

    /**
     * On success it stores the lists, closes the loading dialog and redraws the labels. On error
     * it shows a toast and closes the screen without setting a result.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void listProductAttributesSuccess(ProductsAttributesBean.ProductsAttributesData productAttributes) {
            mProductsAttributesData = productAttributes;
            hideLoadingDialog();
            addUIData();
        }

        @Override
        public void listProductAttributesError(String error) {
            ToastUtil.shortToast(ProductAttrFilterActivity.this, "属性获取失败");
            ActivityManager.pop();
        }
    };


    /**
     * Brand and colour labels become comma-joined names of the matching entries, or the default
     * text when nothing matches. For example, with selected ids ["3","7"] and manufacturers 3 "A",
     * 5 "B", 7 "C", the brand label reads "A,C".
     */
    private void addUIData() {
        if (mProductsAttributesData == null) {
            return;
        }
        //添加品牌
        List<ProductsAttributesBean.ProductsAttributesData.ManufacturersBean>
                manufacturersBeanList = mProductsAttributesData.getManufacturers();
        StringBuilder temp = new StringBuilder();
        if (manufacturersBeanList != null) {
            for (ProductsAttributesBean.ProductsAttributesData.ManufacturersBean manufacturersBean : manufacturersBeanList) {
                if (mBrandId.contains(manufacturersBean.getManufacturer_id())) {
                    temp.append(manufacturersBean.getName()).append(",");
                }
            }
            // Drops the trailing comma, so "A,C," becomes "A,C" and "A," becomes "A".
            if (temp.length() > 1) {
                temp.delete(temp.length() - 1, temp.length());
            }
            if (temp.length() != 0) {
                mBrandDesView.setText(temp.toString());
            } else {
                mBrandDesView.setText(getString(R.string.product_attr_filter_item_default));
            }

        }
        //添加颜色
        temp.delete(0, temp.length());
        // The same builder is reused, which is why it is emptied before the colours are collected.
        List<ProductsAttributesBean.ProductsAttributesData.ColorBean>
                colorBeanList = mProductsAttributesData.getColor();
        if (colorBeanList != null) {
            for (ProductsAttributesBean.ProductsAttributesData.ColorBean colorBean : colorBeanList) {
                // Colours are matched by getProduct_id and listed by name.
                if (mColorIds.contains(colorBean.getProduct_id())) {
                    temp.append(colorBean.getColor()).append(",");
                }
            }
            if (temp.length() > 1) {
                temp.delete(temp.length() - 1, temp.length());
            }
            if (temp.length() != 0) {
                mColorDesView.setText(temp.toString());
            } else {
                mColorDesView.setText(getString(R.string.product_attr_filter_item_default));
            }
        }
        //添加尺码
        temp.delete(0, temp.length());
        List<ProductsAttributesBean.ProductsAttributesData.SizeBean>
                sizeBeanList = mProductsAttributesData.getSize();
        if (sizeBeanList != null) {
            for (ProductsAttributesBean.ProductsAttributesData.SizeBean sizeBean : sizeBeanList) {
                // option_value_id must parse as an integer, or parseInt throws. When no entry
                // matches, the size label keeps its previous text.
                if (Integer.parseInt(sizeBean.getOption_value_id()) == mSizeId) {
                    mSizeDesView.setText(sizeBean.getName());
                }

            }
        }
        //价格范围
        if (mMinPrice >= 0 && mMaxPrice >= 0) {
            // Bounds 100 and 500 show as "100-500"; if either bound is negative, the label keeps
            // its previous text.
            mPriceView.setText(String.valueOf(mMinPrice) + "-" + String.valueOf(mMaxPrice));
        }


    }

    /**
     * 入口
     */
    public static void forwartProductAttrFilterActivity(List<String> brandId, int sizeId,
                                                        List<String> colors, int minPrice,
                                                        int maxPrice, int cateGoryId,
                                                        ProductsAttributesBean.ProductsAttributesData productAttributesData,
                                                        Activity fromActivity, int requesCode) {
        // The lists are cast to the raw ArrayList type, so callers must pass ArrayList instances
        // or the cast throws. A null productAttributesData makes the new screen fetch the lists by
        // category.
        Intent tIntent = new Intent(fromActivity, ProductAttrFilterActivity.class);
        tIntent.putExtra(PRODUCTSATTRIBUTESDATA, productAttributesData);
        tIntent.putExtra(CATEGORYID, cateGoryId);
        tIntent.putStringArrayListExtra(PRODUCT_BRAND, (ArrayList) brandId);
        tIntent.putExtra(PRODUCT_SIZE, sizeId);
        tIntent.putStringArrayListExtra(PRODUCT_COLOR, (ArrayList) colors);
        tIntent.putExtra(PRODUCT_MIN_PRICE, minPrice);
        tIntent.putExtra(PRODUCT_MAX_PRICE, maxPrice);
        fromActivity.startActivityForResult(tIntent, requesCode);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when a child closes without setResult, for example through its back button,
        // and then every selection stays unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_RRAND:
                // A copy of the returned list replaces the current brand selection.
                mBrandId = new ArrayList<>(data.getStringArrayListExtra(PRODUCT_BRAND));
                break;
            case REQUEST_CODE_SIZE:
                mSizeId = data.getIntExtra(PRODUCT_SIZE, -1);
                break;
            case REQUEST_CODE_COLOR:
                mColorIds = new ArrayList<>(data.getStringArrayListExtra(PRODUCT_COLOR));
                break;

            case REQUEST_CODE_PRICE:
                mMinPrice = data.getIntExtra(PRODUCT_MIN_PRICE, -1);
                mMaxPrice = data.getIntExtra(PRODUCT_MAX_PRICE, -1);
                break;
            default:
                break;
        }
        // Redraws after any returned result so the labels match the new selection.
        addUIData();

    }

    /**
     * 事件
     */
    @Event(value = {R.id.layoutView_attr_brand, R.id.btnView_product_attr_ok, R.id.layoutView_attr_price
            , R.id.layoutView_attr_color, R.id.layoutView_attr_size,
            R.id.layoutView_title_left0}, type = View.OnClickListener.class
    )
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.layoutView_attr_brand:
                if (mProductsAttributesData != null) {
                    // Passes the current selection so the child can show it as already chosen.
                    ProductAttrBrandFilterActivity.forwardProductAttrBrandFilterActivity(
                            mBrandId,
                            mProductsAttributesData.getManufacturers(),
                            this, REQUEST_CODE_RRAND);
                }

                break;
            case R.id.layoutView_attr_size: {
                if (mProductsAttributesData != null) {
                    ProductAttrSizeFilterActivity.forwardProductAttrSizeFilterActivity(
                            mSizeId, mProductsAttributesData.getSize(), this, REQUEST_CODE_SIZE);
                }
            }
            break;

            case R.id.layoutView_attr_color:
                if (mProductsAttributesData != null) {
                    ProductAttrColorFilterActivity.forwardProductAttrColorFilterActivity(
                            mColorIds, mProductsAttributesData.getColor(), this, REQUEST_CODE_COLOR);
                }

                break;

            case R.id.layoutView_attr_price:
                if (mProductsAttributesData != null) {
                    // Passes the raw bounds; the price screen shows negative values as its full 0
                    // to 30000 range.
                    ProductAttrPriceFilterActivity.forwardProductAttrPriceFilterActivity(
                            mMinPrice, mMaxPrice, this, REQUEST_CODE_PRICE);
                }
                break;
            case R.id.btnView_product_attr_ok: {
                Intent tIntent = new Intent();
                // The same raw ArrayList casts apply here; setResult has to run before pop so the
                // launcher receives the intent.
                tIntent.putStringArrayListExtra(PRODUCT_BRAND, (ArrayList) mBrandId);
                tIntent.putExtra(PRODUCT_SIZE, mSizeId);
                tIntent.putStringArrayListExtra(PRODUCT_COLOR, (ArrayList) mColorIds);
                tIntent.putExtra(PRODUCT_MIN_PRICE, mMinPrice);
                tIntent.putExtra(PRODUCT_MAX_PRICE, mMaxPrice);
                // The launching screen receives PRODUCTSFILTER with all five selections.
                setResult(PRODUCTSFILTER, tIntent);
                ActivityManager.pop();
            }
            break;
        }
    }
}
