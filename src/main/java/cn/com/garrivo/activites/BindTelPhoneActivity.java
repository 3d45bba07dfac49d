/*
 * Lets the user bind a phone number in two steps: request a verification code, then submit the
 * number with that code. Tapping the code button checks the number and calls getCode. Its success
 * stores the returned code bean and starts a one-minute timer that blocks repeat requests. Tapping
 * submit runs CheckPrams, which copies both inputs into fields and needs a stored code bean before
 * bindUserTelPhone is called. One CallBack instance serves every request, including the user-info
 * refresh after a response with code 0.
 */
package cn.com.garrivo.activites;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.PhoneCodeBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.RegexUtils;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定手机页面
 */
@ContentView(R.layout.activity_bind_tel_phone)
public class BindTelPhoneActivity extends BaseActivity {
    @ViewInject(R.id.eitView_revamp_tel_input)
    private EditText mEditView_bind_tel;
    @ViewInject(R.id.eitView_auth_code)
    private EditText mEditView_bind_auth_code;
    @ViewInject(R.id.imgView_regist_commit)
    private ImageView mImgvidew_btn_submit;
    @ViewInject(R.id.textView_auth_code_gain)
    private TextView mTextView_gain_code;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    /**
     * Null until getPhoneCodeSuccess stores a result. CheckPrams refuses to submit while it is
     * null, so a code must be requested first.
     */
    PhoneCodeBean.PhoneCode mPhoneCode;
    /**
     * Holds milliseconds, not seconds: 60 * 1000 = 60000, so the countdown lasts one minute, with
     * a tick every 1000 ms.
     */
    private final long DEFAULT_SECOND = 60 * 1000;
    private boolean isTimerFinish = true;

    private String phone, vFCode;

    /**
     * Ticks clear isTimerFinish and onFinish sets it again, so from the first tick until the
     * minute ends, a new code request only shows a hint toast.
     */
    private CountDownTimer timer = new CountDownTimer(DEFAULT_SECOND, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerFinish = false;
        }

        @Override
        public void onFinish() {
            isTimerFinish = true;
        }
    };

    @Override
    protected void initData() {
        mTitleView.setText("绑定手机");
    }

    @Event(value = {R.id.layoutView_title_left0, R.id.textView_auth_code_gain, R.id.imgView_regist_commit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_auth_code_gain:
                if (isTimerFinish) {
                    getVfCofe();
                } else {
                    ToastUtil.shortToast(this, R.string.get_vfcode_hint);
                }

                break;
            case R.id.layoutView_title_left0:
                finish();
                break;
            case R.id.imgView_regist_commit:
                // CheckPrams also fills the phone and vFCode fields, which is why it must run
                // before they are passed here.
                if (CheckPrams()) {
                    CoreController.getInstance().bindUserTelPhone(phone, vFCode, callBack);
                }
                break;
            default:
                break;
        }
    }


    public void getVfCofe() {
        GlobalTools.hideSoftInput(this);
        // A local that shadows the phone field. Only CheckPrams writes the field.
        String phone = mEditView_bind_tel.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.username_print_empty);
        } else if (RegexUtils.checkMobile(phone)) {
            // Reached only for a non-empty number that passes checkMobile. The answer comes back
            // through callBack, whose getPhoneCodeSuccess starts the timer.
            CoreController.getInstance().getCode(phone, 0, callBack);
        } else {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.username_print_error);
        }
    }

    //提交绑定前的验证
    public boolean CheckPrams() {
        // Checks run in this order and stop at the first failure, each with its own toast: empty
        // number, bad format, no code requested yet, empty code. It returns true only when all of
        // them pass.
        vFCode = mEditView_bind_auth_code.getText().toString();
        phone = mEditView_bind_tel.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.username_print_empty);
        } else if (!RegexUtils.checkMobile(phone)) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.username_print_error);

        } else if (mPhoneCode == null) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.phone_firt_inputcode);
        } else if (StringUtil.isEmpty(vFCode)) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.register_errorinfo3);
        } else {
            return true;
        }
        return false;

    }

    private CallBack callBack = new CallBack() {
        @Override
        public void personalEditSuccess(BaseJsonBeans response) {

            int code = response.getCode();
            // A non-zero code ends silently. Code 0 asks for fresh user info through the same
            // callback and then shows a success toast.
            if (code == 0) {

                CoreController.getInstance().getUserInfo(callBack);

                //修改成功，Toast提示成功操作
                ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.recipient_newad_hint);
            }
        }

        @Override
        public void personalEditError(String error) {
            ToastUtil.shortToast(BindTelPhoneActivity.this,error);
        }

        @Override
        public void getPhoneCodeError(String error) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, "手机号绑定失败");
        }

        @Override
        public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode phoneCode) {
            ToastUtil.shortToast(BindTelPhoneActivity.this, R.string.send_vfcode_hint);
            // Storing the bean unlocks CheckPrams, and starting the timer blocks another request
            // for 60000 ms.
            mPhoneCode = phoneCode;
            timer.start();
        }
    };
}
