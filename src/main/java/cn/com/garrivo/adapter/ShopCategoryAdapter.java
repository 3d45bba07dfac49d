/*
 * Shows shop subcategories, each as an image and a name. Row 0 always uses the bundled drawable
 * from getLocImage. Every other row loads its remote image after the query string is stripped.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ShopClassify1Beans;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:分类Adapter
 */
public class ShopCategoryAdapter extends SimpleBaseAdapter<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> {

    private static final int SHOP_CATEGORY_IMAGE_WIDTH = 300;
    private static final int SHOP_CATEGORY_IMAGE_HEIGHT = 300;
    public ShopCategoryAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_shop_category;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewHolder = (ViewItemHolder) holder;
        ShopClassify1Beans.ShopCategory.SubcategoriesBeanX subcategory = data.get(position);
        String imgUrlPath = subcategory.getImage();
        // Same query-string stripping as the brand list: "c.png?v=2" becomes "c.png".
        if (imgUrlPath != null && imgUrlPath.indexOf("?") > 0) {
            imgUrlPath = imgUrlPath.substring(0, imgUrlPath.indexOf("?"));
        }
        // The first item ignores its URL and always shows a local resource.
        if (position == 0) {
            viewHolder.mImageShopCategoryView.setImageResource(subcategory.getLocImage());
        } else {
            ImageUtils.display(viewHolder.mImageShopCategoryView, imgUrlPath, true, 0);
        }

        viewHolder.mShoptegoryTextView.setText(subcategory.getCategory_name());
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imView_shop_category)
        private ImageView mImageShopCategoryView;
        @ViewInject(R.id.txtView_shop_category)
        private TextView mShoptegoryTextView;

        public ViewItemHolder(View convertView) {
            super(convertView);
            // The holder only invalidates the row here and leaves the image view at its layout
            // size.
            convertView.invalidate();
        }

        /**
         * 设置产品的图片长宽比
         */
        private void defaultShopCategoryViewWidth2Height() {
            // 设置标题的imageview
            ViewGroup.LayoutParams params = mImageShopCategoryView.getLayoutParams();
            // Both sides are converted from the same constant of 300 with px2dip, so the view is
            // square.
            params.width = GlobalTools.px2dip(ActivityManager.current(), SHOP_CATEGORY_IMAGE_WIDTH);
            params.height = GlobalTools.px2dip(ActivityManager.current(), SHOP_CATEGORY_IMAGE_HEIGHT);
            mImageShopCategoryView.setLayoutParams(params);
        }
    }
}
