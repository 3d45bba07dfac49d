/*
 * Shows the shopping cart above a grid of 20 recommended products, and keeps the cart's list,
 * selected-item count and total price in step with the server. The cart list and the empty-cart
 * notice live in a header view on the product grid. Every request shares one CallBack. Each change
 * (update, collection) triggers a fresh cart fetch, and shoppingCartListSuccess redraws everything
 * from that response. The footer buttons clear the cart through a confirmation screen, toggle
 * select-all for every row, or open order confirmation once at least one item is selected.
 */
package cn.com.garrivo.frament;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.DeleteAdSureActivity;
import cn.com.garrivo.activites.OrderConfirmActivity;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.adapter.ShoppingCartAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductsListBean;
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.AnyEvent;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.view.HeaderGridView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shopping_cart)
public class ShoppingCartFrament extends BaseFrament {

    /**
     * Passed to DeleteAdSureActivity when clearing, so that screen knows which caller asked for
     * the deletion.
     */
    public static final String Action = "ShoppingCartFrament";
    public static final String DELETE_AD_KEY = "deletead";

    @ViewInject(R.id.textView_shopping_carttotal_price)
    private TextView mShoppingTotalView;

    /* 推荐 */
    @ViewInject(R.id.gridView_shopping_cart)
    private HeaderGridView mProductsView;
    private InspirationChildDetailProductsAdapter mProductsAdapter;

    private UserInfoBean.UserInfo mUserInfo;

    /* 表头 */
    View headerView;

    /* 空购物车提示 */
    @ViewInject(R.id.layoutView_no_product_cart)
    private LinearLayout mEmptyProductView = null;

    /* 购物车 */
    @ViewInject(R.id.lvView_shopping_cart)
    private ListView mShoppingCartProductView;
    @ViewInject(R.id.layoutView_shopping_product)
    private LinearLayout mShoppingCartProductLayout;
    private ShoppingCartAdapter mShoppingCartAdapter;

    /**
     * Shared by every CoreController request here and handed to ShoppingCartAdapter, so row-level
     * updates also end up in updateShoppingCartSuccess and trigger a full cart reload.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void listProductSuccess(ProductsListBean.ProductsData productsDataBean) {
            hideLoadingDialog();
            mProductsAdapter.replaceAll(productsDataBean.getResults());
        }

        @Override
        public void listProductError(String error) {
            hideLoadingDialog();
        }

        @Override
        public void shoppingCartListSuccess(ShoppingCartListBeans.ProductCart productCart) {
            hideLoadingDialog();
            // Only rows whose selected flag is "1" add to the count, e.g. A (selected, qty 2), B
            // (unselected, qty 3), C (selected, qty 1) gives 3; a non-numeric quantity throws
            // NumberFormatException.
            int number = 0;
            String total = "";
            // A null cart is how both "no cart" and the error path at shoppingCartListError are
            // rendered.
            if (productCart != null) {
                mEmptyProductView.setVisibility(View.GONE);
                mShoppingCartProductLayout.setVisibility(View.VISIBLE);
                mShoppingCartAdapter.replaceAll(productCart.getProducts());

                for (ShoppingCartListBeans.ProductCart.ProductsBean productsBean : mShoppingCartAdapter.getAll()) {
                    if ("1".equals(productsBean.getSelected())) {
                        number += Integer.valueOf(productsBean.getQuantity());
                    }
                }

                // 总价
                for (ShoppingCartListBeans.ProductCart.TotalsBean totalsBean : productCart.getTotals()) {
                    // Picks the totals entry whose title matches this label; total stays "" when
                    // none matches, and the last match wins if several do.
                    if (totalsBean.getTitle().equals("商品总额")) {
                        total = totalsBean.getText();
                    }
                }
            } else {
                // Drops rows left from an earlier fetch so an emptied cart does not keep showing
                // old items.
                if (mShoppingCartAdapter.getAll() != null && mShoppingCartAdapter.getAll().size() > 0) {
                    mShoppingCartAdapter.removeAll();
                }
                mEmptyProductView.setVisibility(View.VISIBLE);
                mShoppingCartProductLayout.setVisibility(View.GONE);
            }
            GlobalTools.getLitsViewHeight(mShoppingCartProductView);
            mProductsAdapter.notifyDataSetChanged();

            // Runs on both branches, so an empty or failed cart shows an empty total and a count
            // of 0.
            mShoppingTotalView.setText(getString(R.string.shopping_cart_total_price, String.valueOf(total), String.valueOf(number)));
            // Broadcasts the selected quantity over EventBus so subscribers keyed on
            // change_cart_count_remind can update a cart badge.
            EventBus.getDefault().post(new AnyEvent(R.id.change_cart_count_remind, number));
        }

        @Override
        public void shoppingCartListError(String error) {
            hideLoadingDialog();
            // Reuses the success path with null to switch to the empty-cart layout and reset the
            // total and count.
            shoppingCartListSuccess(null);
            ToastUtil.shortToast(getActivity(), error);
        }

        @Override
        public void updateShoppingCartSuccess(int position, UpdateGeneralBeans updateGeneralBeans) {
            hideLoadingDialog();
            // Reloads the whole cart rather than patching one row, so selection, quantities and
            // totals always come from the server.
            CoreController.getInstance().listShoppingCart(callBack);
        }

        @Override
        public void updateShoppingCartError(int position, String error) {
            hideLoadingDialog();
            ToastUtil.longToast(getActivity(), error);
        }

        @Override
        public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
            CoreController.getInstance().listShoppingCart(callBack);
        }

        @Override
        public void productCollectionError(String error) {
            ToastUtil.longToast(getActivity(), error);
        }
    };

    @Override
    protected void initData() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_shopping_cart, null);
        // Binds the @ViewInject fields whose views are inside the inflated header; the fragment's
        // own layout injection cannot find them there.
        x.view().inject(this, headerView);
        mProductsAdapter = new InspirationChildDetailProductsAdapter(getContext(), null, GlobalTools.dip2px(getContext(), 10));

        // The header is added before setAdapter so the grid holds it when the adapter attaches.
        mProductsView.addHeaderView(headerView);

        mShoppingCartAdapter = new ShoppingCartAdapter(getContext(), callBack, null);
        mShoppingCartProductView.setAdapter(mShoppingCartAdapter);
        mProductsView.setAdapter(mProductsAdapter);

        // Hidden again by listProductSuccess or listProductError.
        showLoadingDialog();
        CoreController.getInstance().listProductByCatetory(20, null, null, null, -1,
                -1, null, -1, -1, callBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so edits made on other screens show up here.
        CoreController.getInstance().listShoppingCart(callBack);
    }


    @Event({R.id.textView_shopping_cart_all, R.id.textView_shopping_carttotal_settlement, R.id.textView_shopping_cart_clear})
    private void onClick(View view) {
        switch (view.getId()) {
            //清空购物车
            case R.id.textView_shopping_cart_clear:
                // Collects every cart id, selected or not, and lets DeleteAdSureActivity confirm
                // and carry out the removal.
                List<String> cartIds = new ArrayList<>();
                for (ShoppingCartListBeans.ProductCart.ProductsBean productsBean : mShoppingCartAdapter.getAll()) {
                    cartIds.add(productsBean.getCart_id());
                }
                // The cast compiles because ArrayList implements Serializable.
                DeleteAdSureActivity.forwardDeleteAdSureActivity(getActivity(), (Serializable) cartIds, Action);
                break;
            //全选购物车
            case R.id.textView_shopping_cart_all:
                //获取所有选中项
                StringBuilder stringBuilder = new StringBuilder();
                for (ShoppingCartListBeans.ProductCart.ProductsBean productsBean : mShoppingCartAdapter.getAll()) {
                    stringBuilder.append(productsBean.getCart_id()).append(",");
                }
                // An empty cart has nothing to select.
                if (stringBuilder.length() == 0) {
                    break;
                }

                Boolean tagBool;
                // The view's tag holds the select-all state. Null counts as false, it is flipped,
                // and the new value drives the request: first tap null→true sends 0, second tap
                // true→false sends 1.
                if (view.getTag() == null) {
                    tagBool = false;
                } else {
                    tagBool = (Boolean) view.getTag();
                }
                view.setTag(tagBool ? false : true);
                tagBool = (Boolean) view.getTag();

                // Removes the trailing comma, e.g. "12,15," becomes "12,15".
                stringBuilder.setLength(stringBuilder.length() - 1);
                // The reply reaches updateShoppingCartSuccess, which reloads the cart to show the
                // new selection.
                CoreController.getInstance().updateShoppingCart(stringBuilder.toString(), tagBool ? 0 : 1, null, null, callBack);
                break;
            //结算购物车
            case R.id.textView_shopping_carttotal_settlement:
                Boolean isSelectProduct = false;
                for (ShoppingCartListBeans.ProductCart.ProductsBean productsBean : mShoppingCartAdapter.getAll()) {
                    // Stops at the first selected row; a non-numeric selected flag throws
                    // NumberFormatException.
                    if (Integer.parseInt(productsBean.getSelected()) == 1) {
                        isSelectProduct = true;
                        break;
                    }
                }

                if (isSelectProduct) {
                    startActivity(new Intent(getContext(), OrderConfirmActivity.class));
                } else {
                    ToastUtil.shortToast(getContext(), getString(R.string.no_select_product_alert));
                }
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void addUIData() {
        mUserInfo = UserLogic.getDefaultUserInfo();
        if (mUserInfo != null) {
        }
    }

}
