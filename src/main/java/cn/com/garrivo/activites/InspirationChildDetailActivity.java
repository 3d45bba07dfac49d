/*
 * Shows one inspiration theme, fetched by the "evenid" Intent extra: a ListView of theme images
 * whose footer view carries a grid of products. initData inflates the footer, binds its views,
 * attaches both adapters with no data and starts inspirationDetailList. The callback fills both
 * adapters, resizes the grid and sets the title from the response. AutoHideUtil links the title
 * layout to the list's scrolling.
 */
package cn.com.garrivo.activites;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.InspirationChildDetailHeadImgAdapter;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.InspirationChildDetailBean;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.AutoHideUtil;
import cn.com.garrivo.util.GetitemHeightUtil;
import cn.com.garrivo.util.ToastUtil;

import java.util.List;

import org.xutils.ViewInjector;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_inspiration_child_detail)
public class InspirationChildDetailActivity extends BaseActivity {
    @ViewInject(R.id.lvView_inspirationChildDetail_head)
    private ListView mHeadImgView;
    private InspirationChildDetailHeadImgAdapter mDetailHeadImgAdapter;

    @ViewInject(R.id.gvView_inspirationChildDetail_Listofgoods)
    private GridView mListOfGoodsView;
    private InspirationChildDetailProductsAdapter mDetailProductsAdapter;

    @ViewInject(R.id.layoutView_inspiration_child_detail)
    private LinearLayout mTitleLayout;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;


    @Override
    protected void initData() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        final ViewInjector injector = x.view();
        View footerView = mInflater.inflate(R.layout.footer_inspiration_child_detail, null);
        // Injects this activity's @ViewInject fields against the inflated footer, so fields whose
        // views live only in the footer layout are bound before they are used below.
        injector.inject(this, footerView);


        // Passed straight to the request; a missing extra gives null.
        String evenid = getIntent().getStringExtra("evenid");
        //让listview顶部布局和ListView有同样滑动效果

        AutoHideUtil.applyListViewAutoHide(this, mHeadImgView, mTitleLayout,
                null, (int) getResources().getDimension(R.dimen.title_1_height));
        //listview
        mDetailHeadImgAdapter = new InspirationChildDetailHeadImgAdapter(this, null);
        // Both adapters start with null data and are filled by replaceAll when the response
        // arrives.
        mHeadImgView.setAdapter(mDetailHeadImgAdapter);
        mHeadImgView.addFooterView(footerView);


        mDetailProductsAdapter = new InspirationChildDetailProductsAdapter(this, null);
        mListOfGoodsView.setAdapter(mDetailProductsAdapter);
        // Hidden in both callback methods.
        showLoadingDialog();
        CoreController.getInstance().inspirationDetailList(evenid, callBack);

    }


    @Event(value = {R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            default:
                break;

        }

    }


    /**
     * Kept as a field so the same instance handles both outcomes of the one request made in
     * initData.
     */
    protected CallBack callBack = new CallBack() {
        @Override
        public void InspirationChildDetaiSunccess(InspirationChildDetailBean inspirationChildDetailBean) {
            hideLoadingDialog();
            //主题姿势集
            List<InspirationChildDetailBean.DataBean.AppBean> appdate = inspirationChildDetailBean.getData().getApp();
            //商品集
            List<ProductsBean> productsdate = inspirationChildDetailBean.getData().getProductsBeenList();
            mDetailHeadImgAdapter.replaceAll(appdate);
            mDetailProductsAdapter.replaceAll(productsdate);

            // Runs after the products are in the adapter, so the height is worked out from the new
            // items.
            GetitemHeightUtil.setGridViewHeightBasedOnChildren(mListOfGoodsView);

            // The page title comes from the response, not from the Intent.
            mTitleView.setText(inspirationChildDetailBean.getData().getName());

        }

        @Override
        public void InspirationChildDetaiError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(InspirationChildDetailActivity.this, error);
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the xUtils image memory cache when this screen is destroyed, before the base
        // class teardown.
        x.image().clearMemCache();
        super.onDestroy();
    }
}
