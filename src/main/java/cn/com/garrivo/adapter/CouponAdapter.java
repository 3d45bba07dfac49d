/*
 * Renders coupon rows. The price is shown as a discount rate when the type is "P" and as a yuan
 * amount otherwise. Background and text colours follow the CouponStatus passed to the constructor.
 * Tapping the details area toggles the category-limit line. The expanded state is kept as the tag
 * on that TextView, and getItemData reads that tag again on every bind.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.CouponBeans;
import cn.com.garrivo.frament.CouponFragment;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 优惠券适配器
 */

public class CouponAdapter extends SimpleBaseAdapter<CouponBeans.Coupon> {

    /**
     * Fixed for the adapter's lifetime, so all rows share one status. Only UNUSED and EXPIRED set
     * colours; any other value keeps whatever the row view already shows.
     */
    private CouponFragment.CouponStatus mCouponStatus;

    public CouponAdapter(Context mContext, List data, CouponFragment.CouponStatus couponStatus) {
        super(mContext, data);
        mCouponStatus = couponStatus;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_coupon;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {

        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        CouponBeans.Coupon coupon = data.get(position);
        // A null type throws NullPointerException here. For "P", the discount is cast to int: 8.5
        // shows as "8折". Otherwise the raw double is printed: 20.0 shows as " ￥20.0".
        if (coupon.getType().equals("P")) {
            itemHolder.mCouponPriceView.setText((int) coupon.getDiscount() + "折");
        } else {
            itemHolder.mCouponPriceView.setText(" ￥" + coupon.getDiscount());
        }

        itemHolder.mCouponCategoryView.setText(coupon.getName());

        // The expanded flag lives on the view, not on the coupon. Whichever coupon is bound to
        // this view inherits the shown or hidden state.
        if (itemHolder.mCouponCategoryView2.getTag() != null) {
            itemHolder.mCouponCategoryView2.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mCouponCategoryView2.setVisibility(View.GONE);
        }

        // The int cast truncates the threshold: a total of 99.9 shows as "满99元可用".
        itemHolder.mCouponPriceUseView.setText("满" + (int) coupon.getTotal() + "元可用");
        itemHolder.mCouponAddtimeView.setText(coupon.getDate_start() + "至" + coupon.getDate_end());
        itemHolder.mCouponCategoryView2.setText("限品类：购买" + coupon.getCategory() + "品牌使用");

        switch (mCouponStatus) {
            case UNUSED:
                itemHolder.mCouponTitleView.setImageResource(R.mipmap.bg_coupon_item);
                itemHolder.mCouponTitleTextView.setTextColor(Color.parseColor("#e14f39"));
                itemHolder.mCouponPriceView.setTextColor(Color.parseColor("#e14f39"));
                itemHolder.mCouponPriceUseView.setTextColor(Color.parseColor("#e14f39"));
                break;
            case EXPIRED:
                itemHolder.mCouponTitleView.setImageResource(R.mipmap.bg_coupon_item_no);
                itemHolder.mCouponTitleTextView.setTextColor(Color.parseColor("#999999"));
                itemHolder.mCouponPriceView.setTextColor(Color.parseColor("#999999"));
                itemHolder.mCouponPriceUseView.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imgView_coupon_title_bg)// 说明
        public ImageView mCouponTitleView;

        @ViewInject(R.id.txtView_coupon_title)// 要打对折啦
        public TextView mCouponTitleTextView;

        @ViewInject(R.id.textView_coupon_price)// 价格
        public TextView mCouponPriceView;

        @ViewInject(R.id.textView_coupon_category)// 品牌
        public TextView mCouponCategoryView;

        @ViewInject(R.id.textView_coupon_price_use)// 满多少可用
        public TextView mCouponPriceUseView;

        @ViewInject(R.id.textView_coupon_addtime)// 使用时间
        public TextView mCouponAddtimeView;

        @ViewInject(R.id.textView_coupon_category2)// 使用品类
        public TextView mCouponCategoryView2;

        @ViewInject(R.id.img_item_adress_edit)
        public ImageView mEditAd;

        @ViewInject(R.id.layoutView_coupon_findinfo)// 查看详情
        public RelativeLayout mCouponFindInfoLayout;


        /**
         * Tag "1" marks the line as shown and a null tag marks it hidden. Each tap flips both the
         * visibility and the tag, so the next bind restores the same state.
         */
        @Event(value = {R.id.layoutView_coupon_findinfo}, type = View.OnClickListener.class)
        private void onClick(View view) {

            switch (view.getId()) {
                case R.id.layoutView_coupon_findinfo:
                    if (mCouponCategoryView2.getTag() != null) {
                        mCouponCategoryView2.setVisibility(View.GONE);
                        mCouponCategoryView2.setTag(null);
                    } else {
                        mCouponCategoryView2.setVisibility(View.VISIBLE);
                        mCouponCategoryView2.setTag("1");
                    }
                    break;
                default:
                    break;
            }
        }

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
    }
}
