/*
 * Sign-in screen. The phone-number and password fields carry Saripaar rules, and tapping the login
 * text asks ValidatorUtils to check them. This activity is the validation listener: on failure it
 * focuses the first bad field, and on success it sends the credentials to CoreController.login
 * along with callBack. A loading dialog stays up from that call until callBack hides it. The same
 * screen starts the WeChat, Weibo and QQ logins, and passes activity results on to the QQ and
 * Weibo helpers.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.thirdSDK.SinaWeiBoUtils;
import cn.com.garrivo.thirdSDK.payment.tencent.QQUtils;
import cn.com.garrivo.thirdSDK.payment.wx.WXUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录界面
 */

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ValidatorUtils.ValidationUtilListener {

    /**
     * A blank password fails this rule, so it never reaches CoreController.
     */
    @NotEmpty(messageResId = R.string.login_password)
    @Order(1)
    @ViewInject(R.id.editView_login_pwd)
    private EditText mPwdView;

    /**
     * The phone number must be exactly 11 characters. The sequence values run the empty check (1)
     * before the length check (2), so a blank field reports the empty message, while a
     * 10-character entry such as "1380013800" passes NotEmpty and fails Length.
     */
    @Length(min = 11, max = 11,
            messageResId = R.string.username_print_error,
            sequence = 2)
    @NotEmpty(messageResId = R.string.username_print_empty, sequence = 1)
    @Order(1)
    @ViewInject(R.id.editView_login_name)
    private EditText mPhoneNumberView;
    @ViewInject(R.id.textView_login)
    private TextView mCommitView;
    /**
     * Set in initData; tapping the login text relies on it being non-null.
     */
    ValidatorUtils validatorUtils;
    @ViewInject(R.id.imgView_weixin_login)
    private ImageView mWXLoginView;
    @ViewInject(R.id.imgView_weibo_login)
    private ImageView mWBLoginView;

    @Override
    protected void initData() {
        // The activity is passed in both arguments, and because it implements
        // ValidationUtilListener the outcome comes back to onValidationSucceeded or
        // onFirstFailedMessage.
        validatorUtils = new ValidatorUtils(this, this);
    }


    @Event(value = {R.id.textView_login,
            R.id.txtView_forget_pwd,
            R.id.txtView_regist,
            R.id.layoutView_title_left0,
            R.id.imgView_weixin_login,
            R.id.imgView_weibo_login,
            R.id.imgView_qq_login})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_login:
                // Login is not started here; it only starts from onValidationSucceeded once every
                // rule passes.
                validatorUtils.validating();
                break;
            case R.id.txtView_forget_pwd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.txtView_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.imgView_weixin_login:
                WXUtils.getInstance().login();
                break;
            case R.id.imgView_weibo_login:
                SinaWeiBoUtils.getInstance().login();
                break;
            case R.id.imgView_qq_login:
                // Unlike the WeChat and Weibo calls, QQ login is given this activity, and its
                // result returns through onActivityResult below.
                QQUtils.getInstance().login(this);
                break;
        }
    }

    @Override
    public void onFirstFailedMessage(View view, String message, View junk) {
        // Only EditText fields can take focus here; the message and the third argument are not
        // used.
        if (view instanceof EditText) {
            ((EditText) view).requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录回调请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Only the two request codes above reach the QQ helper.
            QQUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        // The Weibo helper receives every result, whatever its request code.
        SinaWeiBoUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onValidationSucceeded() {

        // The dialog stays up until one of callBack's methods hides it.
        showLoadingDialog();
        CoreController.getInstance().login(mPhoneNumberView.getText().toString(),
                mPwdView.getText().toString(), callBack);
    }

    /**
     * Each overridden method hides the loading dialog first, so the dialog from
     * onValidationSucceeded never stays up after a reply. A login failure keeps this screen open
     * with a toast. Fetching the user info then leads either to popping this screen or to
     * ActivityManager.retain with MainActivity.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void loginFailure(String errorMsg) {
            hideLoadingDialog();
            ToastUtil.shortToast(LoginActivity.this, errorMsg);
        }

        @Override
        public void getUserInfoSuccess() {
            hideLoadingDialog();
            ActivityManager.pop();
        }

        @Override
        public void getUserInfoError(String errorMsg) {
            hideLoadingDialog();
            ActivityManager.retain(MainActivity.class);
        }
    };
}
