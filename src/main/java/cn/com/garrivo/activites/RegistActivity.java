/*
 * Runs the registration screen: the user enters a phone number, a password twice and an SMS code,
 * asks for the code, then submits. Submitting runs annotation-driven validation through
 * ValidatorUtils, which reports back through onValidationSucceeded or onFirstFailedMessage. Both
 * the code request and the registration request answer through the shared callBack object. A
 * successful code request starts a Timer whose ticks are turned into UI updates by the handler,
 * locking the "get code" button for a countdown. The timer is stopped when the countdown ends,
 * when a new code arrives and when the activity is destroyed.
 */
package cn.com.garrivo.activites;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

@ContentView(R.layout.activity_regist)
public class RegistActivity extends BaseActivity implements ValidatorUtils.ValidationUtilListener {

    /**
     * Length of the resend lockout in seconds; both reset branches of the handler restore second
     * to this value.
     */
    private static final int DEFAULT_SECOND = 60;

    // 手机号码
    @Order(1)
    @NotEmpty(messageResId = R.string.register_errorinfo0)
    @ViewInject(R.id.editView_regist_tel_number)
    private EditText mUserNameView;

    // 密码
    @Order(2)
    @Password
    @Length(min = 6, max = 11, messageResId = R.string.register_errorinfo2)
    @ViewInject(R.id.editView_regist_pwd)
    private EditText mPwdView;

    // 再次输入密码
    @Order(3)
    @ConfirmPassword(messageResId = R.string.register_errorinfo1)
    @ViewInject(R.id.editView_regist_pwd2)
    private EditText m2PwdView;

    // 验证码
    @Order(4)
    @NotEmpty(messageResId = R.string.register_errorinfo3)
    @ViewInject(R.id.editText_register_inputCode)
    private EditText mCodeView;

    /**
     * Seconds left in the current lockout. Only the handler changes it, so the countdown is read
     * and updated on the handler's thread.
     */
    private int second = DEFAULT_SECOND;
    /**
     * Non-null only while a countdown is running. Both handler branches cancel it and set it to
     * null so the next code request starts a fresh Timer.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Stays null until a code request succeeds. onValidationSucceeded refuses to register while it
     * is null, so the user must request a code at least once.
     */
    PhoneCodeBean.PhoneCode mPhoneCode;

    // 获取验证码
    @ViewInject(R.id.textView_register_getCode)
    private TextView mGetCodeView;

    // 确定协议
    @ViewInject(R.id.cbView_regist_agree)
    private CheckBox mAgreeView;

    // 查看协议
    @ViewInject(R.id.textView_trems_details)
    private TextView mAgreeLinkView;

    // 订阅新闻
    @ViewInject(R.id.cbView_regist_newsletter)
    private CheckBox mNewsletter;

    // 标题
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    ValidatorUtils validatorUtils;

    /**
     * what == 0 is one countdown tick and what == 1 stops the countdown at once. The TimerTask
     * sends its messages from the Timer's background thread, and the handler applies them on the
     * thread whose looper it bound to when the activity was constructed, so the button text is set
     * there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 0) {
                // Worked example: second starts at 60, so the first tick shows 59. After 60 ticks
                // it shows 0, and the 61st tick takes the else branch, which re-enables the button
                // and restores its text.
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
                    mGetCodeView.setClickable(true);
                    mGetCodeView.setText(getResources().getString(R.string.setnewpwd_getpwd_again));
                }

            } else if (msg.what == 1) {

                // Unlike the tick branch, this resets no matter how many seconds remain. It is
                // used to clear an old countdown and to clean up on destroy.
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


    @Override
    protected void initData() {
        mTitleView.setText(R.string.regist);
        validatorUtils = new ValidatorUtils(this, this);
    }

    @Event(value = {R.id.textView_regist_commit, R.id.textView_register_getCode,
            R.id.textView_trems_details, R.id.layoutView_title_left0})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.textView_regist_commit:
                // Only starts validation; the registration request itself is sent from
                // onValidationSucceeded when every field passes.
                validatorUtils.validating();
                break;

            case R.id.textView_register_getCode:
                GlobalTools.hideSoftInput(this);
                // Only the length is checked here: any 11-character input goes on to the code
                // request.
                if (mUserNameView.getText().toString().length() != 11) {
                    ToastUtil.shortToast(this, R.string.username_print_error);
                    return;
                }

                // The reply arrives in callBack as getPhoneCodeSuccess or getPhoneCodeError.
                CoreController.getInstance().getCode(mUserNameView.getText().toString
                        (), 0, callBack);


                break;

            case R.id.textView_trems_details:
                HtmlCommonActivity.forwartHtmlCommonActivity(0,
                        getString(R.string.trems), RegistActivity.this);
                break;

            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;

        }
    }

    @Override
    public void onFirstFailedMessage(View remind, String remindInfo, View formView) {
        // Moves focus to the first failing field, but only when it is an EditText; the message
        // arguments are not shown here.
        if (formView != null && formView instanceof EditText) {
            formView.requestFocus();
        }
    }

    @Override
    public void onValidationSucceeded() {

        if (mPhoneCode == null) {
            ToastUtil.shortToast(this, R.string.phone_firt_inputcode);
            return;
        }

        // 验证码由服务器校验
        showLoadingDialog();
        // Arguments go in the order phone, password, SMS code, password confirmation, terms
        // agreement, newsletter opt-in. The loading dialog is closed by registFailure or by either
        // user-info callback.
        CoreController.getInstance().regist(mUserNameView.getText().toString(),
                mPwdView.getText().toString(),
                mCodeView.getText().toString(),
                m2PwdView.getText().toString(),
                mAgreeView.isChecked(), mNewsletter.isChecked(), callBack);

    }

    private CallBack callBack = new CallBack() {

        @Override
        public void registFailure(String error) {
            ToastUtil.shortToast(RegistActivity.this, error);
            hideLoadingDialog();
        }
        // 注册成功,请求用户信息
        @Override
        public void getUserInfoSuccess() {
            // A failed user-info fetch is handled the same as success: in both cases the flow
            // continues to MainActivity and the dialog is closed.
            ActivityManager.retain(MainActivity.class);
            hideLoadingDialog();
        }
        // 注册完成,请求用户信息失败
        @Override
        public void getUserInfoError(String error) {
            ActivityManager.retain(MainActivity.class);
            hideLoadingDialog();
        }

        @Override
        public void getPhoneCodeError(String error) {
            ToastUtil.shortToast(RegistActivity.this, error);
        }

        @Override
        public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode phoneCode) {

            mPhoneCode = phoneCode;
            // 停止之前的倒计时
            handler.dispatchMessage(handler.obtainMessage(1));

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
            // Zero delay with a 1000 ms period, so the first tick arrives right away and then one
            // arrives each second.
            timer.schedule(timerTask, 0, 1000);

        }


    };

    @Override
    protected void onDestroy() {
        // Stops the Timer so its background thread stops posting ticks to a handler whose activity
        // has been destroyed.
        handler.dispatchMessage(handler.obtainMessage(1));
        super.onDestroy();
    }
}
