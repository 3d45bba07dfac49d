/*
 * Shows a product's detail images as a list, one image URL per row. Each row's image view starts
 * at full screen width and half screen height when its holder is created. Once the image loads,
 * CallBackBitmap resizes that view so its height matches the bitmap's aspect ratio at full screen
 * width. Only a successful load changes the size; errors and cancels leave the placeholder size.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class ProductDetailDescriptAdapter extends SimpleBaseAdapter<String> {

    public ProductDetailDescriptAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_productdetail_descript;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        final ViewItemHolder viewHolder = (ViewItemHolder) holder;
        // data is the list of image URLs given to the constructor, so each position maps to one
        // image.
        String imgUrl = data.get(position);
        // A new callback is made on each bind and tied to this row's image view, so the resize
        // lands on the view that asked for the image.
        ImageUtils.displayCallBack(viewHolder.mProdutDetailImgView, imgUrl, new CallBackBitmap(viewHolder.mProdutDetailImgView));
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    /**
     * Description:缓存view的控件
     */
    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imgView_item_productdetail_photo)
        public ImageView mProdutDetailImgView;

        public ViewItemHolder(View convertView) {
            super(convertView);
            resetWaterFallLogoW2H();
        }

        /**
         * 动态设置瀑布图片的长宽比
         */
        private void resetWaterFallLogoW2H() {
            int screenWidth = GlobalTools.getScreenSize((Activity) context)[0];
            int screenHeight = GlobalTools.getScreenSize((Activity) context)[1];
            // This is only a placeholder height, used until the loaded bitmap gives the real
            // ratio.
            int imgViewHeight = screenHeight / 2;

            GlobalTools.setViewWidth2HeightByLayoutParams(mProdutDetailImgView, screenWidth, imgViewHeight);
        }
    }

    class CallBackBitmap implements Callback.CommonCallback<Drawable> {

        private ImageView imageView;

        public CallBackBitmap(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onSuccess(Drawable result) {
            int screenWidth = GlobalTools.getScreenSize((Activity)context)[0];
            int screenHeight = GlobalTools.getScreenSize((Activity)context)[1];

            BitmapDrawable bd = (BitmapDrawable) result;
            Bitmap bitmap = bd.getBitmap();
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float ratio = width / height;
            // Height keeps the bitmap's width-to-height ratio at full screen width. For example, a
            // 1080 px wide screen and an 800x1200 bitmap give a ratio of 0.667 and a height of
            // 1620.
            int imgViewHeight = (int) (screenWidth / ratio);

            GlobalTools.setViewWidth2HeightByLayoutParams(imageView, screenWidth, imgViewHeight);
        }

        /**
         * A failed load keeps the half-screen size set in the holder constructor.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
