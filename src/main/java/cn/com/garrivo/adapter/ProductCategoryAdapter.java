/*
 * Shows shop categories as image tiles. Row 0 shows a local drawable from getLocImage, and every
 * other row loads its remote image URL with any query string removed. Each holder sizes its image
 * once when it is created: half the screen width less one and a half item margins, with the height
 * at 0.7 of the width.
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
 * 商城分类
 */
public class ProductCategoryAdapter extends SimpleBaseAdapter<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> {

    /**
     * Margin in dp, converted to pixels with dip2px each time a holder is sized.
     */
    private static final int mItemMargin = 5; //item 的边距（dp）



    public ProductCategoryAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_shop_category;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewHolder = (ViewItemHolder) holder;
        ShopClassify1Beans.ShopCategory.SubcategoriesBeanX subcategoiesBeanx = data.get(position);

        String imgUrlPath = subcategoiesBeanx.getImage();
        // indexOf > 0 strips only a "?" after the first character. Example: "a.jpg?w=100" becomes
        // "a.jpg".
        if(imgUrlPath != null && imgUrlPath.indexOf("?") > 0){
            imgUrlPath = imgUrlPath.substring(0,imgUrlPath.indexOf("?"));
        }

        // The first position always takes its image from the local resource, whatever its URL
        // holds.
        if (position == 0) {
            viewHolder.mImageShopCategoryView.setImageResource(subcategoiesBeanx.getLocImage());
        } else {
            ImageUtils.display(viewHolder.mImageShopCategoryView, imgUrlPath);
        }
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {
        @ViewInject(R.id.imView_shop_category)
        private ImageView mImageShopCategoryView; // 图标
        @ViewInject(R.id.txtView_shop_category)
        private TextView mShoptegoryTextView; // 文字

        public ViewItemHolder(View convertView) {
            super(convertView);
            // Reads the image view's layout params, so the view must already be injected when
            // super(convertView) returns.
            defaultShopCategoryViewWidth2Height();
        }

        private void defaultShopCategoryViewWidth2Height() {
            ViewGroup.LayoutParams params = mImageShopCategoryView.getLayoutParams();

            // Half the screen width less 1.5 margins, leaving room for the gaps around two tiles.
            // Example: if the screen is 1080 px wide and dip2px(5) gives 15, the width is 540 -
            // 22.5 = 517.5, cast to 517.
            params.width = (int) (GlobalTools.getScreenSize(ActivityManager.current())[0]/2 - (GlobalTools.dip2px(context, mItemMargin) * 1.5));
            // Keeps a 10:7 aspect ratio; in the example, 517 × 0.7 = 361.9 truncates to 361.
            params.height = (int) (params.width * 0.7f);
            mImageShopCategoryView.setLayoutParams(params);
        }
    }
}
