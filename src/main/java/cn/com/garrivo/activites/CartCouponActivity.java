/*
 * Hosts a single CouponFragment in CARTUSED mode, for picking a coupon from the cart. The page is
 * opened with startActivityForResult, so the caller hears back when it closes. initData adds the
 * fragment to the layout container, and the back arrow pops the page.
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
import cn.com.garrivo.frament.CouponFragment;
import cn.com.garrivo.util.ActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cart_coupon)
public class CartCouponActivity extends BaseActivity{

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mBack;
    @ViewInject(R.id.llView_container)
    private LinearLayout mFragMentContainer;
    private static final String OrderStatusTypeKey = "OrderStatusTypeKey";

    private CouponFragment couponFragment;
    /**
     * A request code that callers can pass to forwardCartCouponActivity.
     */
    public static final int REQUESTCODE = 1;

    @Override
    protected void initData() {
        mTitleView.setText("优惠卷");
        couponFragment = CouponFragment.getInstance(CouponFragment.CouponStatus.CARTUSED);
        getSupportFragmentManager().beginTransaction().add(R.id.layoutView_couponfragment,couponFragment).commit();
    }

    public static void forwardCartCouponActivity(int requestCode, Activity from){
        Intent intent = new Intent(from, CartCouponActivity.class);
        // The caller gets this requestCode back in its onActivityResult when the page closes.
        from.startActivityForResult(intent,requestCode);
    }

    @Event(type = View.OnClickListener.class,value = R.id.layoutView_title_left0)
    private void onClick(View view){
        ActivityManager.pop();
    }

}
