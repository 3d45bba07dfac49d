package cn.com.garrivo.thirdSDK.payment.alipay;

import android.app.Activity;

import cn.com.garrivo.thirdSDK.payment.PayResponseListener;

import com.alipay.sdk.app.PayTask;

/**
 * @description 支付宝支付
 */
public class AlipayUtils {

    /**
     * resultStatus of a paid order.
     */
    private static final String PAY_SUCCESS = "9000";

    /**
     * Pays orderInfo (the signed order string from the server) on a worker thread, since PayTask
     * blocks; the listener hears on the main thread: onPaySuccess only for resultStatus 9000,
     * otherwise onPayError with Alipay's memo.
     */
    public void payV1(final String orderInfo, final Activity activity, final PayResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                final String resultStatus = getValue(result, "resultStatus");
                final String memo = getValue(result, "memo");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PAY_SUCCESS.equals(resultStatus)) {
                            listener.onPaySuccess();
                        } else {
                            listener.onPayError(memo);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads one key of a result like "resultStatus={6001};memo={...};result={}"; null when absent.
     */
    private String getValue(String result, String key) {
        if (result == null) {
            return null;
        }
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        return null;
    }
}
