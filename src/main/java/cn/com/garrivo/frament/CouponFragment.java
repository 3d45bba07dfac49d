/*
 * Lists coupons for one CouponStatus, which getInstance puts in the fragment arguments. initData
 * reads the status back, attaches a CouponAdapter, and asks CoreController for the matching list.
 * The callback replaces the adapter's contents with the returned coupons, and errors change
 * nothing on screen. In the CARTUSED mode, tapping a row returns the chosen coupon to the calling
 * activity with result code 1 and pops that activity.
 */
package cn.com.garrivo.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.CouponAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.CouponBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @FileName CouponFragment.java
 * @Description 优惠券Fragment
 */
@ContentView(R.layout.fragment_coupon)
public class CouponFragment extends BaseFrament implements AdapterView.OnItemClickListener {
    private static final String ORDER_TYPE = "order_type";
    @ViewInject(R.id.listView_coupon)
    private ListView mCouponListView;
    private CouponStatus mCouponStatus;
    private CouponAdapter mCouponAdapter;
    private static final String COUPONID="COUPONID";

    /**
     * The status travels as a Serializable in the arguments Bundle, so the framework can restore
     * it when it recreates the fragment.
     */
    public static CouponFragment getInstance(CouponStatus couponStatus) {

        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_TYPE, couponStatus);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    protected void initData() {


        // The fragment must be created through getInstance; otherwise getArguments returns null
        // and this line throws.
        this.mCouponStatus = (CouponStatus) getArguments().getSerializable(ORDER_TYPE);
        // The adapter starts with no list and is filled when the callback arrives.
        mCouponAdapter = new CouponAdapter(getActivity(), null, mCouponStatus);
        mCouponListView.setAdapter(mCouponAdapter);
        mCouponListView.setOnItemClickListener(this);


        // The number passed to couponListUse selects the list: 1 for UNUSED, 0 for EXPIRED and 2
        // for USED; CARTUSED sends a separate cart request instead.
        switch (mCouponStatus) {
            case UNUSED:
                CoreController.getInstance().couponListUse(1, callBack);
                break;
            case EXPIRED:
                CoreController.getInstance().couponListUse(0, callBack);
                break;
            case USED:
                CoreController.getInstance().couponListUse(2, callBack);
                break;
            case CARTUSED:
                CoreController.getInstance().couponCartUse(callBack);
                break;
            default:
                break;
        }

    }


    /**
     * The list and cart callbacks both replace the adapter contents, so whichever request initData
     * sent fills the same list.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void couponListUserSuccess(List<CouponBeans.Coupon> couponBeans) {
            mCouponAdapter.replaceAll(couponBeans);
        }

        @Override
        public void couponListUserError(String error) {

        }

        @Override
        public void couponListUserCartSuccess(List<CouponBeans.Coupon> couponBeans) {
            mCouponAdapter.replaceAll(couponBeans);
        }

        @Override
        public void couponListUserCartError(String error) {

        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // Only the cart selection mode reacts to taps; in the other modes a click does nothing.
         if(mCouponStatus==CouponStatus.CARTUSED){
             CouponBeans.Coupon coupon=(CouponBeans.Coupon)mCouponAdapter.getItem(position);
             Intent intent=new Intent();
             // The coupon is stored under the COUPONID key, so the receiving activity must read it
             // with that key.
             intent.putExtra(COUPONID,coupon);
            getActivity().setResult(1, intent);
            ActivityManager.pop();
         }
    }


    public static enum CouponStatus {
        UNUSED, EXPIRED, USED, CARTUSED
    }


}
