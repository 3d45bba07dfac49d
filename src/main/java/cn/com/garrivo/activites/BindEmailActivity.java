/*
 * Binds an email address to the signed-in account in two steps: the user first requests a
 * verification code for the typed address, then submits the address with the code. The code
 * request in getVfCofe and the submit path through validatorUtils both report to the single
 * callBack field. Its getPhoneCodeSuccess stores mEmailCode, and onValidationSucceeded refuses to
 * submit until that field is set, so the code must be requested first. A successful bind requests
 * fresh user info and closes the screen through ActivityManager.
 */
package cn.com.garrivo.activites;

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
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.RegexUtils;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_email)
public class BindEmailActivity extends BaseActivity  implements ValidatorUtils.ValidationUtilListener{

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    /**
     * Saripaar runs sequence 0 before sequence 1, so an empty field reports the empty message
     * rather than the format error; Order(1) checks this field before the code field.
     */
    @Email(messageResId = R.string.username_email_error, sequence = 1)
    @NotEmpty(messageResId = R.string.useremail_input_empty, sequence = 0)
    @Order(1)
    @ViewInject(R.id.eitView_email_revamp_input)
    private EditText mEditView_bind_email;// 邮箱号

    @ViewInject(R.id.imgView_regist_commit)
    private ImageView mImgvidew_btn_submit;

    @NotEmpty(messageResId= R.string.register_errorinfo3)
    @Order(2)
    @ViewInject(R.id.eitView_email_code)
    private EditText mEditView_bind_auth_code;// 验证码

    ValidatorUtils validatorUtils;

    private String email;
    private String vFCode;

    @ViewInject(R.id.textView_auth_code_gain)
    private TextView mTextView_gain_code;  //获取验证码

    /**
     * Stays null until a code request succeeds; only its presence is checked before submitting,
     * its contents are not read.
     */
    PhoneCodeBean.PhoneCode mEmailCode;

    /**
     * Serves the code request, the bind request and the follow-up user-info request alike, so each
     * handler here belongs to one of those calls.
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void getPhoneCodeError(String message) {
            hideLoadingDialog();
            ToastUtil.shortToast(BindEmailActivity.this, message);
        }

        @Override
        public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode emailCode) {
            hideLoadingDialog();
            ToastUtil.shortToast(BindEmailActivity.this, R.string.send_vfcode_email_hint);
            mEmailCode = emailCode;
        }

        @Override
        public void personalEditSuccess(BaseJsonBeans baseJsonBeans) {
            hideLoadingDialog();
            int code= baseJsonBeans.getCode();
            // Only code 0 counts as a bound email; any other code just dismisses the loading
            // dialog.
            if(code==0){
                // Fresh user info is requested with the same callback before this screen is
                // popped.
                CoreController.getInstance().getUserInfo(callBack);
                ToastUtil.shortToast(BindEmailActivity.this, R.string.recipient_newad_hint);
                ActivityManager.pop();
            }
        }

        @Override
        public void personalEditError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(BindEmailActivity.this, error);
        }

    };

    @Override
    protected void initData() {
        validatorUtils = new ValidatorUtils(this, this);
        mTitleView.setText("绑定邮箱");
    }

    @Event({R.id.textView_auth_code_gain,R.id.layoutView_title_left0,R.id.imgView_regist_commit })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0: //返回
                ActivityManager.pop();
                break;
            case R.id.textView_auth_code_gain: //获取验证码
                getVfCofe();
                break;
            case R.id.imgView_regist_commit://提交
                // Checks the annotated fields in their Order; when they pass,
                // onValidationSucceeded continues the submit.
                validatorUtils.validating();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // A null mEmailCode means no code request has succeeded yet, whatever the code field
        // holds.
        if (mEmailCode == null) {
            ToastUtil.shortToast(BindEmailActivity.this, R.string.phone_firt_inputcode);
            return;
        }
        // 验证码由服务器校验
        String code = mEditView_bind_auth_code.getText().toString();
        showLoadingDialog();
        CoreController.getInstance().bindUserEmail(mEditView_bind_email.getText().toString(), code, callBack);
    }

    @Override
    public void onFirstFailedMessage(View view, String remindInfo, View formView) {

    }


    /**
     * 获取邮箱验证码
     */
    public void getVfCofe() {
        // This path does not go through validatorUtils, so it repeats the field's two rules by
        // hand: empty first, then format, each with the same message resource as the annotation.
        GlobalTools.hideSoftInput(BindEmailActivity.this);
        String email = mEditView_bind_email.getText().toString();
        if (StringUtil.isEmpty(email)) {
            ToastUtil.shortToast(BindEmailActivity.this, R.string.useremail_input_empty);
            return;

        }
        if (!RegexUtils.checkEmail(email)) {
            ToastUtil.shortToast(BindEmailActivity.this, R.string.username_email_error);
            return;
        }
        // On success the callback stores the returned code, which unlocks submission.
        CoreController.getInstance().getEmailVfCode(email, callBack);
    }



}
