/*
 * Lets the user pick a price range on a two-thumb seek bar and returns it. It is opened for result
 * with the current min and max. initData places the thumbs and registers a listener that copies
 * every change into mMinPrice and mMaxPrice. OK returns both under result code 4, and back closes
 * the screen with no result.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.view.TwoWaySeekBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品属性筛选- 价格
 */

@ContentView(R.layout.activity_product_attr_price_filter)
public class ProductAttrPriceFilterActivity extends BaseActivity {
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.sekView_price_select)
    private TwoWaySeekBar mSeekBarPressure;

    private int mMinPrice;
    private int mMaxPrice;

    private static final String PRODUCT_MIN_PRICE = "PRODUCT_MIN_PRICE";

    private static final String PRODUCT_MAX_PRICE = "PRODUCT_MAX_PRICE";
    private static final int REQUEST_CODE_PRICE = 4;

    public static void forwardProductAttrPriceFilterActivity(
            int minprice, int maxprice, Activity fromActivity,
            int requestCode) {
        Intent mIntent = new Intent(fromActivity, ProductAttrPriceFilterActivity.class);
        mIntent.putExtra(PRODUCT_MIN_PRICE, minprice);
        mIntent.putExtra(PRODUCT_MAX_PRICE, maxprice);
        fromActivity.startActivityForResult(mIntent, requestCode);
    }


    @Override
    protected void initData() {
        // Missing extras default to 0 here, unlike the -1 the filter screen uses.
        mMinPrice = getIntent().getIntExtra(PRODUCT_MIN_PRICE, 0);
        mMaxPrice = getIntent().getIntExtra(PRODUCT_MAX_PRICE, 0);
        mTitleView.setText(getString(R.string.product_attr_filter_item_4));
        // Negative bounds mean unset, so -1 and -1 place the thumbs at 0 and 30000. The listener
        // is added after this, so these positions are not copied; an unset bound stays -1 until
        // the bar is moved.
        mSeekBarPressure.setProgressLow(mMinPrice < 0 ? 0 : mMinPrice);
        mSeekBarPressure.setProgressHigh(mMaxPrice < 0 ? 30000 : mMaxPrice);


        mSeekBarPressure.setOnSeekBarChangeListener(new TwoWaySeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressChanged(TwoWaySeekBar seekBar, double progressLow, double progressHigh) {
                // Fractions are truncated, so 149.8 becomes 149.
                mMinPrice = (int) progressLow;
                mMaxPrice = (int) progressHigh;
            }

            @Override
            public void onProgressAfter() {

            }
        });
    }

    /**
     * 事件
     */
    @Event(value = {R.id.layoutView_title_left0, R.id.btnView_product_attr_price_ok})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.btnView_product_attr_price_ok: {
                Intent tIntent = new Intent();
                tIntent.putExtra(PRODUCT_MIN_PRICE, mMinPrice);
                tIntent.putExtra(PRODUCT_MAX_PRICE, mMaxPrice);
                // The result code is 4, but the filter screen tells results apart by its own
                // request code.
                setResult(REQUEST_CODE_PRICE, tIntent);
                ActivityManager.pop();
            }
            break;

        }
    }
}
