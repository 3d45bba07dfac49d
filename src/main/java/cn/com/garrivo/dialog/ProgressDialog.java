package cn.com.garrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.garrivo.R;
import cn.com.garrivo.dialog.view.ProgressWheel;

/**
 * @Description loading应用中loading的动画显示
 */
public class ProgressDialog implements DialogInterface.OnDismissListener {

    private static ProgressDialog mUaProgressDialog;
    private Context mContext;
    private Dialog mProgressDialog = null;
    private ProgressWheel mDialogView; //加载图标
    private View mView;                        //  自定义布局
    private DialogListener mDialogListener;



    public static ProgressDialog getInstance(Context context) {
        return getInstance(context, null);
    }

    public ProgressDialog() {

    }

    /**
     * The cached instance is reused only for an equal context, and it keeps its original listener,
     * so a new listener is ignored. Any other context replaces the cache; an instance already
     * handed out keeps its own context. If an exception is thrown, e.g. for a null context, an
     * uncached instance is returned.
     */
    public static ProgressDialog getInstance(Context context, DialogListener dialogListener) {
        try {
            if (context.equals(mUaProgressDialog == null ? null : mUaProgressDialog.mContext)) {
                return mUaProgressDialog;
            }

            return mUaProgressDialog = new ProgressDialog(context, dialogListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ProgressDialog();
    }

    private ProgressDialog(Context context, DialogListener dialogListener) {
        mContext = context;
        this.mDialogListener = dialogListener;
    }

    public void showDialog() {
        try {
            // Every show tears down the previous dialog and builds a fresh one, so repeated calls
            // never stack dialogs.
            hideDialog();

            initDialogParam();

            mProgressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void initDialogParam() {

        mProgressDialog = new Dialog(mContext, R.style.progress_dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_0, null);
        mDialogView = (ProgressWheel) mView.findViewById(R.id.cvproView_loading);
        mProgressDialog.setContentView(mView);
        mProgressDialog.setCancelable(true);

        // The dismiss callback is wired only when a listener was given.
        if (mDialogListener != null) {
            mProgressDialog.setOnDismissListener(this);
        }

    }

    public void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
            mProgressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next show always inflates a new view.
        mProgressDialog = null;
        mView = null;
        mDialogView = null;
    }

    public Boolean isShow() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return true;
        }

        return false;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDialogListener != null) {
            mDialogListener.onDismiss(dialog);
        }
    }
}
