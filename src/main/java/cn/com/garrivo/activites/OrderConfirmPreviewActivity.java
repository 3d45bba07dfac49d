/*
 * Shows a read-only summary of the order that OrderConfirmActivity hands over as a Serializable
 * extra, and submits it. initData fills the product list, and addDataUI recomputes the count,
 * product total and coupon-adjusted total from the same object. Committing sends the delivery
 * type, invoice title and coupon id to CoreController. On success the payment-method screen opens
 * with the new order id, and the preview and confirm screens are both popped.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.OrderConfirmPreviewAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ConfirmOrderBeans;
import cn.com.garrivo.beans.OrderConfirmBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.DateUtil;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_confirm_preview)
public class OrderConfirmPreviewActivity extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.textView_orderpreview_total)
    private TextView mOrderTotalView;
    @ViewInject(R.id.lvView_order_preview_product_list)
    private ListView mProductList;
    private OrderConfirmPreviewAdapter mAdapter;
    /**
     * Set once from the intent; initData fails without the extra, so callers go through
     * forwartOrderConfirmPreviewActivity.
     */
    OrderConfirmBean.OrderConfirm mOrderConfirm;
    @ViewInject(R.id.tvView_order_preview_productAmount)
    private TextView mOrderAmonut;
    @ViewInject(R.id.tvView_preview_account_balance)
    private TextView mAccountBalance;
    @ViewInject(R.id.tvView_order_preview_elivery_method)
    private TextView mOrderEliveryMethod;
    @ViewInject(R.id.tvView_order_preview_elivery_time)
    private TextView mOrderEliveryTime;
    @ViewInject(R.id.tvView_order_preview_invoice_name)
    private TextView mOrderInvoiceName;
    @ViewInject(R.id.textView_preview_address_info)
    private TextView mAddressInfoView;
    @ViewInject(R.id.textView_preview_address_name2tel)
    private TextView mAddressName2TelView;
    @ViewInject(R.id.tvView_order_preview_freight)
    private TextView mOrderFreightPrice;
    @ViewInject(R.id.tvView_order_preview_coupon)
    private TextView mOrderFreightCoupon;
    @ViewInject(R.id.tvView_order_preview_product_totle)
    private TextView mProductTotlePrice;
    private static final String ORDERCONFIRMINFO = "ORDERCONFIRMINFO";
    /**
     * Request code given to RechargeSelectActivity when it opens after checkout.
     */
    public static final int PAYACITIVITYREQUEST = 0 ;


    @Override
    protected void initData() {

        mTitleView.setText(R.string.order_detail);

        mOrderConfirm = (OrderConfirmBean.OrderConfirm) getIntent().getSerializableExtra(ORDERCONFIRMINFO);
        // The adapter gets the full product list, including unselected items, while the totals
        // below count only the selected ones.
        mAdapter = new OrderConfirmPreviewAdapter(this, mOrderConfirm.getProducts());
        mProductList.setAdapter(mAdapter);
        mProductList.setFocusable(false);
        GlobalTools.getLitsViewHeight(mProductList);
        addDataUI();

    }


    private CallBack callBack = new CallBack() {


        @Override
        public void checkOutConfirmSuccess(ConfirmOrderBeans.ConfirmOrder confirmOrder) {

            // The order id comes from the checkout response; the timestamp is taken on this device
            // when the response arrives and is formatted to the second.
            RechargeSelectActivity.forwartRechargeSelectActivity(confirmOrder.getOrder_id(), DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"), OrderConfirmPreviewActivity.this,PAYACITIVITYREQUEST);
            // This screen and the confirm screen are both popped once the payment screen has been
            // started.
            ActivityManager.pop(OrderConfirmPreviewActivity.class);
            ActivityManager.pop(OrderConfirmActivity.class);
        }

        @Override
        public void checkOutConfirmError(String error) {
            // The screen stays open, so the user can tap commit again.
            hideLoadingDialog();
            ToastUtil.shortToast(OrderConfirmPreviewActivity.this, error);

        }


    };

    @Event(value = {R.id.btnView_order_commit, R.id.layoutView_title_left0}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnView_order_commit:
                // The dialog covers the request until one of the callback methods runs.
                showLoadingDialog();
                // A null coupon id is sent when no coupon was chosen.
                String couponId = null;
                String invoiceTitle;
                if (mOrderConfirm.getCoupon() != null) {
                    couponId = mOrderConfirm.getCoupon().getCoupon_id();
                }
                // Without an invoice, the no_invoice string itself is sent as the title, matching
                // what the screen shows.
                invoiceTitle = mOrderConfirm.getInvoice() == null ? getString(R.string.no_invoice) : mOrderConfirm.getInvoice().getTitle();

                CoreController.getInstance().checkOutConfirm(mOrderConfirm.getGiveType(), invoiceTitle, couponId, callBack);


                break;

            case R.id.layoutView_title_left0:


                ActivityManager.pop();
                break;


            default:
                break;

        }
    }

    /**
     * The whole OrderConfirm travels as a Serializable extra, so this screen works on its own
     * deserialized instance; changes made here do not reach the confirm screen's object.
     */
    public static void forwartOrderConfirmPreviewActivity(OrderConfirmBean.OrderConfirm orderConfirm, Activity fromActivity) {

        Intent intent = new Intent(fromActivity, OrderConfirmPreviewActivity.class);

        intent.putExtra(ORDERCONFIRMINFO, orderConfirm);
        fromActivity.startActivity(intent);

    }


    private void addDataUI() {

        // Without an address nothing is filled in; the confirm screen opens this one only when an
        // address exists.
        if (mOrderConfirm.getAddress() != null) {
            mAddressName2TelView.setText(mOrderConfirm.getAddress().getFirstname() + "  " + mOrderConfirm.getAddress().getCustom_field().getValue1());
            String address = mOrderConfirm.getAddress().getCountry() + " " + mOrderConfirm.getAddress().getZone() + " " + mOrderConfirm.getAddress().getCity() + " " + mOrderConfirm.getAddress().getAddress_1();
            mAddressInfoView.setText(address);
            mOrderEliveryMethod.setText(mOrderConfirm.getGiveType());
            mOrderEliveryTime.setText(mOrderConfirm.getGiveTime());

            OrderConfirmBean.OrderConfirm.InvoiceBean invoiceBean = mOrderConfirm.getInvoice();
            mOrderInvoiceName.setText(invoiceBean != null ? invoiceBean.getTitle() : getString(R.string.no_invoice));

            // For example, selected items "12.5" × 2 and "30" × 1 give amount 3 and productTotal
            // 55.0.
            int amount = 0;
            float productTotal = 0;
            // As on the confirm screen, only products with selected == 1 count. getProducts must not
            // be null.
            for (OrderConfirmBean.OrderConfirm.ProductsBean productsBean : mOrderConfirm.getProducts()) {
                if (Integer.parseInt(productsBean.getSelected()) == 1) {
                    amount += Integer.parseInt(productsBean.getQuantity());
                    productTotal += Double.parseDouble(productsBean.getPrice()) * Integer.parseInt(productsBean.getQuantity());
                }
            }

            // Shown when no coupon applies.
            String couponTexString = "￥ 0.00";
            // without a coupon the order total is the plain product total
            double total = productTotal;
            if (mOrderConfirm.getCoupon() != null) {


                // Same coupon rule as the confirm screen. "P" multiplies in tenths: 200 × 9 / 10 = 180.
                // Other types subtract, e.g. 200 − 20 = 180.
                if (mOrderConfirm.getCoupon().getType().equals("P")) {

                    // The label drops any fraction; a discount of 8.5 shows as "8折".
                    couponTexString = (int) mOrderConfirm.getCoupon().getDiscount() + "折";
                    total = productTotal * mOrderConfirm.getCoupon().getDiscount() / 10;
                } else {

                    total = productTotal - mOrderConfirm.getCoupon().getDiscount();
                    couponTexString = "￥ " + mOrderConfirm.getCoupon().getDiscount();
                }
            }
            mOrderAmonut.setText(getString(R.string.confirm_order_product_count_number, "" + amount));
            mProductTotlePrice.setText("￥ " + productTotal);
            mOrderFreightCoupon.setText(couponTexString);
            // Balance and freight are shown as fixed zero amounts and do not enter total.
            mAccountBalance.setText("￥ 0.00");
            mOrderFreightPrice.setText("￥ 0.00");
            // total is a double, so it prints in its default form, e.g. "￥180.0".
            mOrderTotalView.setText("￥" + total);


        }

    }

}
