/*
 * Payment-method screen for one order. It shows the time left before the order expires and lets
 * the user cancel the order or pay through Alipay or WeChat. initData derives the seconds left
 * from the order's added time and starts a one-second countdown. Button clicks call
 * CoreController, and the results come back through the shared callBack object, which hides the
 * loading dialog, shows toasts or passes the payment data to the SDK helpers. A successful Alipay
 * payment returns the request code as the result code and closes the screen.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.WxPayBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.thirdSDK.payment.PayResponseListener;
import cn.com.garrivo.thirdSDK.payment.alipay.AlipayUtils;
import cn.com.garrivo.thirdSDK.payment.wx.WXUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.DateUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付方式选择界面
 * Description :支付方式选择界面
 */
@ContentView(R.layout.activity_recharge_select)
public class RechargeSelectActivity extends BaseActivity {
    private static final String ORDERID = "ORDERID";
    private static final String ADDEDTIME = "ADDEDTIME";
    /**
     * Static, so it is shared by every instance of this activity, and each new launch overwrites
     * it.
     */
    private static int mOrderId;
    private String mAddedTime;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.textView_order_countdown)
    private TextView mOrderCountDownView;
    @ViewInject(R.id.radioView_recharge_alipay)
    private RadioButton mAlipayRadioView;
    @ViewInject(R.id.radioView_recharge_wechat)
    private RadioButton mWechatRadioView;

    //订单过期倒计时剩余秒数
    private int mCountDownSeconds = 30 * 60;

    public static void forwartRechargeSelectActivity(int orderId, String addedTime, Activity mContext, int requestCode) {
        Intent tIntent = new Intent(mContext, RechargeSelectActivity.class);
        tIntent.putExtra(ORDERID, orderId);
        tIntent.putExtra(ADDEDTIME, addedTime);
        // The request code also travels in the Intent so the screen can send it back as its result
        // code.
        tIntent.putExtra(REQUESTCODE, requestCode);
        mContext.startActivityForResult(tIntent, requestCode);
    }

    private static final String REQUESTCODE = "REQUESTCODE";
    private int mRequstCode = 0;

    @Override
    protected void initData() {
        mTitleView.setText(R.string.select_recharge_type);
        mOrderId = getIntent().getIntExtra(ORDERID, 0);
        mAddedTime = getIntent().getStringExtra(ADDEDTIME);
        mRequstCode = getIntent().getIntExtra(REQUESTCODE, 0);
        // Subtracts the seconds since the order was added from 30 minutes. An order added 10 min
        // 20 s ago gives 1800 - 620 = 1180. An order older than 30 minutes gives a negative count,
        // which blocks payment. addedTime must match the "yyyy-MM-dd HH:mm:ss" pattern.
        mCountDownSeconds -= (int) ((new Date().getTime() - DateUtil.stringtoDate(mAddedTime, "yyyy-MM-dd HH:mm:ss").getTime()) / 1000);
        countDown();
    }

    @Event({R.id.btnView_recharge_order_canl, R.id.layoutView_title_left0, R.id.btnView_recharge_order_pay})
    private void onClick(View view) {
        switch (view.getId()) {
            //取消订单
            case R.id.btnView_recharge_order_canl:
                // No loading dialog is shown for cancelling, although both cancel callbacks hide
                // it.
                CoreController.getInstance().orderCancle(String.valueOf(mOrderId), callBack);
                break;
            //关闭当前Activity
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.btnView_recharge_order_pay: //支付
                // Payment is refused once the count reaches zero or goes below it.
                if (mCountDownSeconds <= 0) {
                    ToastUtil.longToast(RechargeSelectActivity.this, getString(R.string.order_expired));
                    return;
                }
                if (mAlipayRadioView.isChecked()) { //支付宝支付
                    // The loading dialog is only shown for Alipay, and both Alipay info callbacks
                    // hide it.
                    showLoadingDialog();
                    CoreController.getInstance().payAlipay(String.valueOf(mOrderId), callBack);
                } else if (mWechatRadioView.isChecked()) { //微信支付
                    // If neither radio button is checked, pressing pay does nothing.
                    CoreController.getInstance().payWx(String.valueOf(mOrderId), callBack);
                }
                break;
        }
    }

    /**
     * 回调
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void OrderCancleSucess(BaseJsonBeans baseJsonBeans) {
            hideLoadingDialog();
            ToastUtil.shortToast(RechargeSelectActivity.this, getString(R.string.order_cancel_success));
            ActivityManager.pop();
        }

        @Override
        public void OrderCancleError(String msg) {
            hideLoadingDialog();
            ToastUtil.shortToast(RechargeSelectActivity.this, msg);
        }

        @Override
        public void getPayAlipayInfoSuccess(String data) {
            hideLoadingDialog();
            AlipayUtils alipayUtils = new AlipayUtils();
            alipayUtils.payV1(data, RechargeSelectActivity.this, new PayResponseListener() {
                @Override
                public void onPaySuccess() {
                    // Uses the request code as the result code, so the caller compares the result
                    // code with its own request code.
                    setResult(mRequstCode);
                    ActivityManager.pop();
                }

                @Override
                public void onPayError(String msg) {

                }
            });
        }

        @Override
        public void getPayAlipayInfoError(String msg) {
            hideLoadingDialog();
            ToastUtil.shortToast(RechargeSelectActivity.this, msg);
        }

        /**
         * 获取微信支付信息成功
         * @param data
         */
        @Override
        public void getPayWxInfoSuccess(WxPayBean.WxPay data) {
            // Hands the WeChat payment data to the WXUtils singleton. No result of that payment is
            // handled on this screen.
            WXUtils.getInstance().pay(data);
        }

        @Override
        public void getPayWxInfoError(String msg) {

        }
    };

    /**
     * Ticks once a second after a 1 s delay, on the Timer's own thread, so view updates go through
     * runOnUiThread. The timer cancels itself once the counter drops below 1 and shows zero, or
     * once the screen is left.
     */
    private void countDown() {
        final Timer mOrderCancelTimer = new Timer();
        mOrderCancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mCountDownSeconds < 1 || isFinishing()) {
                    mOrderCancelTimer.cancel();
                    RechargeSelectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOrderCountDownView.setText("0分0秒");
                        }
                    });

                } else {
                    // The count drops before it is formatted, so 1180 first shows as 1179 seconds,
                    // passed to formatTime as 1179000 ms.
                    mCountDownSeconds--;
                    final String formatTime = DateUtil.formatTime(mCountDownSeconds * 1000, false);
                    RechargeSelectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOrderCountDownView.setText(formatTime);
                        }
                    });

                }
            }
        }, 1000, 1000);
    }
}
