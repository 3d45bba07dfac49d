/*
 * Lets the user change their nickname. The input is prefilled from the "nickname" intent extra,
 * and the submit button runs validation of the @NotEmpty field. When validation passes, the new
 * name goes to CoreController. On a success code of 0 the callback requests the user profile again
 * and closes the screen only after that request reports success, so the screen stays open until
 * the refreshed user info has arrived.
 */
package cn.com.garrivo.activites;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.saripaar.ValidatorUtils;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nick_name)
public class NickNameActivity extends BaseActivity implements ValidatorUtils.ValidationUtilListener {


    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.imgView_regist_commit)
    private ImageView mImgvidew_btn_submit;
    @NotEmpty(messageResId = R.string.nick_name_notempty)
    @ViewInject(R.id.eitView_nick_name_input)
    private EditText mEditview_nick_name;


    ValidatorUtils validatorUtils;

    @Override
    protected void initData() {


        // A missing extra leaves the field empty, so submitting at once fails the @NotEmpty check.
        String nick_name = getIntent().getStringExtra("nickname");
        if (nick_name != null) {
            mEditview_nick_name.setText(nick_name);

        }
        mTitleView.setText(getString(R.string.update_nickname));

        // Must be built here, after view injection, because onClick calls validating() on it; this
        // activity is passed as its listener.
        validatorUtils = new ValidatorUtils(this, this);
    }

    @Event({R.id.layoutView_title_left0, R.id.eitView_nick_name_input, R.id.imgView_regist_commit})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgView_regist_commit:

                validatorUtils.validating();
                break;

            case R.id.layoutView_title_left0:

                finish();
                break;
            default:
                break;

        }
    }

    private CallBack callBack = new CallBack() {

        @Override
        public void personalEditSuccess(BaseJsonBeans baseJsonBeans) {
            hideLoadingDialog();
            // A nonzero code only hides the dialog, leaving the screen open with no message.
            if (baseJsonBeans.getCode() == 0) {
                // The same callback object receives getUserInfoSuccess, which is what closes the
                // screen.
                CoreController.getInstance().getUserInfo(callBack);
                ToastUtil.shortToast(NickNameActivity.this, "成功提交，谢谢！");

            }


        }

        @Override
        public void getUserInfoSuccess() {
            hideLoadingDialog();
            ActivityManager.pop();


        }


        @Override
        public void personalEditError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(NickNameActivity.this, "修改昵称失败！");


        }

    };

    @Override
    public void onFirstFailedMessage(View failedView, String message, View view) {


    }

    @Override
    public void onValidationSucceeded() {


        // The dialog stays up until one of the callback methods hides it.
        showLoadingDialog();
        CoreController.getInstance().editUserNickName(mEditview_nick_name.getText().toString(), callBack);
    }


}
