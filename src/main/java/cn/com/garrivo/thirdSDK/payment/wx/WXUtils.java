/*
 * Wraps the WeChat SDK for sign-in, payment and web-page sharing through one static `IWXAPI`
 * handle. `init` must run before any other method, because each one checks the handle through
 * `isWXAppInstalled` before building its request. Each action returns without sending if WeChat is
 * missing or too old, after showing a toast. `shareWebPage` shrinks the thumbnail with
 * `compressImage` before sending.
 */
package cn.com.garrivo.thirdSDK.payment.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.com.garrivo.App;
import cn.com.garrivo.beans.WxPayBean;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.Singlton;
import cn.com.garrivo.util.ToastUtil;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 
 * @description 微信登录、微信支付、分享
 */
public class WXUtils {

	/**
	 * This is null until `init` is called. It is static and shared by every caller.
	 */
	private static IWXAPI api;
	private static WXUtils wxUtils;
	private Context context;
	/**
	 * This is the byte limit that `compressImage` tries to get the JPEG thumbnail under.
	 */
	public static final int IMAGE_SIZE = 32768;
	/**
	 * These are the values to pass as `flag` to `shareWebPage`, which becomes the request's
	 * `scene`.
	 */
	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;

	public static WXUtils getInstance() {
		return Singlton.getInstance(WXUtils.class);
	}

	/**
	 * @description 微信初始化
	 */
	public void init() {
		api = WXAPIFactory.createWXAPI(
				App.getInstance(),
				"YOUR_WX_APP_ID", true);
		// The app is registered with the same id that was used to create the handle.
		api.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * @description 微信授权
	 */
	public void login() {
		if (isWXAppInstalled()) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			// Nothing in this class reads the authorization result after the request is sent.
			api.sendReq(req);
		}
	}

	/**
	 * 
	 * @param data
	 * @description 微信支付
	 */
	public void pay(final WxPayBean.WxPay data) {
		if (isWXAppInstalled()) {
			final PayReq payReq = new PayReq();
			payReq.appId = data.getAppid();
			payReq.partnerId = data.getPartnerid();
			payReq.prepayId = data.getPrepayid();
			payReq.packageValue = data.getPackageX();
			payReq.nonceStr = data.getNoncestr();
			// `PayReq` takes the timestamp as a string, so the bean's numeric value is converted.
			// All other fields are passed through unchanged.
			payReq.timeStamp = String.valueOf(data.getTimestamp());
			payReq.sign = data.getSign();
			api.sendReq(payReq);
		}

	}

	/**
	 * Returns true only when WeChat is installed and supports the API. Otherwise it toasts on the
	 * current activity, checking installation first.
	 */
	private boolean isWXAppInstalled() {
		if (!api.isWXAppInstalled()) {
			ToastUtil.shortToast(ActivityManager.current(), "请先安装微信应用");
		} else if (!api.isWXAppSupportAPI()) {
			ToastUtil.shortToast(ActivityManager.current(), "请先更新微信应用");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param url
	 * @param title
	 * @param descripation
	 * @param thumb
	 * @param flag
	 * @description 分享
	 */
	public void shareWebPage(String title, String url, String descripation,
			Bitmap thumb, int flag) {
		if (!isWXAppInstalled()) {
			return;
		}
		final WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		Log.e("====", webpage.webpageUrl);
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = descripation;
		// A missing thumbnail cancels the whole share after a toast, even though the page itself
		// is valid.
		if (thumb == null) {
			ToastUtil.shortToast(App.getInstance(), "图片不能为空");
			return;
		} else {
			msg.thumbData = compressImage(thumb);
		}
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = flag;
		req.transaction = buildTransaction("webpage");
		req.message = msg;

		api.sendReq(req);
	}

	public String buildTransaction(final String type) {
		// The type is prefixed to the current millisecond count, for example "webpage" followed by
		// the digits. A null type gives just the digits.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private byte[] compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int quality = 100;
		// If the first pass is too big, it re-encodes at 100, then 90, 80 and so on. The last
		// encoding tried is at quality 20, because the loop stops once `quality` reaches 10. The
		// bytes returned can still exceed `IMAGE_SIZE`.
		while (baos.toByteArray().length > IMAGE_SIZE) {
			if (quality != 10) {
				baos.reset();
				image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 10;
			} else
				break;
		}
		return baos.toByteArray();
	}

}
