/*
 * Settings screen: it shows the cache size, hides logout when no user is signed in, and routes
 * each tapped row to its action. Those actions are feedback, about, change password (or login when
 * signed out), dialing the hotline, clearing the cache, and a confirmed logout. Cache size is
 * measured, and clearing is done, inside BackForeTask subclasses. Each subclass fills a long in
 * onBack and formats it into mCacheSizeView in onFore, so the text depends on onBack finishing
 * first.
 */
package cn.com.garrivo.activites;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.constant.AppCacheConstant;
import cn.com.garrivo.dialog.MyAlertDialog;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.util.task.BackForeTask;

import io.vov.vitamio.utils.FileUtils;

import java.text.DecimalFormat;

import org.xutils.common.util.FileUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人设置界面
 */

@ContentView(R.layout.activity_personal_settings)
public class PersonalSettingsActivity extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;

    @ViewInject(R.id.txtView_feedback) // 意见反馈
    private TextView mtxtView_feedback;

    @ViewInject(R.id.txtView_about_us) // 关于我们
    private TextView mtxtView_about_us;

    @ViewInject(R.id.txtView_change_password) // 修改密码
    private TextView mtxtView_change_password;

    @ViewInject(R.id.textView_cache_size) //缓存大小
    private TextView mCacheSizeView;

    @ViewInject(R.id.textView_set_out) //退出登录
    private TextView mtextView_out;

    @Override
    protected void initData() {

        new BackForeTask(true) {

            // Carries the measured size from onBack to onFore. It starts at 0, so the view reads
            // "0.00M" if nothing sets it.
            long locCacheSize = 0;

            @Override
            public void onFore() {
                // Casting to double before dividing keeps fractions: 524288 bytes gives 0.5 and
                // prints "0.50M", not 0. The pattern always prints at least one integer digit and
                // exactly two decimals.
                mCacheSizeView.setText(new DecimalFormat("######0.00").format((double) locCacheSize / 1024 / 1024) + "M");
            }

            @Override
            public void onBack() {
                // The result is treated as bytes, since onFore divides it by 1024 twice to get
                // megabytes.
                locCacheSize = cn.com.garrivo.util.FileUtil.getFileDirSize(cn.com.garrivo.util.FileUtil.getCache().getAbsolutePath());
            }
        };


        mTitleView.setText("设置");

        // 如果未登陆将退出按钮隐藏
        if (UserLogic.getDefaultUserInfo() == null) {
            // GONE rather than INVISIBLE, so the logout row also gives up its space in the layout.
            mtextView_out.setVisibility(View.GONE);
        }
    }

    @Event({R.id.layoutView_title_left0, R.id.txtView_feedback, // 意见反馈
            R.id.txtView_about_us, R.id.txtView_change_password, R.id.layout_service_hotline,
            R.id.layoutView_cache_size, R.id.textView_set_out,
    })
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            case R.id.txtView_feedback:
                startActivity(new Intent(PersonalSettingsActivity.this, FeedBackActivity.class));
                break;
            case R.id.txtView_about_us:
                startActivity(new Intent(PersonalSettingsActivity.this, AboutUsActivity.class));
                break;
            case R.id.txtView_change_password:
                // Signed-out users are sent to the login screen instead of the password screen,
                // because changing a password needs a current user.
                if (UserLogic.getDefaultUserInfo() == null) {
                    ActivityManager.retain(MainActivity.class);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                }
                break;
            case R.id.layout_service_hotline:
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // itself, so no call permission is needed.
                Intent tIntentChange = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.getString(R.string.service_hotline_number)));
                startActivity(tIntentChange);
                break;
            case R.id.layoutView_cache_size:
                new BackForeTask(true) {

                    long locCacheSize = 0;

                    @Override
                    public void onFore() {
                        // Closes the loading dialog opened at the start of onBack.
                        hideLoadingDialog();
                        ToastUtil.shortToast(PersonalSettingsActivity.this, "缓存已清除");
                        mCacheSizeView.setText(new DecimalFormat("######0.00").format((double) locCacheSize / 1024 / 1024) + "M");
                    }

                    @Override
                    public void onBack() {
                        showLoadingDialog();
                        FileUtils.deleteDir(cn.com.garrivo.util.FileUtil.getCache());
                        // The directory is measured again after deletion, so the label shows
                        // whatever size is left rather than assuming zero.
                        locCacheSize = org.xutils.common.util.FileUtil.getFileOrDirSize(cn.com.garrivo.util.FileUtil.getCache());
                    }
                };

                break;
            case R.id.textView_set_out:
                // Logout goes through a confirmation dialog. The cancel button has no listener and
                // only dismisses it.
                MyAlertDialog alertDialog = new MyAlertDialog(PersonalSettingsActivity.this);
                alertDialog.setTitle("提示");
                alertDialog.setMsg("确定退出登录?");
                alertDialog.setNegativeButton("取消", null);
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //客户注销帐号，退出登录
                        UserLogic.clearUserInfo();
                        //清空应用缓存数据
                        AppCacheConstant.getInstance().clear();
                        //返回主界面
                        ActivityManager.retain(MainActivity.class);
                    }
                });
                alertDialog.show();
                break;
        }
    }
}
