/*
 * Shows a dialog where the user types a coupon code and submits it to CoreController.getCoupon.
 * The constructor inflates dialog_coupon_code, wires the submit and close images to onClick, and
 * sizes the window. The callback either hides the dialog and shows a success toast, or shows the
 * returned error text in a toast and leaves the dialog open for another try. The caller only needs
 * to construct the dialog and call show.
 */
package cn.com.garrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;

/**
 * @FileName CouponGetDialog
 * @Description 领取优惠券
 */
public class CouponGetDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;
    private Display display;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showEditText = false;
    private boolean showLayout = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private EditText edittxt_result;
    private ImageView mSubmitBtn;
    private ImageView mCloseBtn;

    public CouponGetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // This display is kept in a field; builder measures the width through the dialog window's
        // own window manager instead.
        display = windowManager.getDefaultDisplay();

        builder();
    }


    /**
     * Must run before show, because it creates the Dialog that show and onClick use.
     */
    private void builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_coupon_code, null);

        edittxt_result = (EditText) view.findViewById(R.id.editView_coupon_code);
        mSubmitBtn = (ImageView) view.findViewById(R.id.imgView_coupon_submit);
        mCloseBtn=(ImageView)view.findViewById(R.id.imgView_coupon_code_close);
        mCloseBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Cancelable, so back press or an outside tap closes the dialog without a request.
        dialog.setCancelable(true);
        WindowManager m = dialog.getWindow().getWindowManager();
        if (m != null) {
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 80% of the display width, for example 864 px on a 1080 px screen; the
            // height follows the content.
            p.width = (int) (d.getWidth() * 0.8);
            dialog.getWindow().setAttributes(p);
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void couponGetSuccess(UpdateGeneralBeans updateGeneralBeans) {
            // hide keeps the Dialog object, so a later show on this instance reuses the same view
            // and the text already typed.
            dialog.hide();
            ToastUtil.shortToast(context,"优惠券领取成功");
        }

        @Override
        public void couponGetError(String error) {
            // The dialog stays visible on error, so the user can correct the code and submit
            // again.
            ToastUtil.shortToast(context, error);
        }
    };


    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView_coupon_code_close:
                dialog.hide();
                break;
            case R.id.imgView_coupon_submit:
                // An empty code is rejected here with a toast, and no request is sent.
                if (StringUtil.isEmpty(edittxt_result.getText().toString())) {
                    ToastUtil.shortToast(context, "优惠劵不可以为空");
                } else {
                    CoreController.getInstance().getCoupon(edittxt_result.getText().toString(), callBack);
                }
                break;
            default:
                break;
        }
    }

}
