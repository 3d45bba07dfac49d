// Stand-in for the Alipay SDK's app.PayTask (pays an order through the Alipay app).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order and returns "resultStatus={..};memo={..};result={..}"; runs off the
     * main thread. The stand-in never pays: the user backs out, resultStatus 6001.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
