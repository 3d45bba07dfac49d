/*
 * Shows the message-center layout; its only action is closing itself with finish() when the title
 * bar's left item is tapped.
 */
package cn.com.garrivo.activites;

import android.view.View;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_message_center)
public class MessageCenterActivity extends BaseActivity {


    @Override
    protected void initData() {

    }

    @Event(value = {R.id.layoutView_title_left0})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutView_title_left0:
                finish();
                break;
        }
    }


}
