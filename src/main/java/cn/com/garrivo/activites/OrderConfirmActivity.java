/*
 * Builds the order confirmation screen. Every onResume fetches the checkout data from
 * CoreController, and the callback stores it in mOrderConfirm, reattaches any coupon picked
 * earlier, fixes the delivery type and redraws the screen through addDataUI. Address, invoice and
 * coupon are chosen on other screens; returning from them triggers the reload, and the coupon also
 * comes back through onActivityResult. The chosen delivery time and coupon are kept both in fields
 * and on mOrderConfirm, which is handed to OrderConfirmPreviewActivity when the user confirms and
 * an address exists.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.CouponBeans;
import cn.com.garrivo.beans.GiveTime;
import cn.com.garrivo.beans.OrderConfirmBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_confirm)
public class OrderConfirmActivity extends BaseActivity {


    /**
     * Replaced by each reload and null until the first response arrives; the click handlers and
     * onActivityResult read it.
     */
    OrderConfirmBean.OrderConfirm mOrderConfirm;
    @ViewInject(R.id.textView_address_name2tel)
    private TextView mAddressName2TelView;
    @ViewInject(R.id.textView_address_info)
    private TextView mAddressInfoView;
    @ViewInject(R.id.textView_order_confirm_product_imgs_next)
    private TextView mN2NumberProductView;
    @ViewInject(R.id.scrollView_order_confirm_product)
    private HorizontalScrollView mProductImgView;
    @ViewInject(R.id.layoutView_order_confirm_address)
    private LinearLayout mAddressView;
    @ViewInject(R.id.layoutView_order_confirm_product_imgs)
    private LinearLayout mOrderConfirmProductImgsView;
    @ViewInject(R.id.textView_account_balance)
    private TextView mAccountBalanceView;
    @ViewInject(R.id.layoutView_order_confirm_coupon)
    private TextView mCouponSelectTextView;
    @ViewInject(R.id.textView_order_total)
    private TextView mOrderTotalView;
    @ViewInject(R.id.textView_invoice_info)
    private TextView mInvoiceInfoView;
    @ViewInject(R.id.textView_give_time)
    private TextView mGiveTimeView;
    @ViewInject(R.id.textView_grive_away)
    private TextView mGiveAwayView;
    @ViewInject(R.id.textView_quantity_count)
    private TextView mQuantityCountView;
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.layoutView_coupon_select)
    private RelativeLayout mCouponSelectSelectView;
    @ViewInject(R.id.textView_no_address)
    private TextView mNoAddressView;
    /**
     * Delivery time choices from the give_away array; index 1 is the default shown in initData.
     */
    String[] mGvieStringData;
    private OptionsPickerView mProductOptions;
    private int mProductCount;
    /**
     * Coupon picked on the coupon screen; it outlives reloads and is copied onto each freshly
     * loaded mOrderConfirm.
     */
    CouponBeans.Coupon mCoupon;
    private static final String COUPONID = "COUPONID";
    /**
     * Price times quantity of the selected products, then scaled or reduced by any coupon;
     * addDataUI recomputes it from zero each time.
     */
    private float mTotal;

    @Override
    protected void initData() {
        mTitleView.setText(R.string.confirm_order);
        mGvieStringData = getResources().getStringArray(R.array.give_away);
        // The array needs at least two entries for this default.
        mGiveTimeView.setText(mGvieStringData[1]);
        mProductOptions = new OptionsPickerView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();

        // Runs on first show and again on every return from the address, invoice or coupon
        // screens, so the data reflects the choices made there.
        CoreController.getInstance().OrderConfirm(callBack);

    }

    private CallBack callBack = new CallBack() {


        @Override
        public void getOrderConfirmSuccess(OrderConfirmBean.OrderConfirm orderConfirm) {
            hideLoadingDialog();
            mOrderConfirm = orderConfirm;
            // The locally chosen coupon is put on the fresh object so that addDataUI and the
            // preview screen apply it.
            if (mCoupon != null)
                mOrderConfirm.setCoupon(mCoupon);
            mOrderConfirm.setGiveType("顺丰快递");
            addDataUI();
        }

        @Override
        public void getOrderConfirmError(String error) {
            hideLoadingDialog();
            ToastUtil.longToast(OrderConfirmActivity.this, error);
            // A failed load shows the error and closes the screen, since nothing can be drawn
            // without the data.
            ActivityManager.pop();

        }
    };


    private void addDataUI() {


        // With no address the prompt view replaces the address block; tapping either one opens
        // address management.
        if (mOrderConfirm.getAddress() == null) {

            mNoAddressView.setVisibility(View.VISIBLE);
            mAddressView.setVisibility(View.GONE);
        } else {
            mNoAddressView.setVisibility(View.GONE);
            mAddressView.setVisibility(View.VISIBLE);
            mAddressName2TelView.setText(mOrderConfirm.getAddress().getFirstname() + "  " + mOrderConfirm.getAddress().getCustom_field().getValue1());
            String address = mOrderConfirm.getAddress().getCountry() + " " + mOrderConfirm.getAddress().getZone() + " " + mOrderConfirm.getAddress().getCity() + " " + mOrderConfirm.getAddress().getAddress_1();
            mAddressInfoView.setText(address);
        }
        // Reading the time from the view keeps a delivery time picked earlier across reloads,
        // because onResume does not reset the view text.
        mOrderConfirm.setGiveTime(mGiveTimeView.getText().toString());
        List<OrderConfirmBean.OrderConfirm.ProductsBean> productsBeans = mOrderConfirm.getProducts();


        mProductCount = 0;
        mTotal = 0;
        if (productsBeans != null) {
            // Cleared first so that each reload does not add a second row of thumbnails.
            mOrderConfirmProductImgsView.removeAllViews();
            for (int i = 0; i < productsBeans.size(); i++) {
                ImageView productImg = new ImageView(this);
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(GlobalTools.dip2px(this, 60), GlobalTools.dip2px(this, 80));
                linearParams.rightMargin = GlobalTools.dip2px(this, 10);
                productImg.setLayoutParams(linearParams);
                ImageUtils.display(productImg, productsBeans.get(i).getThumb());
                productImg.setTag(productsBeans);
                mOrderConfirmProductImgsView.addView(productImg);
                // Only items with selected == 1 count, while unselected items still get a
                // thumbnail. For example, price "12.5" with quantity 2 plus "30" with quantity 1
                // gives count 3 and total 55.0. Non-numeric strings throw NumberFormatException.
                if (Integer.parseInt(productsBeans.get(i).getSelected()) == 1) {


                    mProductCount += Integer.parseInt(productsBeans.get(i).getQuantity());
                    // The compound assignment narrows the double product back into the float
                    // mTotal.
                    mTotal += Double.parseDouble(productsBeans.get(i).getPrice()) * Integer.parseInt(productsBeans.get(i).getQuantity());
                }
            }
            mN2NumberProductView.setText(getString(R.string.confirm_order_product_count_number, "" + mProductCount));
        }

        String accountTotal;
        // A zero balance is written with two decimals; any other value is appended as is.
        if (mOrderConfirm.getRemaining_total() == 0) {
            accountTotal = "¥ 0.00";
        } else {
            accountTotal = "¥ " + mOrderConfirm.getRemaining_total();
        }

        mAccountBalanceView.setText(accountTotal);
        mGiveAwayView.setText(mOrderConfirm.getGiveType());
        OrderConfirmBean.OrderConfirm.InvoiceBean invoiceBean = mOrderConfirm.getInvoice();
        mInvoiceInfoView.setText(invoiceBean != null ? invoiceBean.getTitle() : getString(R.string.no_invoice));
        mQuantityCountView.setText(String.valueOf(mProductCount));

        // Type "P" multiplies the total by the discount in tenths (8 is 8折), e.g. 200 with 9 gives
        // 180. Any other type subtracts it, e.g. 200 − 20 = 180.
        if (mOrderConfirm.getCoupon() != null) {
            if (mCoupon.getType().equals("P")) {
                mTotal *= mCoupon.getDiscount() / 10;
            } else {
                mTotal -= mCoupon.getDiscount();
            }
        }
        // mTotal is printed in float's default form, so 180 shows as "¥ 180.0".
        mOrderTotalView.setText("¥ " + mTotal);

    }


    @Event(value = {R.id.textView_order_confirm_product_imgs_next, R.id.layoutView_title_left0,
            R.id.layoutView_order_confirm_address, R.id.textView_give_time,
            R.id.layoutView_invoice, R.id.btnView_add_shopping_cart_confirm
            , R.id.imgView_add_shopping_cart_close, R.id.layoutView_coupon_select, R.id.textView_no_address}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {


            case R.id.textView_order_confirm_product_imgs_next:
                mProductImgView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;

            case R.id.layoutView_order_confirm_address:

                AddressManagerActivity.forwardAddressManagerActivity(this);
                break;

            case R.id.layoutView_invoice:
                InvoiceManagementActivity.forwardInvoiceManagementActivity(this);


                break;
            case R.id.textView_no_address:

                AddressManagerActivity.forwardAddressManagerActivity(this);
                break;

            case R.id.textView_give_time:

                // The picker entries are rebuilt from the array on every tap, and options1 indexes
                // that same array, so the chosen entry and the shown text line up.
                ArrayList<GiveTime> to_gvieBeans = new ArrayList<>();
                for (String giveTime : mGvieStringData) {
                    to_gvieBeans.add(new GiveTime(giveTime));
                }
                mProductOptions.setPicker(to_gvieBeans);
                mProductOptions.setTitle(getString(R.string.give_time_select));
                mProductOptions.setCyclic(false);
                mProductOptions.show();
                mProductOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {

                        mGiveTimeView.setText(mGvieStringData[options1]);


                        // Written back onto mOrderConfirm so the preview screen receives the
                        // chosen time.
                        mOrderConfirm.setGiveTime(mGiveTimeView.getText().toString());


                    }
                });
                break;
            case R.id.layoutView_coupon_select:
                // The request code must match the case handled in onActivityResult.
                CartCouponActivity.forwardCartCouponActivity(CartCouponActivity.REQUESTCODE, this);
                break;

            case R.id.btnView_add_shopping_cart_confirm:
                // The preview screen fills its details only when an address exists, so confirming
                // is blocked here without one.
                if (mOrderConfirm.getAddress() == null) {
                    ToastUtil.shortToast(this, "收货地址不可以为空");
                    break;
                }
                // The current mOrderConfirm, with its coupon, delivery type and time, goes to the
                // preview as an intent extra.
                OrderConfirmPreviewActivity.forwartOrderConfirmPreviewActivity(mOrderConfirm, this);

                break;

            case R.id.imgView_add_shopping_cart_close:
                ActivityManager.pop();
                break;

            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls this before onResume, so the reload that follows reattaches mCoupon to the
        // new data.
        switch (requestCode) {
            case CartCouponActivity.REQUESTCODE:

                if (data != null) {
                    // A result without this extra leaves the previous coupon in place.
                    mCoupon = (CouponBeans.Coupon) data.getSerializableExtra(COUPONID);
                    if (mCoupon != null) {
                        mOrderConfirm.setCoupon(mCoupon);
                        String coupon;
                        if (mCoupon.getType().equals("P")) {
                            // The label drops any fraction; a discount of 8.5 shows as "8折".
                            coupon = (int) mCoupon.getDiscount() + "折";
                        } else {
                            coupon = "￥ " + mCoupon.getDiscount();
                        }
                        mCouponSelectTextView.setText("优惠: " + coupon);
                    }


                }
                break;


        }


    }
}
