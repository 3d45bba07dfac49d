/*
 * Lets the user pick how products are sorted and returns the sort field and order to the caller.
 * The launcher starts this screen for a result with the current values. initData copies them, a
 * tapped option's tag replaces them, and both onClick and the back key return the pair with result
 * code 1.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_product_sort_attr)
public class ProductSortAttrActivity extends BaseActivity {
    private static final String SORT = "SORT";
    private static final String ORDER = "ORDER";
    private String mSort = null;
    private String mOrder = null;

    /**
     * 跳转到排序方式选择页面
     *
     * @param sort
     * @param order
     * @param mContext
     * @param requestcode
     */
    public static void forwartProductSortAttrActivity(String sort, String order, Activity mContext, int requestcode) {
        Intent tIntent = new Intent(mContext, ProductSortAttrActivity.class);
        tIntent.putExtra(SORT, sort);
        tIntent.putExtra(ORDER, order);
        // The caller receives the chosen values in onActivityResult under this request code.
        mContext.startActivityForResult(tIntent, requestcode);
    }

    @Override
    protected void initData() {
        mSort = getIntent().getStringExtra(SORT);
        mOrder = getIntent().getStringExtra(ORDER);
    }

    @Override
    public void onBackPressed() {
        Intent tIntent = new Intent();
        tIntent.putExtra(SORT, mSort);
        tIntent.putExtra(ORDER, mOrder);
        // The result code is 1, not RESULT_OK, so the caller must check for 1.
        setResult(1, tIntent);
        // The result is set before super.onBackPressed finishes the activity, so the caller still
        // receives it.
        super.onBackPressed();
    }

    /**
     * The close button skips matching and returns the values unchanged, and so does any tag that
     * matches no option.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.imView_product_sort_close) {
            // Adding "" turns a null tag into the text "null", so tag is never null here and such
            // a view matches no option.
            String tag = view.getTag() + "";
            if (tag != null) {
                if (tag.equals(getString(R.string.product_sort1))) {
                    // Option 1 sorts by name with no order. Options 2 and 3 sort by price,
                    // ascending and descending. Option 4 sorts by rating with no order.
                    mOrder = null;
                    mSort = "pd.name";
                }
                else if (tag.equals(getString(R.string.product_sort2))) {

                    mSort = "p.price";
                    mOrder = "ASC";
                } else if (tag.equals(getString(R.string.product_sort3))) {
                    mSort = "p.price";
                    mOrder = "DESC";
                } else if (tag.equals(getString(R.string.product_sort4))) {
                    mSort = "rating";
                    mOrder = null;
                }
            }
        }
        Intent tIntent = new Intent();
        tIntent.putExtra(SORT, mSort);
        tIntent.putExtra(ORDER, mOrder);
        setResult(1, tIntent);
        finish();
    }
}
