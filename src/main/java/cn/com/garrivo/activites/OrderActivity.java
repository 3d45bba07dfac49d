/*
 * Shows one list of orders filtered by an OrderStatus. Callers start it through
 * forwardOrderActivity, which stores the status under OrderStatusTypeKey. initData reads the
 * status back, picks the matching title and hosts an OrderFragment for that status in the
 * container. The back arrow closes the screen through ActivityManager.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.frament.OrderFragment;
import cn.com.garrivo.frament.OrderFragment.OrderStatus;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_unpaid)
public class OrderActivity extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mBack;
    @ViewInject(R.id.llView_container)
    private LinearLayout mFragMentContainer;
    private OrderStatus mChildType;
    private OrderFragment orderListFragment;
    /**
     * Shared by forwardOrderActivity and initData, so both sides must use this same key.
     */
    private static final String OrderStatusTypeKey = "OrderStatusTypeKey";


    @Override
    protected void initData() {
        // The status must be present, since switching on a null enum in setTitleText throws
        // NullPointerException.
        mChildType = (OrderStatus) getIntent().getSerializableExtra(OrderStatusTypeKey);
        setTitleText(mChildType);
        // The fragment is added once into llView_container; a recreated screen keeps the restored one.
        orderListFragment = OrderFragment.getInstance(mChildType);

        if (getSupportFragmentManager().findFragmentById(R.id.llView_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.llView_container, orderListFragment).commit();
        }
    }

    /**
     * The title is chosen from mChildType, which initData sets just before the call. A status
     * without a case leaves title null, and setText(null) leaves the title empty.
     */
    public void setTitleText(OrderStatus orderStatus) {
        String title=null;
        switch (mChildType) {
            case UN_PAID:
                title = "待付款";

                break;
            case UN_SHIPPED:
                title = "待发货";
                break;
            case SHIPPED:
                title = "待收货";
                break;

            default:
                break;
        }
        mTitleView.setText(title);
    }


    @Event(value = {R.id.layoutView_title_left0}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;

            default:
                break;
        }
    }


    /**
     * The status travels as a Serializable extra, and enum deserialization yields the same
     * OrderStatus constant on the other side.
     */
    public static void forwardOrderActivity(Activity fromActivity, OrderStatus orderStatus) {

        Intent intent = new Intent(fromActivity, OrderActivity.class);
        intent.putExtra(OrderStatusTypeKey, orderStatus);
        fromActivity.startActivity(intent);


    }


}
