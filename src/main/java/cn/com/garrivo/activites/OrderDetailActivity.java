/*
 * Shows one order's details from the order bean and item count handed in through the Intent by
 * forwardOrderActivity, which must use the same two extra keys that initData reads. initData
 * stores the bean in a field, then fills the product ListView and the address, status, invoice and
 * price text views from it. Tapping a product row opens that product through
 * ProductDetailActivity, indexing the same list that backs the adapter; the title-bar back view
 * finishes the screen.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.UnpaidChildAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.util.GetitemHeightUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys shared by forwardOrderActivity, which writes them, and initData, which reads
     * them; changing one without the other leaves both fields null.
     */
    private static final String OrderDetailKey = "OrderDetailKey";
    private static final String orderTotleKey = "orderTotleKey";
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;
    @ViewInject(R.id.textView_details_tel)
    private TextView mTel;
    @ViewInject(R.id.textView_details_address)
    private TextView mAdress;
    @ViewInject(R.id.textView_details_user_name)
    private TextView mUserNick;
    @ViewInject(R.id.tvView_order_status)
    private TextView mOrderStatus;
    @ViewInject(R.id.tvView_order_num)
    private TextView mOrderNum;
    @ViewInject(R.id.tvView_order_creattime)
    private TextView mOrderCreateTime;
    @ViewInject(R.id.tvView_order_elivery_method)
    private TextView mOrderEliveryMethod;
    @ViewInject(R.id.tvView_order_elivery_time)
    private TextView mOrderEliveryTime;
    @ViewInject(R.id.lvView_order_product_list)
    private ListView mProductList;
    @ViewInject(R.id.tvView_order_coupon)
    private TextView mOrderFreightCoupon;
    @ViewInject(R.id.tvView_account_balance)
    private TextView mAccountBalance;
    @ViewInject(R.id.tvView_order_invoice_name)
    private TextView mOrderInvoiceName;
    @ViewInject(R.id.tvView_order_productAmount)
    private TextView mOrderAmonut;
    @ViewInject(R.id.tvView_order_product_totle)
    private TextView mProductTotlePrice;
    @ViewInject(R.id.tvView_order_freight)
    private TextView mOrderFreightPrice;
    @ViewInject(R.id.order_title_price)
    private TextView mOrderTotle;
    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mBack;

    private ProductsOrderBeans.DataBean.OrdersBean ordersBean;
    /**
     * Item count as text, shown only inside the 共…件 label.
     */
    private String totleSize;

    @Override
    protected void initData() {
        mTitle.setText("订单详情");
        // The field must be set before setProductList, which reads ordersBean rather than taking
        // it as an argument.
        ordersBean = (ProductsOrderBeans.DataBean.OrdersBean) getIntent().getSerializableExtra(OrderDetailKey);
        totleSize = getIntent().getStringExtra(orderTotleKey);
        setProductList();
        setOrderDetailData(ordersBean);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.layoutView_title_left0})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                finish();
                break;
        }
    }

    public void setProductList() {

        // onItemClick indexes this same list by position, so rows and clicks stay aligned only
        // while both read ordersBean's products.
        List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean> productsBeen = ordersBean.getInfos().getProducts();

        UnpaidChildAdapter unpaidChildAdapter = new UnpaidChildAdapter(this, productsBeen);
        mProductList.setAdapter(unpaidChildAdapter);
        // Called after setAdapter, so the adapter it measures already holds the products.
        GetitemHeightUtil.setListViewHeightBasedOnChildren(mProductList);// 顺便在这里直接设置高度

        mProductList.setOnItemClickListener(this);
    }

    public void setOrderDetailData(ProductsOrderBeans.DataBean.OrdersBean ordersBean) {

        String order_status = ordersBean.getOrder_status();
        // Replaced by its display label; an unknown status becomes an empty string.
        order_status = getStatusStr(order_status);
        String order_id = ordersBean.getOrder_id();
        String totalPrice = ordersBean.getTotal();
        String orderCreateTime = ordersBean.getDate_added();
        String userNick = ordersBean.getInfos().getShipping_firstname();
        String phone = ordersBean.getInfos().getShipping_telephone();
        String adress = ordersBean.getInfos().getShipping_address();
        String shipMethod = ordersBean.getInfos().getShipping_method();
        // Delivery time is a fixed label, not read from the order.
        String shipTime = "工作日";
        String invoice = ordersBean.getInfos().getInvoice();
        int productsPrice = ordersBean.getInfos().getProducts_total_price();
        int shipPrice = ordersBean.getInfos().getShipping_price();

        mUserNick.setText(userNick);
        mTel.setText(phone);
        mAdress.setText(adress);
        mOrderStatus.setText(order_status);
        mOrderNum.setText(order_id);
        mOrderCreateTime.setText(orderCreateTime);
        mOrderEliveryMethod.setText(shipMethod);
        mOrderEliveryTime.setText(shipTime);

        mOrderInvoiceName.setText(invoice);
        // With totleSize "3" this reads 共3件.
        mOrderAmonut.setText("共" + totleSize + "件");
        mProductTotlePrice.setText("￥" + productsPrice);
        mOrderFreightPrice.setText("￥" + shipPrice);
        // The grand total comes from the order as a string, while the product and freight sums are
        // ints; each gets the ￥ prefix, so 120 shows as ￥120.
        mOrderTotle.setText("￥" + totalPrice);
    }

    public String getStatusStr(String orderSatus) {

        // Default when no branch matches, so null or any other status shows blank text.
        String statusStr = "";
           /*
            订单状态：unshipped->已付款，待发货
                   canceled->订单已取消
                   shipped->已发货
            */

        if ("unshipped".equals(orderSatus)) {

            statusStr = "待发货";

        } else if ("canceled".equals(orderSatus)) {

            statusStr = "已取消";
        } else if ("shipped".equals(orderSatus)) {

            statusStr = "待收货";
        }
        return statusStr;
    }


    /**
     * Static starter for this screen: callers pass the order bean and the item count text, which
     * travel as Intent extras under the keys above.
     */
    public static void forwardOrderActivity(Activity fromActivity, ProductsOrderBeans.DataBean.OrdersBean ordersBean, String totleSize) {

        Intent intent = new Intent(fromActivity, OrderDetailActivity.class);
        intent.putExtra(OrderDetailKey, ordersBean);
        intent.putExtra(orderTotleKey, totleSize);
        fromActivity.startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Checks for a missing order, info block or product list, and for an empty list, before
        // get(position); position comes from the row tapped in the adapter that setProductList
        // fills.
        if (ordersBean != null && ordersBean.getInfos() != null && ordersBean.getInfos().getProducts() != null && ordersBean.getInfos().getProducts().size() != 0) {

            ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean productsBean = ordersBean.getInfos().getProducts().get(position);
            // Only the tapped product's id is handed to ProductDetailActivity.
            ProductDetailActivity.forwartProductDetailActivity(this, productsBean.getProduct_id());
        }
    }
}
