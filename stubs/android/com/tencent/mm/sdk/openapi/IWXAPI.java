// Stand-in for the WeChat open SDK's openapi.IWXAPI (the app's link to WeChat).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Hands the request to WeChat; its answer comes back by starting the app's
     * wxapi.WXEntryActivity, which passes its intent to handleIntent.
     */
    boolean sendReq(BaseReq req);

    /**
     * Turns an intent that WeChat started the app with into handler.onResp; false when the intent
     * carries no answer.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
