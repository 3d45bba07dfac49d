/*
 * Shows the activity_order_details layout and nothing more: initData loads no data and binds no
 * views.
 */
package cn.com.garrivo.activites;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends BaseActivity {

    @Override
    protected void initData() {

    }


}
