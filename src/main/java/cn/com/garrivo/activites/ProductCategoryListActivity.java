/*
 * Shows the paged product list of one category and lets the user narrow it with a sort choice and
 * attribute filters picked on two other screens. initData takes the category id and name from the
 * launching Intent, attaches the list adapter and requests the filterable attributes. loadDataPage
 * turns the current sort and filter fields into one category query for a given page. The shared
 * callBack fills or extends the adapter and the product count. onActivityResult stores whatever
 * the sort or filter screen returns into those same fields, then empties the list and starts
 * paging again.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.base.BasePullToRefresh.BasePullToRefreshAdapterActivity;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.beans.ProductsListBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 分类下商品列表
 */
@ContentView(R.layout.activity_product_catagory)
public class ProductCategoryListActivity extends BasePullToRefreshAdapterActivity<PullToRefreshListView> {
    /**
     * Created empty in initData; the callbacks replace, extend or clear its rows depending on the
     * page and the result.
     */
    private InspirationChildDetailProductsAdapter mProductsAdapter;
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleCenterView;
    @ViewInject(R.id.layoutView_product_catagory)
    private LinearLayout mHeadProductCatagory;
    @ViewInject(R.id.txtView_product_order)
    private TextView mProductOrderView;
    @ViewInject(R.id.txtView_product_filter)
    private TextView mProductFilterView;
    @ViewInject(R.id.txtView_product_count)
    private TextView mProductCountView;
    /**
     * Both stay null until the sort screen returns a value, and they are sent to the query exactly
     * as held, null included.
     */
    private String mSort = null;//排序字段
    private String mOrder = null;//升序 ASC,降序 DESC

    /**
     * Brand and color ids are joined with commas in loadDataPage; -1 is the default for size and
     * prices, read back with that same default when the filter screen omits them.
     */
    private List<String> mBrandIds = new ArrayList<String>();
    private int mSizeId = -1;
    private List<String> mColorIds = new ArrayList<String>();
    private int mMinPrice = -1;
    private int mMaxPrice = -1;
    /**
     * Taken from the launching Intent in initData, and 0 when that extra is missing.
     */
    private int mCateGoryId;

    /**
     * Extra keys; the result keys read in onActivityResult must equal the ones the sort and filter
     * screens write into their result Intent.
     */
    private final static String CATAGORYID = "CATAGORYID";
    private final static String CATAGORYNAME = "CATAGORYNAME";
    private final static String CATEGORYID = "CATEGORYID";
    private final static String SORT = "SORT";
    private final static String ORDER = "ORDER";
    private final static String PRODUCT_BRAND = "PRODUCT_BRAND";
    private final static String PRODUCT_SIZE = "PRODUCT_SIZE";
    private final static String PRODUCT_COLOR = "PRODUCT_COLOR";
    private final static String PRODUCT_MIN_PRICE = "PRODUCT_MIN_PRICE";
    private final static String PRODUCT_MAX_PRICE = "PRODUCT_MAX_PRICE";
    private final static String PRODUCTSATTRIBUTESDATA = "PRODUCTSATTRIBUTESDATA";
    /**
     * Request codes passed to the child screens and matched by the switch in onActivityResult.
     */
    private final static int PRODUCTSORTATRR = 1;//排序属性接收码
    private final static int PRODUCTSFILTER = 2;//筛选界面接收码


    //筛选属性bean
    private ProductsAttributesBean.ProductsAttributesData mProductsAttributesData;

    /**
     * 跳转到分类商品列表页面
     *
     * @param catagoryId   分类ID
     * @param catagoryName 分类名称
     * @param fromActivity fromActivity
     */
    public static void forwardProductCatagoryListActivity(int catagoryId, String catagoryName, Activity fromActivity) {
        // Carries the category id and display name that initData reads back under the same keys.
        Intent intent = new Intent(fromActivity, ProductCategoryListActivity.class);
        intent.putExtra(CATAGORYID, catagoryId);
        intent.putExtra(CATAGORYNAME, catagoryName);

        fromActivity.startActivity(intent);
    }

    @Override
    public int getPullRefreshById() {
        return R.id.lvView_product_catagory;
    }

    @Override
    public void loadDataPage(int page) {
        // Joins the ids with a trailing comma and then cuts the last character, e.g. ["3","7"]
        // gives "3,7," and then "3,7"; a null or empty list leaves the string as "".
        StringBuilder brandIds = new StringBuilder();
        if (mBrandIds != null && mBrandIds.size() > 0) {
            for (String item : mBrandIds) {
                brandIds.append(item).append(",");
            }
            brandIds.setLength(brandIds.length() - 1);
        }
        StringBuilder colorIds = new StringBuilder();
        if (mColorIds != null && mColorIds.size() > 0) {
            for (String item : mColorIds) {
                colorIds.append(item).append(",");
            }
            colorIds.setLength(colorIds.length() - 1);
        }

        // Every call reuses the same callBack, so the first page and later pages are told apart
        // there through isFirstPage.
        CoreController.getInstance().listProductByCatetory(mCateGoryId, mSort, mOrder, brandIds.toString(), page,
                mSizeId, colorIds.toString(), mMinPrice, mMaxPrice, callBack);
    }

    @Override
    protected void initData() {
        mCateGoryId = getIntent().getIntExtra(CATAGORYID, 0);
        mTitleCenterView.setText(getIntent().getStringExtra(CATAGORYNAME));
        mProductsAdapter = new InspirationChildDetailProductsAdapter(this, null);
        // PULL_FROM_END lets the user load more only by pulling at the bottom of the list.
        setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setListAdapter(mProductsAdapter);

        // Either attribute callback hides this dialog; if the filter button is tapped before
        // attributes arrive, mProductsAttributesData is still null when it is passed on.
        showLoadingDialog();
        //获取可筛选的属性数据
        CoreController.getInstance().listProductAttributes(mCateGoryId, callBack);
    }

    /**
     * 事件点击处理
     *
     * @param view view
     */
    @Event(value = {R.id.layoutView_title_left0, R.id.txtView_product_filter, R.id.txtView_product_order},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop(this);
                break;
            case R.id.txtView_product_order:
                // Sends the current sort and order so the sort screen can show them; its result
                // comes back under PRODUCTSORTATRR.
                ProductSortAttrActivity.forwartProductSortAttrActivity(mSort, mOrder, this, PRODUCTSORTATRR);
                break;
            case R.id.txtView_product_filter:
                // Hands over every current filter value plus the fetched attributes, so the filter
                // screen opens with the choices already made.
                ProductAttrFilterActivity.forwartProductAttrFilterActivity(mBrandIds, mSizeId, mColorIds, mMinPrice,
                        mMaxPrice, mCateGoryId, mProductsAttributesData, this, PRODUCTSFILTER);
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求回调
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void listProductSuccess(ProductsListBean.ProductsData productsDataBean) {
            // Handles both the first page and later pages from listProductByCatetory.
            hideLoadingDialog();

            int totleCount = 0;
            // On the first page an empty or null result clears the list, so a stale list never
            // stays under a new sort or filter.
            if (isFirstPage()) {
                if (productsDataBean != null && productsDataBean.getResults() != null) {
                    mProductsAdapter.replaceAll(productsDataBean.getResults());
                    // total is parsed as an integer, so a total of "25" shows 25; a non-numeric
                    // total throws NumberFormatException here.
                    totleCount = Integer.parseInt(productsDataBean.getTotal());
                } else {
                    mProductsAdapter.removeAll();
                }

            } else if (productsDataBean != null && productsDataBean.getResults() != null) {
                mProductsAdapter.addAll(productsDataBean.getResults());
                totleCount = Integer.parseInt(productsDataBean.getTotal());
            } else {
                // A later page without data adds nothing, and the count shown stays.
                loadFinish();
                return;
            }

            // Closes the pull indicator only if a refresh is in progress.
            if (mPullRefreshView != null && mPullRefreshView.isRefreshing()) {
                mPullRefreshView.onRefreshComplete();
            }
            // The count shows the total reported by the server, not the number of rows loaded so
            // far.
            mProductCountView.setText(getString(R.string.product_count,
                    String.valueOf(totleCount)));
        }

        @Override
        public void listProductError(String error) {
            // Only the literal "fail" empties the list and sets the count to 0; any other error
            // keeps the rows already shown.
            if ("fail".equals(error)) {
                mProductsAdapter.removeAll();
                mProductCountView.setText(getString(R.string.product_count,
                        0));
            }
            hideLoadingDialog();
            // Ends a pull-to-load, so the next pull can load again.
            loadFinish();
        }

        @Override
        public void listProductAttributesSuccess(ProductsAttributesBean.ProductsAttributesData productAttributes) {
            hideLoadingDialog();
            // Stored only so the filter screen can be opened with it.
            mProductsAttributesData = productAttributes;

        }

        @Override
        public void listProductAttributesError(String error) {
            hideLoadingDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PRODUCTSORTATRR: {
                // A null Intent, as when the screen is closed without a result, leaves the sort
                // fields and the list as they are.
                if (data != null) {
                    mSort = data.getStringExtra(SORT);
                    mOrder = data.getStringExtra(ORDER);
                    // The highlighted icon is applied once the sort or the order is non-null.
                    if (mSort != null || mOrder != null) {
                        Drawable img_on = ContextCompat.getDrawable(this, R.mipmap.icon_product_filter_p);
                        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                        mProductOrderView.setCompoundDrawables(null, null, img_on, null);
                    }
                    // Paging starts afresh: the list empties and page 1 loads as on opening.
                    restorePage();
                    mProductsAdapter.removeAll();
                    // setRefreshing(false) enters the refreshing state without scrolling the list.
                    mPullRefreshView.setRefreshing(false);
                }

            }
            break;
            case PRODUCTSFILTER: {
                if (data != null) {
                    // Returned lists may be null, which loadDataPage treats the same as empty.
                    mBrandIds = data.getStringArrayListExtra(PRODUCT_BRAND);
                    mSizeId = data.getIntExtra(PRODUCT_SIZE, -1);
                    mColorIds = data.getStringArrayListExtra(PRODUCT_COLOR);
                    mMinPrice = data.getIntExtra(PRODUCT_MIN_PRICE, -1);
                    mMaxPrice = data.getIntExtra(PRODUCT_MAX_PRICE, -1);

                    // A non-null brand or color list, even an empty one, counts as an active
                    // filter, while size and price count only when above 0.
                    if ((mBrandIds != null) || (mSizeId > 0) || (mMinPrice > 0) || (mMaxPrice > 0)
                            || (mColorIds != null)) {
                        Drawable img_on = ContextCompat.getDrawable(this, R.mipmap.icon_product_filter_p);
                        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                        mProductFilterView.setCompoundDrawables(null, null, img_on, null);
                    }
                    restorePage();
                    mProductsAdapter.removeAll();
                    mPullRefreshView.setRefreshing(false);
                }

            }
            break;
            default:
                break;

        }
        // Runs after either case so the base activity still gets every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
