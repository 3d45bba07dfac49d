/*
 * Receives WeChat SDK results for login and sharing. onCreate builds the IWXAPI and passes it the
 * launching intent, and the SDK then calls onResp with the response. On success, a login
 * response's code goes to CoreController.getWeiXinLogin, whose outcome comes back through
 * callBack. A share response shows a toast and pops ShopShareActivity. Every response ends with
 * ActivityManager.pop().
 */
package cn.com.garrivo.wxapi;

import android.os.Bundle;
import android.util.Log;

import cn.com.garrivo.activites.BindPhoneThirdSDKActivity;
import cn.com.garrivo.activites.MainActivity;
import cn.com.garrivo.activites.ShopShareActivity;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享/登录 页面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Each outcome hides the loading dialog that onResp shows. Both user-info results call
	 * ActivityManager.retain(MainActivity.class). An unbound phone shows the message and opens the
	 * bind screen in WX_BINDPHONE mode.
	 */
	private CallBack callBack = new CallBack() {
		
		@Override
		public void getUserInfoSuccess() {
			hideLoadingDialog();
			ActivityManager.retain(MainActivity.class);
			
		}
		
		@Override
		public void getUserInfoError(String error) {
			hideLoadingDialog();
			ActivityManager.retain(MainActivity.class);
			
		}
		
		@Override
		public void getWXLoginNoBindPhone(String msg) {
			hideLoadingDialog();
			ToastUtil.shortToast(WXEntryActivity.this, msg);
			BindPhoneThirdSDKActivity.forwartBindPhoneThirdSDKActivity(BindPhoneThirdSDKActivity.WX_BINDPHONE, WXEntryActivity.this);
		}
		
		@Override
		public void getWXLoginError(String error) {
			hideLoadingDialog();
			ToastUtil.shortToast(WXEntryActivity.this, error);
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		// handleIntent reads the intent and calls back onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK does anything; cancel, denial and other codes are just logged.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp response = (SendAuth.Resp) resp;
				String code = response.code;
				// The dialog goes up before the login request starts, and callBack takes it down.
				showLoadingDialog();
				CoreController.getInstance().getWeiXinLogin(code, callBack);
				Log.i("resp", "SendAuth.Resp");
			} else if (resp instanceof SendMessageToWX.Resp) {
				ToastUtil.shortToast(this, "分享成功");
				ActivityManager.pop(ShopShareActivity.class);
				Log.i("resp", "SendMessageToWX.Resp");
			}
			Log.i("savedInstanceState", "发送成功ERR_OKERR_OK");
			break; // 发送成功
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.i("savedInstanceState", "发送取消ERR_USER_CANCEL");
			break; // 发送取消
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.i("savedInstanceState",
					"发送取消ERR_AUTH_DENIEDERR_AUTH_DENIEDERR_AUTH_DENIED");
			break; // 发送取消
		default:
			Log.i("savedInstanceState", "发送返回breakbreakbreak");
			break; // 发送返回
		}
		// Runs after every branch, including a login whose result arrives later through callBack.
		ActivityManager.pop();
		
	}

	@Override
	protected void initData() {
	}
}
