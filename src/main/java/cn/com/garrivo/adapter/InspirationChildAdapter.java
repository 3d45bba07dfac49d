/*
 * Shows each record's app_image in a square image view. The view is sized once per holder to the
 * screen width minus 16dp of padding on each side.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.InspirationChildBean;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * gift 关联品牌商品适配器
 */
public class InspirationChildAdapter extends SimpleBaseAdapter<InspirationChildBean.DataBean> {

    public InspirationChildAdapter(Context mContext, List<InspirationChildBean.DataBean> data) {
        super(mContext, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_gift_showlist;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        InspirationChildBean.DataBean dataBean = data.get(position);
        ImageUtils.display(itemHolder.mGiftPhoto, dataBean.getApp_image(), true, 0);
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imgView_item_gift_photo)
        public ImageView mGiftPhoto;

        public ViewItemHolder(View convertView) {
            super(convertView);
            // Sizing runs in the holder constructor, once per holder rather than once per bind.
            resetWaterFallLogoW2H();
        }

        /**
         * 动态 mGiftPhoto id: imgView_item_gift_photo view,根据设备屏幕为该控件定义正确的w2h
         */
        private void resetWaterFallLogoW2H() {
            int screenWidth = GlobalTools.getScreenSize((Activity) context)[0];

            int photoViewPading = GlobalTools.dip2px(context, 16);
            // If dip2px turns 16 into 48 px, a 1080 px screen gives 1080 - 2 * 48 = 984 px.
            int mGiftPhotoViewWidth = GlobalTools.getScreenSize(ActivityManager.current())[0] - (photoViewPading * 2);

            ViewGroup.LayoutParams params = mGiftPhoto.getLayoutParams();
            params.width = mGiftPhotoViewWidth;
            // Height equals width, so the photo area is square whatever the image's own ratio.
            params.height = mGiftPhotoViewWidth;
            mGiftPhoto.setLayoutParams(params);
        }
    }
}
