/*
 * Lists brands. Each row shows a banner image at full screen width and half that height, the brand
 * name, a designer line, and a wish (favourite) toggle with its count. Tapping the toggle sends an
 * add or delete request through CoreController, chosen by the brand's current iswish flag.
 * ProductCollectionCallBack then either flips that flag and refreshes the list, or shows a toast.
 * A click finds its brand through the row position, which getItemData stores as a tag on the
 * toggle layout.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ShopBrandBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:品牌
 */
public class ShopBrandAdapter extends SimpleBaseAdapter<ShopBrandBeans.StopBrand> {

    /**
     * 1200 and 600 only fix the banner's 2:1 aspect ratio; the drawn width is always the screen
     * width.
     */
    private static final float SHOP_SHOP_BRAND_IMAGE_WIDTH = 1200.0f;
    private static final float SHOP_SHOP_BRAND_IMAGE_HEIGHT = 600.0f;

    public ShopBrandAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_shop_brand;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewHolder = (ViewItemHolder) holder;
        ShopBrandBeans.StopBrand shopBrandBeans = data.get(position);
        String imgUrlPath = shopBrandBeans.getApp_image();
        // Drops any query string before loading, so "a.jpg?x=1" becomes "a.jpg". The test is index
        // > 0, so a URL that starts with "?" is left as is.
        if (imgUrlPath != null && imgUrlPath.indexOf("?") > 0){
            imgUrlPath = imgUrlPath.substring(0, imgUrlPath.indexOf("?"));
        }
        ImageUtils.display(viewHolder.mShopBrandLogoView, imgUrlPath,true,0);

        // 品牌标题
        viewHolder.mShopBrandTitleView.setText(shopBrandBeans.getName());
        if (shopBrandBeans.getDesiger() != null) {
            // 设计师描述
            viewHolder.mShopBrandDesView.setText(shopBrandBeans.getDesiger());
        } else {
            // A recycled row would otherwise keep the previous brand's designer.
            viewHolder.mShopBrandDesView.setText("");
        }

        // 是否被收藏
        int iswish = shopBrandBeans.getIswish();
        // 0 means not wished. Any other value shows the wished icon and a red count.
        viewHolder.mShopBrandCollectionIconView.setImageResource(iswish == 0 ? R.mipmap.icon_collection_n : R.mipmap.icon_collection_p);
        viewHolder.mShopBrandCollectionView.setText(shopBrandBeans.getWishcount());
        viewHolder.mShopBrandCollectionView.setTextColor(iswish == 0 ? Color.WHITE : Color.RED);
        // onClick reads this position back to find the brand, so it must be reset on every bind of
        // a recycled row.
        viewHolder.mShopBrandCollectionLayout.setTag(position);
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    /**
     * Holds the brand object picked at click time, not its position, so the flag it flips belongs
     * to that brand even if rows move.
     */
    public class ProductCollectionCallBack extends CallBack {
        private ShopBrandBeans.StopBrand mStopBrand;

        public ProductCollectionCallBack(ShopBrandBeans.StopBrand stopBrand) {
            mStopBrand = stopBrand;
        }

        @Override
        public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                // 收藏成功
                int isWish = mStopBrand.getIswish();
                // Flags other than 0 or 1 are left unchanged, but the list is still refreshed.
                switch (isWish) {
                    case 0:
                        // 添加到收藏
                        mStopBrand.setIswish(1);
                        break;
                    case 1:
                        // 删除收藏
                        mStopBrand.setIswish(0);
                        break;
                }
                // Rebinding redraws the icon and colour from the new flag. The wish count shown is
                // whatever the bean holds, since it is not changed here.
                notifyDataSetChanged();
            } else {
                // 收藏失败
                Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void productCollectionError(String error) {
            // Error handling is left to the base CallBack.
            super.productCollectionError(error);
        }
    }

    /**
     * Description:缓存view的控件
     */
    private class ViewItemHolder extends ViewHolder {

        // 蒙层
        @ViewInject(R.id.view_shopbrand_masking)
        private View mShopBrandLogoMaskingView;
        // logo
        @ViewInject(R.id.ivView_shopbrand)
        private ImageView mShopBrandLogoView;
        // 标题
        @ViewInject(R.id.txtView_shopbrand_title)
        private TextView mShopBrandTitleView;
        // 描述
        @ViewInject(R.id.txtView_shopbrand_des)
        private TextView mShopBrandDesView;
        // 收藏/赞
        @ViewInject(R.id.layoutView_shop_brand_collection)
        private LinearLayout mShopBrandCollectionLayout;
        // 收藏/赞 icon
        @ViewInject(R.id.imView_icon_collection)
        private ImageView mShopBrandCollectionIconView;
        // 收藏/赞
        @ViewInject(R.id.txtView_collection_count)
        private TextView mShopBrandCollectionView;

        public ViewItemHolder(View convertView) {
            super(convertView);
            defaultShopBrandViewWidth2Height();
        }

        /**
         * 设置产品的图片长宽比
         */
        private void defaultShopBrandViewWidth2Height() {
            // 设置标题的imageview
            ViewGroup.LayoutParams params = mShopBrandLogoView.getLayoutParams();
            // Worked example: a 1080 px screen gives a width of 1080 and a height of 1080 / 1200 *
            // 600 = 540.
            params.width = GlobalTools.getScreenSize(ActivityManager.current())[0];
            params.height = (int) ((params.width / SHOP_SHOP_BRAND_IMAGE_WIDTH) * SHOP_SHOP_BRAND_IMAGE_HEIGHT);
            mShopBrandLogoView.setLayoutParams(params);
            // 蒙层
            ViewGroup.LayoutParams paramsMasking = mShopBrandLogoView.getLayoutParams();
            paramsMasking.width = params.width;
            paramsMasking.height = params.height;
            mShopBrandLogoMaskingView.setLayoutParams(paramsMasking);
        }

        @Event(value = {R.id.layoutView_shop_brand_collection}, type = View.OnClickListener.class)
        private void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutView_shop_brand_collection:
                    // The tag is the position set in getItemData. The request passes the brand's
                    // manufacturer id with a null second argument, and asks for ADD when iswish is
                    // 0 and DELETE otherwise.
                    int tag = (int) view.getTag();
                    ShopBrandBeans.StopBrand stopBrand = data.get(tag);
                    String manufacturer = stopBrand.getManufacturer_id();
                    CoreController.getInstance().productCollection(manufacturer, null,
                            MyCollectionActivity.CollctionType.MANUFACTURER, stopBrand.getIswish() == 0 ? MyCollectionActivity.CollctionAction.ADD : MyCollectionActivity.CollctionAction.DELETE, new ProductCollectionCallBack(stopBrand));
                    break;
            }
        }
    }

}
