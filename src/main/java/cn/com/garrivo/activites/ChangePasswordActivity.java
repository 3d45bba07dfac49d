/*
 * Changes the user's password after Saripaar annotation checks on three inputs. Tapping submit
 * runs validatorUtils.validating(). On success, onValidationSucceeded shows the loading dialog and
 * sends the old and new passwords. The callback then hides the dialog and shows a toast. It closes
 * the page only on success.
 */
package cn.com.garrivo.activites;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置新密码
 *
 */
@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity  extends BaseActivity implements ValidatorUtils.ValidationUtilListener {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @Length(min = 6, max = 15, messageResId = R.string.change_pwd_old_caution, sequence = 2)
    @NotEmpty(messageResId = R.string.chang_pwd_old_if, sequence = 1)
    @ViewInject(R.id.editView_change_pwd_old)
    @Order(1)
    private EditText mOldPwd;

    @Password
    @Length(min = 6, max = 15, messageResId = R.string.change_password_2_hint)
    @ViewInject(R.id.editView_change_pwd2)
    @Order(2)
    private EditText mNewPwd;

    @ConfirmPassword
    @Length(min = 6, max = 15, messageResId = R.string.change_password_new_hint)
    @ViewInject(R.id.editView_change_pwd_new)
    @Order(3)
    private EditText mVerifyNewPwd;

    //响应框架提供的类  用于判断input框的输入
    ValidatorUtils validatorUtils;

    String customer_id = String.valueOf(281192);

    @Override
    protected void initData() {
        mTitleView.setText("修改密码");
        // This activity is both the source of the annotated fields and the listener that receives
        // the validation outcome.
        validatorUtils = new ValidatorUtils(this,this);
    }

    @Event(value = {R.id.layoutView_title_left0,R.id.textView_regist_commit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.textView_regist_commit:
                validatorUtils.validating();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstFailedMessage(View firstFailedView, String message, View contaniner) {

    }

    @Override
    public void onValidationSucceeded() {
        showLoadingDialog();
        // Only the old and new passwords are sent. The confirmation field serves validation only.
        CoreController.getInstance().getChangePassword(mOldPwd.getText().toString(),mNewPwd.getText().toString(),callBack);

    }

    private CallBack callBack = new CallBack(){
        @Override
        public void getChangePasswordSuccess(BaseJsonBeans response) {
            ToastUtil.shortToast(ChangePasswordActivity.this,"修改成功");
            ChangePasswordActivity.this.hideLoadingDialog();
            // On success the page closes. On error it stays open so the inputs can be retyped.
            ChangePasswordActivity.this.finish();

        }

        @Override
        public void getChangePasswordError(String error) {
            ChangePasswordActivity.this.hideLoadingDialog();
            ToastUtil.shortToast(ChangePasswordActivity.this,"修改密码失败，请重新输入！");

        }
    };



}
