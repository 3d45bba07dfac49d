/*
 * Supplies banner pages for a product's images. Each page is an ImageView, reused through a view
 * holder, that is sized to the screen width at a fixed aspect ratio and loaded from the image's
 * popup URL. Tapping an image opens the gallery at that index with every popup URL in list order.
 * The adapter works on its own copy of the list, which addAll and replaceAll change before
 * notifying the pager.
 */
package cn.com.garrivo.banner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.ProductImageGalleryActivity;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The image aspect ratio, width to height, is 640:817.
     */
    public static final float PRODUCT_IMAGE_WIDTH = 640;
    public static final float PRODUCT_IMAGE_HEIGHT = 817;

    private List<ProductsDetailBean.DataBean.ImagesBean> mImagesList;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<ProductsDetailBean.DataBean.ImagesBean> data) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach the pager; a null
        // list gives an empty banner.
        this.mImagesList = data == null ? new ArrayList<ProductsDetailBean.DataBean.ImagesBean>() : new ArrayList<>(data);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_productdetail_banner, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgView_productdetail_photo);
            convertView.setTag(holder);
            // The click listener is attached only when the view is created, while the position tag
            // is rewritten on every bind.
            holder.imageView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setTag(position);
        resetWaterFallLogoW2H(holder.imageView);
        ImageUtils.display(holder.imageView, mImagesList.get(position).getPopup(), false, 0);
        return convertView;
    }

    public void addAll(List<ProductsDetailBean.DataBean.ImagesBean> elem) {
        // elem must not be null, since ArrayList.addAll throws on null.
        mImagesList.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<ProductsDetailBean.DataBean.ImagesBean> elem) {
        mImagesList.clear();
        mImagesList.addAll(elem);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public int getCount() {
        return mImagesList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView_productdetail_photo:
                // The tag holds the page position set in getView.
                int imageIndex = (int) v.getTag();

                ArrayList<String> imageList = new ArrayList<>();

                // URLs are collected in list order, so imageIndex picks the same image in the
                // gallery.
                for (ProductsDetailBean.DataBean.ImagesBean imagesBean : mImagesList) {
                    imageList.add(imagesBean.getPopup());
                }

                ProductImageGalleryActivity.forwartProductImageGalleryActivity(imageIndex, imageList, (Activity) context);
                break;
        }
    }

    private void resetWaterFallLogoW2H(ImageView mProdutsImgView) {
        int imgViewWidth = GlobalTools.getScreenSize((Activity) context)[0];

        // On a 1080-pixel-wide screen, the height is 1080 / 640 * 817 = 1378.6875, which is
        // truncated to 1378.
        int imgViewHeight = (int) (imgViewWidth / PRODUCT_IMAGE_WIDTH * PRODUCT_IMAGE_HEIGHT);
        GlobalTools.setViewWidth2HeightByLayoutParams(mProdutsImgView, imgViewWidth, imgViewHeight);
    }
}
