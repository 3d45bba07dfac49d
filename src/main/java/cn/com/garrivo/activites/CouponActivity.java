/*
 * Lists the user's coupons in three swipeable tabs. initData fills the fragment list once with
 * unused, expired and used coupon fragments and hands it to CouponPagerAdapter. It then opens the
 * first tab and binds the tab strip to the pager.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.CouponPagerAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.frament.CouponFragment;
import cn.com.garrivo.util.ActivityManager;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的全部优惠卷
 */
@ContentView(R.layout.activity_coupon_main)
public class CouponActivity  extends BaseActivity {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitleView;
    @ViewInject(R.id.layoutView_title_left0)
    private ImageView mBack;
    @ViewInject(R.id.vpView_oder_class_content)
    private ViewPager mPagerContext;
    @ViewInject(R.id.pstsView_order_class_tab)
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    /**
     * Page order follows list order: 0 is unused, 1 is expired, 2 is used.
     */
    List<CouponFragment> mCouponTabChildFragment = new ArrayList<CouponFragment>();

    @Override
    protected void initData() {
        mTitleView.setText("优惠卷");
        // Adds the fragments only while the list is empty, so running initData again does not
        // append duplicates.
        if (mCouponTabChildFragment != null && mCouponTabChildFragment.size() == 0) {
            mCouponTabChildFragment.add(CouponFragment.getInstance(CouponFragment.CouponStatus.UNUSED));
            mCouponTabChildFragment.add(CouponFragment.getInstance(CouponFragment.CouponStatus.EXPIRED));
            mCouponTabChildFragment.add(CouponFragment.getInstance(CouponFragment.CouponStatus.USED));
        }
        mPagerContext.setAdapter(new CouponPagerAdapter(getSupportFragmentManager(),mCouponTabChildFragment));
        mPagerContext.setCurrentItem(0);
        // Must come after setAdapter. PagerSlidingTabStrip reads its tabs from the pager's adapter
        // and rejects a pager that has none.
        mPagerSlidingTabStrip.setViewPager(mPagerContext);
    }

    @Event(value = R.id.layoutView_title_left0)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layoutView_title_left0:
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }

    /**
     * A plain launch with no extras. initData selects tab 0, so the page opens on unused coupons.
     */
    public static void forwardCouponActivity(Activity from){
        Intent intent = new Intent(from, CouponActivity.class);
        from.startActivity(intent);
    }
}
