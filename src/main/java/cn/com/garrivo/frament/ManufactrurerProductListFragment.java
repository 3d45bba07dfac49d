/*
 * Shows a manufacturer header (photo, title, collection icon and count, share) above a two-column
 * product grid that loads more pages on pull-up. initData reads the id, sets up pull-up paging,
 * inflates and injects the header, sizes its container and attaches it to the grid. Each onResume
 * resets paging to page 1 and requests both the first product page and the manufacturer detail.
 * Product replies go through setAdapter, which creates, replaces or appends. An empty or failed
 * page steps toPage back so the next pull asks for it again. Collection clicks work as on the
 * introduction page: the icon's tag picks ADD or DELETE, and either result re-fetches the detail.
 */
package cn.com.garrivo.frament;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.activites.ShopShareActivity;
import cn.com.garrivo.adapter.ManufactrurerProductsAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.beans.ProductManufacturerBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：生产商产品列表 界面
 */
@ContentView(R.layout.fragment_manufacturer_productlist)
public class ManufactrurerProductListFragment extends BaseFrament implements AdapterView.OnItemClickListener {
    /**
     * Together with the height, this fixes the header container's aspect ratio at 1242:600, about
     * 2.07:1.
     */
    private static final float PRODUCT_IMAGE_WIDTH = 1242f;
    private static final float PRODUCT_IMAGE_HEIGHT = 600f;

    private final static int FIRST_PAGE = 1;
    /**
     * Page last requested: raised before each pull-up request and lowered again when that page
     * comes back empty or fails, so it matches the last page actually shown.
     */
    private int toPage = FIRST_PAGE;
    /**
     * Whether the last page reply had items; it only chooses the pull labels shown on the next
     * pull-up.
     */
    private boolean isMore = true;

    private String mManufacturerId;


    /**
     * A pull-to-refresh grid whose refreshable view is a HeaderGridView that carries the
     * manufacturer header.
     */
    @ViewInject(R.id.gvView_product_manufacturer)
    private PullToRefreshHeadGridView mProductListGridView;
    private ManufactrurerProductsAdapter manufactrurerProductsAdapter;
    @ViewInject(R.id.rlView_header_manufacturer_container)
    private FrameLayout mContainer;

    /**
     * Inflated in iniHeaderUi; the header fields below are filled by injecting this view, not the
     * fragment layout.
     */
    private View headerView;

    @ViewInject(R.id.imgView_header_manufacturer_photo)
    private ImageView mManufacturerPhotoView;

    @ViewInject(R.id.tvView_header_manufacturer_name)
    private TextView mManufactrurerNameViwe;


    @ViewInject(R.id.imgView_header_manufacturer_collectionicon)
    private ImageView mManufactrurerCollectionView;
    @ViewInject(R.id.tvView_header_manufacturer_collectionAmount)
    private TextView mManufactrurerCollectionAmoutnView;


    private ManufactureBean.Manufacture mManufacture;
    protected CallBack callBack = new CallBack() {

        @Override
        public void productManufacturerlListSuccess(ProductManufacturerBeans productManufacturerBeans) {
            hideLoadingDialog();
            List<ProductsBean> listProduct = productManufacturerBeans.getmProductsListBean();
            // A non-empty page is shown; an empty or missing list means paging has run past the
            // end.
            if (listProduct != null && listProduct.size() > 0) {
                isMore = true;
                setAdapter(listProduct);
            } else {
                // Steps back so the next pull-up asks for the same page again; for example, an
                // empty page 3 sets toPage to 2, and the next pull requests 3 again.
                toPage--;
                isMore = false;
                mProductListGridView.onRefreshComplete();
            }
        }

        @Override
        public void productManufacturerlListError(String error) {
            hideLoadingDialog();
            // A failed page is also stepped back, so a later pull retries it.
            toPage--;
            mProductListGridView.onRefreshComplete();
        }

        @Override
        public void productManufacturerlDetailSuccess(ManufactureBean.Manufacture manufactureBean) {
            // Both the list and the detail callbacks hide the dialog, so whichever reply arrives
            // first dismisses it.
            hideLoadingDialog();
            mManufacture = manufactureBean;
            setUiData();
        }

        @Override
        public void productManufacturerlDetailError(String error) {
            hideLoadingDialog();
        }

        @Override
        public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
            // Re-fetches the detail so the icon and count reflect the server after a collection
            // toggle, whether it succeeded or not.
            CoreController.getInstance().productManufacturerlDetail(mManufacturerId, callBack);
        }

        @Override
        public void productCollectionError(String error) {
            CoreController.getInstance().productManufacturerlDetail(mManufacturerId, callBack);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        showLoadingDialog();
        // Resetting to page 1 makes setAdapter replace the grid's contents instead of appending to
        // them.
        toPage = FIRST_PAGE;
        // The list and detail requests run side by side and share the one loading dialog.
        CoreController.getInstance().productManufacturerlList(mManufacturerId, FIRST_PAGE, callBack);
        CoreController.getInstance().productManufacturerlDetail(mManufacturerId, callBack);
    }

    private void setUiData() {
        if (mManufacture != null) {
            mManufactrurerCollectionAmoutnView.setText(String.valueOf(mManufacture.getWishcount()));
            // Compares the exact class, so the host title is set only when this fragment sits in
            // ProductManufacturerActivity itself.
            if (getActivity().getClass() == ProductManufacturerActivity.class) {
                ((ProductManufacturerActivity) getActivity()).mTitleView.setText(mManufacture.getName());
            }
            // The header shows the title while the host activity's title bar shows the name.
            mManufactrurerNameViwe.setText(mManufacture.getTitle());
            // iswish becomes 1 or 0 for both the icon and the tag that the collection click reads.
            setCollectionIcon(mManufacture.isIswish() ? 1 : 0, mManufactrurerCollectionView);
            // Collected counts are red and others white, so they stand out over the header photo.
            mManufactrurerCollectionAmoutnView.setTextColor(mManufacture.isIswish() ? Color.RED : Color.WHITE);
            int screenWidth = GlobalTools.getScreenSize(getActivity())[0];
            ImageUtils.display(mManufacturerPhotoView, mManufacture.getApp_image(), true, screenWidth);
        }
    }


    // 设置收藏Icon标示
    public void setCollectionIcon(int isWish, ImageView view) {
        switch (isWish) {
            case 0:
                view.setImageResource(R.mipmap.icon_brand_collect_n);
                break;
            case 1:
                view.setImageResource(R.mipmap.icon_brand_collect_p);
                break;

        }
        view.setTag(isWish);
    }


    private void setAdapter(List<ProductsBean> listProduct) {
        // The first result creates the adapter. Page 1 (reloaded on each resume) replaces the grid
        // contents; each later non-empty page is appended.
        if (manufactrurerProductsAdapter == null) {
            manufactrurerProductsAdapter = new ManufactrurerProductsAdapter(getActivity(), listProduct);
            mProductListGridView.setAdapter(manufactrurerProductsAdapter);
        } else if (toPage == FIRST_PAGE) {
            manufactrurerProductsAdapter.replaceAll(listProduct);
            mProductListGridView.onRefreshComplete();
        } else {
            manufactrurerProductsAdapter.addAll(listProduct);
            mProductListGridView.onRefreshComplete();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            mManufacturerId = bundle.getString("manufacturerid");
        }
        // 设置上拉刷新模式
        mProductListGridView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // The grid starts with no adapter; the first non-empty list reply creates one in
        // setAdapter.
        mProductListGridView.setAdapter(null);
        setRefreshLisener();
        HeaderGridView lv = mProductListGridView.getRefreshableView();
        // Must run before addHeaderView and resetWaterFallLogoW2H. Until the header is inflated
        // and injected, headerView and mContainer are null.
        iniHeaderUi();

        // Two columns; the header row spans both, which is why onItemClick subtracts 2 from the
        // position.
        lv.setNumColumns(2);
        lv.addHeaderView(headerView);
        // Has to come after iniHeaderUi, because mContainer is only injected from the header
        // there.
        resetWaterFallLogoW2H(mContainer);
        lv.setOnItemClickListener(this);
    }

    private void resetWaterFallLogoW2H(View view) {
        int screenWidth = GlobalTools.getScreenSize(getActivity())[0];

        // Width over height gives 2.07; on a 1080 px wide screen the height is 1080 / 2.07 =
        // 521.7, cut to 521.
        float proportion = PRODUCT_IMAGE_WIDTH / PRODUCT_IMAGE_HEIGHT;
        int imgViewHeight = (int) (screenWidth / proportion);
        // Reuses the view's existing LayoutParams and only overwrites the width and height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth;
        params.height = imgViewHeight;
        view.setLayoutParams(params);
    }

    private void iniHeaderUi() {
        // Inflated without a parent; addHeaderView in initData is what attaches it.
        headerView = View.inflate(getActivity(), R.layout.header_manufacturer_gridview, null);
        // Injects the header's @ViewInject fields and binds the @Event onClick for the header's
        // share and collection ids.
        x.view().inject(this, headerView);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.imgView_header_manufacturer_share,R.id.rlView_header_manufacturer_collection})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_header_manufacturer_share:
                ShopShareActivity.forwartShopShareActivity(getActivity(),mManufacture,"maunfacture_share");
                break;
            case R.id.rlView_header_manufacturer_collection:
                if (mManufacture!=null) {
                    // A missing tag counts as 0, which sends ADD; tag 1 sends DELETE.
                    int isWith = Integer.parseInt(mManufactrurerCollectionView.getTag() == null ? "0" : mManufactrurerCollectionView.getTag().toString());
                    CoreController.getInstance().productCollection(mManufacture.getManufacturer_id(),null, MyCollectionActivity.CollctionType.MANUFACTURER, isWith==0 ? MyCollectionActivity.CollctionAction.ADD: MyCollectionActivity.CollctionAction.DELETE,callBack);
                }
                break;
        }
    }


    public void setRefreshLisener() {
        mProductListGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // 决定上拉模式
                if (PullToRefreshBase.Mode.PULL_FROM_END == mProductListGridView.getCurrentMode()) {
                    toPage++;
                    // Sends the next page, for example page 2 after the first pull; the reply
                    // later arrives in productManufacturerlListSuccess or
                    // productManufacturerlListError.
                    CoreController.getInstance().productManufacturerlList(mManufacturerId, toPage, callBack);
                    // 当加载更多是，还有数据时，像所有控件添加上拉刷新提示，无数据时添加无数据提示
                    if (isMore) {
                        mProductListGridView.getLoadingLayoutProxy().setRefreshingLabel(getActivity().getResources().getString(R.string.pulltorefresh_loading));
                        mProductListGridView.getLoadingLayoutProxy().setPullLabel(getActivity().getResources().getString(R.string.pulltorefresh_up_loading_more));
                        mProductListGridView.getLoadingLayoutProxy().setReleaseLabel(getActivity().getResources().getString(R.string.pulltorefresh_up_loading));
                    } else {
                        String strNoData = getActivity().getResources().getString(R.string.pulltorefresh_no_data);
                        mProductListGridView.getLoadingLayoutProxy().setPullLabel(strNoData);
                        mProductListGridView.getLoadingLayoutProxy().setRefreshingLabel(strNoData);
                        mProductListGridView.getLoadingLayoutProxy().setReleaseLabel(strNoData);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row takes positions 0 and 1 across the two columns, so position 2 is product
        // 0 and position 5 is product 3; taps on the header give a negative index and are ignored.
        int curPosition = position-2;
        if (curPosition>=0) {
            ProductsBean product = (ProductsBean) manufactrurerProductsAdapter.getItem(curPosition);
            // The item is only opened when the adapter returns a product for that index.
            if (product!=null) {
                ProductDetailActivity.forwartProductDetailActivity(getActivity(),product.getProduct_id());
            }
        }
    }

}
