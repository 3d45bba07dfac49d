/*
 * Lets the user submit a feedback subject and a feedback message. The submit button runs
 * ValidatorUtils, which checks in @Order sequence that both fields are non-empty. On success,
 * onValidationSucceeded shows a loading dialog and sends both texts through
 * CoreController.getFeedBack with the shared callBack. The callback hides the dialog in both
 * outcomes. It closes the screen and thanks the user on success, or shows the error text on
 * failure.
 */
package cn.com.garrivo.activites;

import android.view.View;
import android.widget.Button;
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

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 意见反馈
 */
@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity implements ValidatorUtils.ValidationUtilListener {

    // 头部标题
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    //反馈主题
    @NotEmpty(messageResId = R.string.feed_theme_warning)
    @Order(1)
    @ViewInject(R.id.editView_your_theme)
    private EditText editView_your_theme;
    //意见反馈
    @NotEmpty(messageResId = R.string.feed_idea_warning)
    @Order(2)
    @ViewInject(R.id.editView_your_idea)
    private EditText editView_your_idea;
    //提交按钮
    @ViewInject(R.id.btnView_feedback)
    private Button btnView_feedback;


    /**
     * Built in initData. The submit click calls validating() on it, so it must exist before any
     * click arrives.
     */
    ValidatorUtils validatorUtils;

    @Override
    protected void initData() {
        // 当前页面标题
        mTitleView.setText("意见反馈");

        // Receives this activity twice. The activity implements ValidationUtilListener, so results
        // come back to onValidationSucceeded and onFirstFailedMessage.
        validatorUtils = new ValidatorUtils(this, this);
    }


    @Override
    public void onFirstFailedMessage(View failedView, String message,
                                     View firstFailedView) {

    }


    @Override
    public void onValidationSucceeded() {
        // The dialog stays up until one of the two callback methods hides it.
        showLoadingDialog();
        CoreController
                .getInstance()
                .getFeedBack(
                        editView_your_theme.getText().toString(),
                        editView_your_idea.getText().toString(), callBack);
    }


    private CallBack callBack = new CallBack() {
        @Override
        public void getFeedBackSuccess(BaseJsonBeans response) {
            hideLoadingDialog();
            // Pops this screen first; the toast still uses this activity as its context.
            ActivityManager.pop();
            ToastUtil.shortToast(FeedBackActivity.this, "提交成功，谢谢！");
        }

        @Override
        public void getFeedBackError(String error) {
            hideLoadingDialog();
            ToastUtil.shortToast(FeedBackActivity.this, error);
        }

    };

    @Event({R.id.btnView_feedback,
            R.id.layoutView_title_left0})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.btnView_feedback:
                validatorUtils.validating();
                break;
            default:
                break;
        }
    }
}
