/*
 * Phone-binding screen opened after a third-party login, where the kind of login decides the logo
 * shown. Callers use forwartBindPhoneThirdSDKActivity, which stores a login-source code in the
 * intent; initData reads it back and picks the matching mipmap. A verification code must be
 * requested first: its success stores mPhoneCode and starts a one-second Timer that counts down on
 * the get-code label through handler. Submitting shows a loading dialog. A bind error, a user-info
 * error or user-info success hides it, and success then calls ActivityManager.retain with
 * MainActivity.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.PhoneCodeBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述： 绑定手机页面
 */
@ContentView(R.layout.activity_bind_phone)
public class BindPhoneThirdSDKActivity extends BaseActivity implements ValidatorUtils.ValidationUtilListener {

	@ViewInject(R.id.layoutView_title_center)
	private TextView mTitleView;

	@ViewInject(R.id.imgView_logo_third)
	private ImageView mThirdLogoView;

	@NotEmpty(messageResId = R.string.register_errorinfo0)
	@Order(1)
	@ViewInject(R.id.editView_bind_tel_number)
	private EditText mUserNameView;

	@NotEmpty(messageResId = R.string.register_errorinfo3)
	@Order(4)
	@ViewInject(R.id.editText_bind_inputCode)
	private EditText mCodeView;

	@ViewInject(R.id.textView_bind_getCode)
	private TextView mGetCodeView;

	ValidatorUtils validatorUtils;


	PhoneCodeBean.PhoneCode mPhoneCode;

	/**
	 * Login-source codes carried in the THIRD_ICON extra; here they only choose the logo.
	 */
	public static final int WX_BINDPHONE = 0;//微信登陆
	public static final int WB_BINDPHONE = 1;//微博登陆
	public static final int ALIPAY_BINDPHONE = 2;//支付宝登陆
	public static final int QQ_BINDPHONE = 3;//QQ登陆

	private int mPalyType;

	/**
	 * Starts this screen from fromActivity with the source code under THIRD_ICON; nothing else is
	 * put in the intent.
	 */
	public static void forwartBindPhoneThirdSDKActivity(int palyType, Activity fromActivity){
		Intent intent = new Intent(fromActivity,BindPhoneThirdSDKActivity.class);
		intent.putExtra(THIRD_ICON,palyType);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void initData() {
		// Default 0 equals WX_BINDPHONE, so a missing extra shows that logo; values outside 0 to 3
		// match no branch and leave the layout's own image.
		mPalyType = getIntent().getIntExtra(THIRD_ICON,0);

		if(mPalyType == WX_BINDPHONE){
			mThirdLogoView.setImageResource(R.mipmap.logo_weixin);
		}else if(mPalyType == WB_BINDPHONE){
			mThirdLogoView.setImageResource(R.mipmap.logo_wb);
		}else if(mPalyType == ALIPAY_BINDPHONE){
			mThirdLogoView.setImageResource(R.mipmap.logo_alipay);

		}else if(mPalyType == QQ_BINDPHONE){
			mThirdLogoView.setImageResource(R.mipmap.icon_qq);
		}
		mTitleView.setText(R.string.bind_phone);
		validatorUtils = new ValidatorUtils(this, this);
	}

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Built during field initialisation on the UI thread, so ticks sent from the Timer thread
	 * update the label on the UI thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// Starting from 60, the ticks show 59 down to 0; the tick that finds second at 0
				// cancels the timer and re-enables the label.
				if (second > 0) {
					second--;
					mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again_second, second));
				} else {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}
					second = DEFAULT_SECOND;
					mGetCodeView.setClickable(true);//设置可以获取验证码
					mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again));
				}
			}else if(msg.what == 1){
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (timerTask != null) {
					timerTask = null;
				}
				second = DEFAULT_SECOND;
				mGetCodeView.setClickable(true);//设置可以获取验证码
				mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again));
			}
		}

	};

	private static final int DEFAULT_SECOND = 60;
	private int second = DEFAULT_SECOND;

	private CallBack callBack = new CallBack() {

		@Override
		public void getPhoneCodeError(String message) {
			ToastUtil.shortToast(BindPhoneThirdSDKActivity.this, message);
		}

		@Override
		public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode phoneCode) {
			mPhoneCode = phoneCode;
			// 停止之前的倒计时
			handler.dispatchMessage(handler.obtainMessage(1));
			mGetCodeView.setClickable(false);//获取后设置不可点。
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			};
			timer = new Timer();
			// Zero delay makes the first tick immediate, then one every 1000 ms.
			timer.schedule(timerTask, 0, 1000);
		}

		@Override
		public void getBindPhoneError(String message) {
			hideLoadingDialog();
			ToastUtil.shortToast(BindPhoneThirdSDKActivity.this, message);
		}

		@Override
		public void getUserInfoError(String message) {
			hideLoadingDialog();
			ToastUtil.shortToast(BindPhoneThirdSDKActivity.this, message);
		}

		@Override
		public void getUserInfoSuccess() {
			hideLoadingDialog();
			// Rather than popping only this screen, the flow ends by calling retain with
			// MainActivity.
			ActivityManager.retain(MainActivity.class);
		}
	};

	@Override
	public void onValidationSucceeded() {

		// A null mPhoneCode means no code request has succeeded yet, so nothing is sent and no
		// dialog is shown.
		if(mPhoneCode==null){
			ToastUtil.shortToast(this, R.string.phone_firt_inputcode);
			return;
		}
		// 验证码由服务器校验
		showLoadingDialog();
		CoreController.getInstance().getBindPhone(mCodeView.getText().toString(),
				mUserNameView.getText().toString(), callBack);

	}

	@Override
	public void onFirstFailedMessage(View view, String remindInfo, View formView) {

	}

	@Event({ R.id.layoutView_title_left0, R.id.textView_bind_getCode, R.id.textView_bind_commit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutView_title_left0:

			ActivityManager.pop();
			break;
		case R.id.textView_bind_getCode:
			GlobalTools.hideSoftInput(BindPhoneThirdSDKActivity.this);
			// Exactly 11 characters are required; length is the only local check on the number.
			if (mUserNameView.getText().toString().length() != 11) {
				ToastUtil.shortToast(BindPhoneThirdSDKActivity.this, R.string.username_print_error);
				return;
			}
			CoreController.getInstance().getCode(mUserNameView.getText().toString(), 0,
					callBack);
			break;
		case R.id.textView_bind_commit:

			validatorUtils.validating();
			break;
		}

	}
	/**
	 * Being a static field, it is in scope for forwartBindPhoneThirdSDKActivity and initData even
	 * though it is declared last.
	 */
	private static final String THIRD_ICON = "THIRD_ICON";

	@Override
	protected void onDestroy() {
		// Stops any running countdown so the timer thread posts no more ticks after the screen is
		// destroyed.
		handler.dispatchMessage(handler.obtainMessage(1));
		super.onDestroy();
	}
}
