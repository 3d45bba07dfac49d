/*
 * Feeds a swipeable list of collected brands from a private copy of the given list. After
 * construction, changes reach the list only through the addAll, remove and replaceAll methods, and
 * each of them calls notifyDataSetChanged. getView inflates item_shop_brand only when it gets no
 * view to reuse. For that fresh view it injects the holder fields with xUtils, hides the
 * collection icon and sizes the brand image and its mask to the screen width at a 2:1 ratio.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.SwipeMenu.BaseSwipListAdapter;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收藏的品牌适配器
 */
public class CollectionManufactureAdapter extends BaseSwipListAdapter {

    private List<ManufactureBean.Manufacture> data;
    private Context context;
    private LayoutInflater inflater;

    public CollectionManufactureAdapter(Context context, List<ManufactureBean.Manufacture> mDatas) {

        // Takes a copy, so later edits to the caller's list are not seen. A null argument gives an
        // empty list.
        this.data = mDatas == null ? new ArrayList<ManufactureBean.Manufacture>() : new ArrayList<>(mDatas);

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing. A negative position
        // still throws from ArrayList.get.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // Hiding the icon and sizing are done only for freshly inflated rows. A reused row keeps
        // the visibility and size it was given when first created.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shop_brand, null);
            x.view().inject(holder, convertView);
            holder.mShopBrandCollectionIconView.setVisibility(View.GONE);// 隐藏收藏主图标
            defaultShopBrandViewWidth2Height(holder.productBrand, holder.mShopBrandLogoMaskingView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //默认给控件设置属性
        ManufactureBean.Manufacture product = data.get(i);
        holder.productTitle.setText(product.getTitle());
        holder.productdDes.setText(product.getDesiger());
        ImageUtils.display(holder.productBrand, product.getApp_image());

        return convertView;
    }

    // 店铺推介品牌 动态计算店铺品牌推广商品图片高宽高比
    private final static float SHOP_SHOP_BRAND_IMAGE_WIDTH = 1200f;
    private final static float SHOP_SHOP_BRAND_IMAGE_HEIGHT = 600f;

    private void defaultShopBrandViewWidth2Height(ImageView mShopBrandLogoView, View mShopBrandLogoMaskingView) {
        ViewGroup.LayoutParams params = mShopBrandLogoView.getLayoutParams();
        // Width is the screen width taken from the current activity. Height is width / 1200 * 600,
        // which is half the width: a 1080 px screen gives 540 px.
        params.width = GlobalTools.getScreenSize(ActivityManager.current())[0];
        params.height = (int) (params.width / SHOP_SHOP_BRAND_IMAGE_WIDTH * SHOP_SHOP_BRAND_IMAGE_HEIGHT);
        mShopBrandLogoView.setLayoutParams(params);

        // getLayoutParams returns the params object just set on the logo. The mask view therefore
        // gets exactly the logo's width and height.
        ViewGroup.LayoutParams paramsMasking = mShopBrandLogoView.getLayoutParams();
        paramsMasking.width = params.width;
        paramsMasking.height = params.height;
        mShopBrandLogoMaskingView.setLayoutParams(paramsMasking);
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Every row can be swiped, whatever its position.
        return true;
    }

    public void addAll(List<ManufactureBean.Manufacture> elem) {
        if (elem != null)
            data.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * index must be between 0 and the current size, or ArrayList.addAll throws
     * IndexOutOfBoundsException.
     */
    public void addAll(List<ManufactureBean.Manufacture> elem, int index) {
        if (elem != null)
            data.addAll(index, elem);
        notifyDataSetChanged();
    }

    public void remove(ManufactureBean.Manufacture elem) {
        // Removes only the first element that equals elem. If nothing matches, the list is
        // unchanged but a refresh is still requested.
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * With a null argument, the else branch calls removeAll, which clears again and notifies once
     * more. The adapter is then refreshed twice.
     */
    public void replaceAll(List<ManufactureBean.Manufacture> elem) {
        data.clear();
        if (elem != null)
            data.addAll(elem);
        else
            removeAll();
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by x.view().inject in getView. The holder is stored as the row view's tag
     * so later calls can reuse it.
     */
    class ViewHolder {

        @ViewInject(R.id.ivView_shopbrand)
        ImageView productBrand;// 品牌

        @ViewInject(R.id.txtView_shopbrand_title)
        TextView productTitle;

        @ViewInject(R.id.txtView_shopbrand_des)
        TextView productdDes;

        @ViewInject(R.id.view_shopbrand_masking)
        View mShopBrandLogoMaskingView;// 品牌shadow遮罩Layer

        @ViewInject(R.id.imView_icon_collection)
        private ImageView mShopBrandCollectionIconView;// 收藏icon

    }
}
