/*
 * Lists the user's invoices and lets each one be set as default, deleted or edited. The list is
 * fetched in onResume, so it reloads on every return to this screen, including after the new, edit
 * or delete screens. Row taps reach itemViewClickCallBack with the row index in the view's tag,
 * which indexes dataBeen, the list from the last successful fetch. Setting a default re-fetches
 * the list when the server answers with code 0.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.InvoiceManagerAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.InvoiceBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 发票管理
 */
@ContentView(R.layout.activity_invoice_management)
public class InvoiceManagementActivity extends BaseActivity implements InvoiceManagerAdapter.ItemViewClickCallBack {
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;
    private InvoiceManagerAdapter invoiceManagerAdapters;
    /**
     * Set only by getInvoiceSuccess. Row clicks index into it, so it must match what the adapter
     * shows.
     */
    private List<InvoiceBeans.DataBean> dataBeen;
    @ViewInject(R.id.lvView_invoicemanager_List)
    private ListView mInvoiceList;
    private String userId = "280944";
    /**
     * Passed to DeleteAdSureActivity to identify this screen as the caller.
     */
    public static final String Action = "InvoiceManagementActivity";


    /**
     * 进入到此界面
     *
     * @param activity activity实例
     */
    public static void forwardInvoiceManagementActivity(Activity activity) {
        Intent intent = new Intent(activity, InvoiceManagementActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 点击事件
     */
    @Event(type = View.OnClickListener.class, value = {R.id.tvView_invoice_new,
            R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvView_invoice_new:
                // "new" with no invoice opens the form for a new invoice. The edit case below
                // passes "edit" and the row's invoice instead.
                NewInvoiceActivity.forwardNewInvoiceActivity(this,"new",null);
                break;
            case R.id.layoutView_title_left0:
                finish();
                break;
        }
    }

    /**
     * 回到界面时重新请求接口，刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        CoreController.getInstance().getInvoiceList(callBack);
    }

    @Override
    protected void initData() {
        mTitle.setText("发票管理");
        // Starts with null data until getInvoiceSuccess calls replaceAll.
        invoiceManagerAdapters = new InvoiceManagerAdapter(this, null, this);
        mInvoiceList.setAdapter(invoiceManagerAdapters);
    }


    @Override
    public void itemViewClickCallBack(View view) {
        // The cast expects the adapter to have tagged the clicked view with its row position as an
        // Integer.
        int clickPosition = (int) view.getTag();
        switch (view.getId()) {
            case R.id.img_item_invoice_defaultsetting:
                CoreController.getInstance().setDefultInvoice(dataBeen.get(clickPosition).getInvoice_id(), callBack);
                break;
            case R.id.img_item_invoic_delete:
                DeleteAdSureActivity.forwardDeleteAdSureActivity(this, dataBeen.get(clickPosition), Action);
                break;
            case R.id.img_item_invoice_edit:
                NewInvoiceActivity.forwardNewInvoiceActivity(this,"edit",dataBeen.get(clickPosition));
                break;
        }
    }

    protected CallBack callBack = new CallBack() {

        @Override
        public void getInvoiceSuccess(InvoiceBeans invoiceBeans) {
            // Stored before replaceAll so later row clicks index the same list that is now shown.
            dataBeen = invoiceBeans.getData();
            invoiceManagerAdapters.replaceAll(dataBeen);

        }

        @Override
        public void getInvoiceError(String error) {
            super.getInvoiceError(error);
        }

        @Override
        public void setDefultInvoiceSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            // Code 0 means the default was set; only then is the list reloaded to show the new
            // default.
            if (code == 0) {
                CoreController.getInstance().getInvoiceList(callBack);
            }
        }

        @Override
        public void setDefulInvoiceError(String error) {
            super.setDefulInvoiceError(error);
        }
    };

}
