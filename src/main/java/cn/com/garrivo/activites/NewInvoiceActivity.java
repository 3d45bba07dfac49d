/*
 * Form for creating or editing an invoice title, with a company name and a personal or company
 * type. The launch extra SAVE_INVOICE_KEY picks the mode; in edit mode, initData fills the form
 * from the serialized InvoiceBeans.DataBean. Save checks that the name is not empty, then calls
 * addInvoice or editInvoice on CoreController. callBack closes the screen with a toast only when
 * the reply code is 0.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.InvoiceBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_invoice)
public class NewInvoiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Extra keys and mode values; forwardNewInvoiceActivity puts both extras on the intent.
     */
    public static final String SAVE_INVOICE_KEY = "invoicetype";
    public static final String NEW_INVOICE = "new";
    public static final String EDIT_INVOICE = "edit";
    public static final String invoiceBeansKey = "invoicebean";

    @ViewInject(R.id.rgView_save_selectedInvoice_type)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.tvView_saveInvoice_new)
    private TextView mSave;

    // 1 ：个人 2：公司
    private int mSeletedInvoiceType=2;
    @ViewInject(R.id.et_input_company_name)
    private EditText mInputCompanyName;


    private String userId = "280944";


    /**
     * Must be NEW_INVOICE or EDIT_INVOICE. initData calls equals on it, so launching without the
     * extra throws.
     */
    private String currentSaveTtpe;
    /**
     * Only set in edit mode, and only sent by editInvoice.
     */
    private String invoice_id;


    @Event(value = {R.id.tvView_saveInvoice_new
    }, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvView_saveInvoice_new:
                commitInvoice();
                break;
        }
    }


    @Override
    protected void initData() {
        mRadioGroup.setOnCheckedChangeListener(this);
        currentSaveTtpe = getIntent().getStringExtra(SAVE_INVOICE_KEY);
        // May be null in new mode, since it is only read when editing.
        InvoiceBeans.DataBean invoiceBean = (InvoiceBeans.DataBean) getIntent().getSerializableExtra(invoiceBeansKey);
        if (currentSaveTtpe.equals(EDIT_INVOICE)) {
            setUiData(invoiceBean);
        }
    }

    private void setUiData(InvoiceBeans.DataBean invoiceBean) {
        invoice_id = invoiceBean.getInvoice_id();
        String title = invoiceBean.getTitle();
        String invoice_type = invoiceBean.getInvoice_type();
        // invoice_type must be a numeric string, or parseInt throws. "1" selects personal and "2"
        // selects company; any other number is kept but leaves the radio buttons unchanged.
        mSeletedInvoiceType= Integer.parseInt(invoice_type);

        switch (mSeletedInvoiceType){
            case 1:
                // check() also fires onCheckedChanged, which sets the same type again.
                mRadioGroup.check(R.id.btnView_save_Invoice_type_personal);
                break;
            case  2:
                mRadioGroup.check(R.id.btnView_save_Invoice_type_company);
                break;
            default:
                break;
        }

        // The title goes into the name field whichever type is chosen.
        mInputCompanyName.setText(title);
    }

    /**
     * saveAdtyType should be NEW_INVOICE or EDIT_INVOICE; invoiceBean may be null when creating.
     */
    public static void forwardNewInvoiceActivity(Activity fromActivity, String saveAdtyType, InvoiceBeans.DataBean invoiceBean) {
        Intent intent = new Intent(fromActivity, NewInvoiceActivity.class);
        intent.putExtra(SAVE_INVOICE_KEY, saveAdtyType);
        intent.putExtra(invoiceBeansKey, invoiceBean);
        fromActivity.startActivity(intent);
    }


    public void commitInvoice() {

        String companyName = mInputCompanyName.getText().toString();
        // A blank name only shows a hint and sends nothing. A mode that matches neither constant
        // also sends nothing.
        if (StringUtil.isEmpty(companyName)) {
            ToastUtil.longToastCenter(this, getResources().getString(R.string.invoice_company_name));
        } else if (currentSaveTtpe.equals(NEW_INVOICE)) {
            CoreController.getInstance().addInvoice(companyName, mSeletedInvoiceType, callBack);
        } else if (currentSaveTtpe.equals(EDIT_INVOICE)) {
            CoreController.getInstance().editInvoice(invoice_id, companyName, mSeletedInvoiceType, callBack);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btnView_save_Invoice_type_company:
                // The type values match the ones in the field's comment: 2 for company, 1 for
                // personal.
                mSeletedInvoiceType = 2;
                break;
            case R.id.btnView_save_Invoice_type_personal:
                mSeletedInvoiceType = 1;
                break;
        }
    }

    protected CallBack callBack = new CallBack() {
        @Override
        public void addInvoiceSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            // With a non-zero code the screen stays open and shows no message.
            if (code == 0) {
                // The toast is shown after finish() and still uses this activity as its context.
                finish();
                ToastUtil.longToastCenter(NewInvoiceActivity.this, getResources().getString(R.string.recipient_newad_hint));
            }
        }

        @Override
        public void addInvoiceError(String errorMsg) {
            super.addAdressError(errorMsg);
        }

        @Override
        public void editInvoiceSuccess(BaseJsonBeans baseJsonBeans) {
            // Handled the same way as adding: only code 0 closes the form and shows the toast.
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                finish();
                ToastUtil.longToastCenter(NewInvoiceActivity.this, getResources().getString(R.string.recipient_newad_hint));
            }
        }

        @Override
        public void editDefulInvoiceError(String errorMsg) {
            super.editDefulInvoiceError(errorMsg);
        }


    };
}
