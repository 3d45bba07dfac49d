/*
 * Static about-us screen: xUtils injects the layout and title view, initData sets the title text,
 * and the title bar's left button closes the screen through ActivityManager.pop().
 */
package cn.com.garrivo.activites;

import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们
 *
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
     @Override protected void initData() {
        mTitleView.setText("关于我们");
    }

    @Event(value = {R.id.layoutView_title_left0})
    private void onClick(View v) {
        // Only the back button is registered in @Event, so the default branch never does anything.
        switch (v.getId()) {
            //返回上一级
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }
}
