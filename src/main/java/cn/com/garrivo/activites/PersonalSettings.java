/*
 * Routes taps in the settings list. Three rows start the password, about and feedback screens with
 * explicit intents, the back view pops this screen, and the sign-out row clears stored state
 * before unwinding the activity stack; initData only sets the title.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.constant.AppCacheConstant;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Settings menu that opens the change password, about and feedback screens, and signs out.
 */
@ContentView(R.layout.activity_personal_settings)
public class PersonalSettings extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.txtView_change_password)
    private TextView mtxtView_change_password;
    @ViewInject(R.id.txtView_about_us)
    private TextView mtxtView_about_us;
    @ViewInject(R.id.txtView_feedback)
    private TextView mtxtView_feedback;
    @ViewInject(R.id.textView_set_out)
    private TextView mtextView_out;

    @Override
    protected void initData() {
        mTitleView.setText("设置");

    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.layoutView_title_left0, R.id.txtView_change_password, R.id.txtView_about_us, R.id.txtView_feedback, R.id.textView_set_out})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                // Back pops this screen off ActivityManager's stack.
                ActivityManager.pop();
                break;
            case R.id.txtView_change_password:
                // Each row builds an explicit Intent to one screen in this package and passes no
                // extras.
                Intent intent = new Intent();
                intent.setClass(PersonalSettings.this, ChangePasswordActivity.class);
                startActivity(intent);

                break;

            case R.id.txtView_about_us:
                Intent intent2 = new Intent();
                intent2.setClass(PersonalSettings.this, AboutUsActivity.class);
                startActivity(intent2);
                break;

            case R.id.txtView_feedback:
                Intent intent3 = new Intent();
                intent3.setClass(PersonalSettings.this, FeedBackActivity.class);
                startActivity(intent3);
                break;

            case R.id.textView_set_out:
                // 退出登录，清空缓存并返回主界面
                UserLogic.clearUserInfo();
                AppCacheConstant.getInstance().clear();
                ActivityManager.retain(MainActivity.class);
                break;

        }
    }

}
