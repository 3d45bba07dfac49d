// Stand-in for the WeChat open SDK's openapi.WXAPIFactory, and for WeChat itself as installed on the device.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    /**
     * Unlike the WeChat SDK's factory, this stub ignores appId and checkSignature and returns an
     * object that answers requests itself.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    /**
     * WeChat counts as installed and current. It answers every request by starting
     * &lt;package&gt;.wxapi.WXEntryActivity with the answer in the extras: a sign-in with ERR_OK and a
     * fresh code ("&lt;openid&gt;.&lt;nonce&gt;", the device's one WeChat user), a share with ERR_OK, a payment with ERR_USER_CANCEL (nothing is ever paid).
     */
    private static class WXApi implements IWXAPI {

        static final String EXTRA_TYPE = "wx_resp_type";
        static final String EXTRA_ERR_CODE = "wx_resp_errcode";
        static final String EXTRA_CODE = "wx_resp_code";
        static final String TYPE_AUTH = "auth";
        static final String TYPE_SHARE = "share";
        static final String TYPE_PAY = "pay";
        static final String OPENID = UUID.randomUUID().toString().replace("-", "");

        private final Context mContext;

        WXApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /**
         * Always true in this stub, whether or not WeChat is on the device; the WeChat SDK's
         * isWXAppInstalled checks for the installed WeChat app.
         */
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXEntryActivity");
            if (req instanceof SendAuth.Req) {
                intent.putExtra(EXTRA_TYPE, TYPE_AUTH);
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(EXTRA_CODE, OPENID + "." + UUID.randomUUID().toString().replace("-", ""));
            } else if (req instanceof SendMessageToWX.Req) {
                intent.putExtra(EXTRA_TYPE, TYPE_SHARE);
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else if (req instanceof PayReq) {
                intent.putExtra(EXTRA_TYPE, TYPE_PAY);
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                return false;
            }
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
            BaseResp resp;
            if (TYPE_AUTH.equals(type)) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = intent.getStringExtra(EXTRA_CODE);
                resp = authResp;
            } else if (TYPE_SHARE.equals(type)) {
                resp = new SendMessageToWX.Resp();
            } else if (TYPE_PAY.equals(type)) {
                resp = new PayResp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
