/*
 * Drives QQ sign-in and QQ web-page sharing through the Tencent SDK, acting as the SDK's result
 * listener itself. `login` and `shareWebPage` store the calling activity in `mActivity`, which
 * every later toast, dialog and navigation step uses. The hosting activity must forward its
 * activity results to `onActivityResult` so the SDK can deliver them to `onComplete`, `onError` or
 * `onCancel`. A completed response supplies the openid and access token, which are passed to
 * `CoreController.getQQLogin`. The private callback then hides the progress dialog and moves on.
 */
package cn.com.garrivo.thirdSDK.payment.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.garrivo.App;
import cn.com.garrivo.activites.BindPhoneThirdSDKActivity;
import cn.com.garrivo.activites.MainActivity;
import cn.com.garrivo.dialog.ProgressDialog;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.Singlton;
import cn.com.garrivo.util.ToastUtil;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * @description 腾讯QQ授权，分享
 */
public class QQUtils implements IUiListener {

	public Tencent mTencent;
	private Activity mActivity;

	public QQUtils() {
		// The SDK client is bound to the application context, so it outlives any one activity.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());
	}

	public static QQUtils getInstance() {
		return Singlton.getInstance(QQUtils.class);
	}

	/**
	 * @param activity
	 * @description QQ授权
	 */
	public void login(Activity activity) {
		this.mActivity = activity;
		Log.e("login", activity.getPackageName());
		// The "all" scope is passed as given. The result returns through this object's listener
		// methods.
		mTencent.login(activity, "all", this);
	}

	/**
	 * 
	 * @param title
	 * @param shareUrl
	 * @param shareImgUrl
	 * @description 分享给好友
	 */
	public void shareWebPage(Activity activity, String title, String shareUrl,
			String shareImgUrl, String descripation) {
		this.mActivity = activity;
		final Bundle params = new Bundle();
		// The request type is 1, and a local image path goes under "imageLocalUrl". Both are sent
		// to the SDK exactly as built here.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", descripation);
		params.putString("targetUrl", shareUrl);
		params.putString("imageLocalUrl", shareImgUrl);
		mTencent.shareToQQ(mActivity, params, this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK matches the request code and calls back into this listener. If this forwarding
		// is skipped, no login or share result is handled.
		Tencent.onActivityResultData(requestCode, resultCode, data, this);
	}

	/**
	 * Every branch first hides the progress dialog that `onComplete` showed before calling the
	 * server.
	 */
	private CallBack callBack = new CallBack() {
		@Override
		public void getUserInfoSuccess() {
			ProgressDialog.getInstance(mActivity).hideDialog();
			ActivityManager.retain(MainActivity.class);
		}
		@Override
		public void getUserInfoError(String error) {
			ProgressDialog.getInstance(mActivity).hideDialog();
			// 跳转首页
			ActivityManager.retain(MainActivity.class);
		}
		@Override
		public void getQQLoginError(String error) {
			ProgressDialog.getInstance(mActivity).hideDialog();
			ToastUtil.shortToast(mActivity, error);
		}
		@Override
		public void getQQLoginNoBindPhone(String error) {
			ProgressDialog.getInstance(mActivity).hideDialog();
			ToastUtil.shortToast(mActivity, error);
			// 三方登录未绑定手机号
			BindPhoneThirdSDKActivity.forwartBindPhoneThirdSDKActivity(BindPhoneThirdSDKActivity.QQ_BINDPHONE, mActivity);
		}
	};

	@Override
	public void onComplete(Object response) {
		// The SDK session is cleared straight away. Only the returned token and openid are kept,
		// and they are sent to the server.
		mTencent.logout(mActivity);
		if (response == null) {
			ToastUtil.shortToast(mActivity, "返回为空 登录失败");
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		// A non-null but empty JSON object is rejected the same way as a null response.
		if (jsonResponse != null && jsonResponse.length() == 0) {
			ToastUtil.shortToast(mActivity, "返回为空 登录失败");
			return;
		}
		// `optString` returns an empty string instead of throwing when a key is absent, so a
		// missing field still reaches the server call.
		String oppenid = jsonResponse.optString("openid");
		String accessToken = jsonResponse.optString("access_token");
		ProgressDialog.getInstance(mActivity).showDialog();
		CoreController.getInstance().getQQLogin(accessToken, oppenid, callBack);
	}

	@Override
	public void onError(UiError uiError) {
		ToastUtil.shortToast(mActivity, "onError: " + uiError.errorDetail);
	}

	@Override
	public void onCancel() {
		ToastUtil.shortToast(mActivity, "用户已取消");
	}

}
