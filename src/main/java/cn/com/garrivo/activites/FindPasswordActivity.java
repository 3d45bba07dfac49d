/*
 * Resets a forgotten password from a phone number, a new password typed twice and an SMS code.
 * Requesting a code calls CoreController.getCode. Its success stores mPhoneCode and starts a Timer
 * that posts message 0 to the handler each second, and the handler counts second down on the code
 * button, then re-enables the button. Submitting validates the four annotated fields in @Order,
 * requires a prior successful code request, then calls findPasswrod, and the shared callBack
 * reports results. Message 1 stops the countdown and is sent both before a new countdown and in
 * onDestroy.
 */
package cn.com.garrivo.activites;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.PhoneCodeBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 找回密码界面
 */
@ContentView(R.layout.activity_find_password)
public class FindPasswordActivity extends BaseActivity implements
        ValidatorUtils.ValidationUtilListener {

    // 头部标题
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @NotEmpty(messageResId = R.string.register_errorinfo0)
    @Order(1)
    @ViewInject(R.id.editView_find_password_tel_number)
    private EditText mUserNameView;

    @Length(min = 6, max = 11, messageResId = R.string.register_errorinfo2)
    @Order(2)
    @Password
    @ViewInject(R.id.editView_find_password_pwd)
    private EditText mPwdView;

    @ConfirmPassword(messageResId = R.string.register_errorinfo1)
    @Order(3)
    @ViewInject(R.id.editView_find_password_pwd2)
    private EditText m2PwdView;

    @NotEmpty(messageResId = R.string.register_errorinfo3)
    @Order(4)
    @ViewInject(R.id.editText_find_passworder_inputCode)
    private EditText mCodeView;

    @ViewInject(R.id.textView_find_passworder_getCode)
    private TextView mGetCodeView;

    private final static int DEFAULT_SECOND = 60;
    private Timer timer;
    /**
     * Seconds left on the code button. It is restored to DEFAULT_SECOND whenever the countdown
     * ends or is stopped.
     */
    private int second = DEFAULT_SECOND;
    private TimerTask timerTask;
    /**
     * Created during field initialisation on the UI thread, so the no-argument Handler is bound to
     * that thread's Looper. The timer thread's sendMessage calls therefore run handleMessage
     * there, where changing mGetCodeView is allowed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each tick lowers the count before showing it. The first tick, at delay 0, shows
                // 59 and the 60th shows 0; the 61st tick falls into the else branch and resets the
                // button.
                if (second > 0) {
                    second--;
                    mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again_second, second));
                } else {
                    // Cancelling and nulling both references lets a later code request build a
                    // fresh Timer, since a cancelled java.util.Timer cannot be scheduled again.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                    second = DEFAULT_SECOND;
                    mGetCodeView.setClickable(true);
                    mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again));
                }
            } else if (msg.what == 1) {
                // 停止倒计时
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask = null;
                }
                second = DEFAULT_SECOND;
                mGetCodeView.setClickable(true);
                mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again));
            }
        }
    };

    ValidatorUtils validatorUtils;


    PhoneCodeBean.PhoneCode mPhoneCode;

    @Override
    protected void initData() {
        // 当前页面标题
        mTitleView.setText("忘记密码");

        validatorUtils = new ValidatorUtils(this, this);
    }


    @Event({R.id.textView_find_password_commit,
            R.id.layoutView_title_left0,
            R.id.textView_find_passworder_getCode})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.textView_find_password_commit:  //提交
                validatorUtils.validating();
                break;
            case R.id.textView_find_passworder_getCode:
                GlobalTools.hideSoftInput(this);
                // 判断手机号是否正确，然后发送获取验证码请求
                if (mUserNameView.getText().toString().length() == 11) {
                    CoreController.getInstance().getCode(
                            mUserNameView.getText().toString(), 2, callBack);
                } else {
                    ToastUtil.shortToast(FindPasswordActivity.this,
                            R.string.username_print_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验错误时，就获取焦点执行该方法
     */
    @Override
    public void onFirstFailedMessage(View failedView, String message,
                                     View firstFailedView) {
        if (firstFailedView != null && (firstFailedView instanceof EditText)) {
            ((EditText) firstFailedView).requestFocus();
        }
    }

    /**
     * 校验成功时，执行该方法
     */
    @Override
    public void onValidationSucceeded() {
        // Submitting is refused until getPhoneCodeSuccess has stored a code response; the typed
        // code itself is not compared on the device.
        if (mPhoneCode == null) {
            ToastUtil.shortToast(FindPasswordActivity.this,
                    R.string.phone_firt_inputcode);
            return;
        }
        // 验证码由服务器校验
        showLoadingDialog();
        CoreController
                .getInstance()
                .findPasswrod(
                        mUserNameView.getText().toString(),
                        mPwdView.getText().toString(),
                        mCodeView.getText().toString(), callBack);

    }

    private CallBack callBack = new CallBack() {

        @Override
        public void findPasswordSuccess(BaseJsonBeans response) {
            ToastUtil.shortToast(FindPasswordActivity.this,
                    "密码找回成功，请重新登录");
            hideLoadingDialog();
            ActivityManager.pop();
        }

        @Override
        public void findPasswordError(String error) {
            ToastUtil.shortToast(FindPasswordActivity.this,
                    error);
            hideLoadingDialog();
        }

        @Override
        public void getPhoneCodeError(String error) {
            ToastUtil.shortToast(FindPasswordActivity.this, error);
        }

        @Override
        public void getPhoneCodeSuccess(final PhoneCodeBean.PhoneCode phoneCode) {
            mPhoneCode = phoneCode;
            // 停止之前的倒计时
            handler.dispatchMessage(handler.obtainMessage(1));
            // The button stays unclickable until the countdown ends or message 1 resets it.
            mGetCodeView.setClickable(false);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // The first tick fires immediately, then every 1000 ms on the Timer's own thread,
            // which only posts message 0.
            timer.schedule(timerTask, 0, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so the Timer is cancelled when the screen goes away.
        handler.dispatchMessage(handler.obtainMessage(1));
        super.onDestroy();
    }
}
