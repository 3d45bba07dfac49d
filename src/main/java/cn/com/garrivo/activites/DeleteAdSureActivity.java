/*
 * Confirmation page for deleting an address, an invoice or cart items. The caller passes the kind
 * of delete as the intent action and the data under DELETE_AD_KEY. initData reads the bean, or
 * swaps in the cart prompt texts. The confirm button then sends the matching delete request. A
 * success response with code 0 closes the page, with a toast for address and invoice deletes.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AdressBeans;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.InvoiceBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 删除地址询问
 */
@ContentView(R.layout.activity_delete_ad_sure)
public class DeleteAdSureActivity extends BaseActivity {

    @ViewInject(R.id.tvView_view)
    private TextView mDesView;
    @ViewInject(R.id.tvView_English)
    private TextView mDesEngView;
    private Context mContext;
    /**
     * Extra key for the payload. Depending on the action, it holds an address bean, an invoice
     * bean, or a List<String> of cart ids.
     */
    public static final String DELETE_AD_KEY = "deletead";
    //删除的类型
    private String action;
    private AdressBeans.DataBean adressBean;
    private InvoiceBeans.DataBean invoiceBean;

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // The action names the caller. It decides which extra is read here and which request the
        // confirm button sends.
        action = intent.getAction();
        if ("AddressManagerActivity".equals(action)) {

            adressBean = (AdressBeans.DataBean) intent.getSerializableExtra(DELETE_AD_KEY);
        } else if ("InvoiceManagementActivity".equals(action)) {

            invoiceBean = (InvoiceBeans.DataBean) intent.getSerializableExtra(DELETE_AD_KEY);
        } else if ("ShoppingCartAdapter".equals(action)) {
            // For the cart actions no bean is read here; only the prompt texts change. Both cart
            // cases share the same English line.
            mDesView.setText(getResources().getString(R.string.delete_shopping_chinese));
            mDesEngView.setText(getResources().getString(R.string.delete_shopping_english));
        } else if ("ShoppingCartFrament".equals(action)) {
            mDesView.setText(getResources().getString(R.string.delete_shopping_all));
            mDesEngView.setText(getResources().getString(R.string.delete_shopping_english));
        }

    }


    @Event(type = View.OnClickListener.class, value = {R.id.imgView_ad_delete_cancle, R.id.imgView_ad_ok})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgView_ad_delete_cancle:
                ActivityManager.pop();
                break;
            case R.id.imgView_ad_ok:

                // Address and invoice deletes use the bean read in initData, so they rely on the
                // matching action set by forwardDeleteAdSureActivity.
                if ("AddressManagerActivity".equals(action)) {
                    CoreController.getInstance().deleteAdress(adressBean.getAddress_id(), callBack);
                } else if ("InvoiceManagementActivity".equals(action)) {
                    CoreController.getInstance().deleteInvoice(invoiceBean.getInvoice_id(), callBack);
                }

                if ("ShoppingCartAdapter".equals(action) || "ShoppingCartFrament".equals(action)) {

                    // Cart ids are read from the extras when the button is tapped, not in
                    // initData.
                    List<String> shopCartData = (List<String>) getIntent().getExtras().getSerializable(DELETE_AD_KEY);
                    for (int i = 0; i < shopCartData.size(); i++) {
                        String cartId = shopCartData.get(i);
                        // Sends one request per cart id with type 2. For two ids, two requests go
                        // out, and the first success with code 0 closes the page.
                        CoreController.getInstance().updateShoppingCart(cartId, 2, null, null, callBack);

                    }
                }
                break;
            default:
                break;
        }
    }

    protected CallBack callBack = new CallBack() {

        @Override
        public void updateShoppingCartSuccess(int type, UpdateGeneralBeans response) {
            int code = response.getCode();
            if (code == 0) {
                DeleteAdSureActivity.this.finish();

            }

        }

        @Override
        public void updateShoppingCartError(int type, String error) {
            // Passes type 2 to the base handler whatever type arrived, then shows a failure toast.
            // The page stays open.
            super.updateShoppingCartError(2, error);
            ToastUtil.longToastCenter(DeleteAdSureActivity.this,"删除失败！");
        }

        /**
         * 删除收货地址刷新
         */
        @Override
        public void deleteAdressSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                // Closes the page and shows the address-deleted notice. A non-zero code leaves the
                // page open with no message.
                DeleteAdSureActivity.this.finish();
                ToastUtil.longToastCenter(DeleteAdSureActivity.this, getResources().getString(R.string.recipient_deletead_hint));
            }
        }

        @Override
        public void deleteAdressError(String error) {
            // The error only goes to the base CallBack handling. No toast is shown here.
            super.deleteAdressError(error);
        }

        /**
         * 删除发票
         */
        @Override
        public void deleteInvoiceSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                // Same flow as the address case, with the invoice-deleted notice.
                DeleteAdSureActivity.this.finish();
                ToastUtil.longToastCenter(DeleteAdSureActivity.this, getResources().getString(R.string.recipient_deletead_invoice_hint));

            }
        }

        @Override
        public void deleteInvoiceError(String error) {
            super.deleteInvoiceError(error);
        }
    };


    /**
     * 启动删除询问界面
     */
    public static void forwardDeleteAdSureActivity(Activity from, Serializable dataBean, String actionType) {

        Intent intent = new Intent(from, DeleteAdSureActivity.class);
        // Must exactly match one of the four strings compared in initData. If none matches, the
        // confirm button sends no delete.
        intent.setAction(actionType);
        intent.putExtra(DELETE_AD_KEY, dataBean);
        from.startActivity(intent);

    }


}
