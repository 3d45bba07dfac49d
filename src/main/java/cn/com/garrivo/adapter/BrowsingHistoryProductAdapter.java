/*
 * Shows products as rows of an image, a name and a price, on top of BaseSwipListAdapter. The
 * adapter keeps its own copy of the product list, and removeAll and replaceAll change that copy
 * and then call notifyDataSetChanged so the list redraws. getView inflates item_collection_product
 * only when no recycled row is passed in. It then injects the ViewHolder's annotated fields
 * through xUtils and stores the holder in the row's tag, so a reused row skips inflation and
 * lookup.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.view.SwipeMenu.BaseSwipListAdapter;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 浏览历史的商品适配器（可侧滑删除）
 */
public class BrowsingHistoryProductAdapter extends BaseSwipListAdapter {

    /**
     * Never null after the constructor; getCount, getItem and getView all read from it.
     */
    private List<ProductsBean> data;
    private Context context;
    private LayoutInflater inflater;

    public BrowsingHistoryProductAdapter(Context context, List<ProductsBean> mDatas) {
        // Copies the list, so later changes never touch the caller's list; null gives an empty
        // list.
        this.data = mDatas == null ? new ArrayList<ProductsBean>() : new ArrayList<>(mDatas);
        this.context = context;
        // Created once from the context and reused for every new row that getView inflates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView needs inflating and injecting; a recycled row already carries
        // its holder in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the list adds the row itself; parent still supplies
            // the layout params.
            convertView = inflater.inflate(R.layout.item_collection_product, parent, false);
            // Fills the holder's three @ViewInject fields from the newly inflated row.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductsBean product = data.get(position);
        // The first image is preferred; getImage is used when it is empty.
        String imgUrl = StringUtil.isEmpty(product.getFirst_img()) ? product.getImage() : product.getFirst_img();
        ImageUtils.display(holder.mProductImage, imgUrl);
        holder.mProductName.setText(product.getName());
        // With a special price the original price is struck through and the special price
        // follows in red, e.g. "¥ 100  ¥ 80".
        if (product.getSpecial() != null) {
            holder.mProductPrice.setText(StringUtil.getSpecialPrice(product.getPrice(), product.getSpecial(), "  "));
        } else {
            holder.mProductPrice.setText("¥ " + product.getPrice());
        }
        return convertView;
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so a null elem leaves the adapter empty; the elements are copied in,
     * so later changes to elem do not reach the adapter.
     */
    public void replaceAll(List<ProductsBean> elem) {
        data.clear();
        if (elem != null)
            data.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Inner class with no constructor of its own; its fields are set only by the inject call in
     * getView.
     */
    class ViewHolder {

        @ViewInject(R.id.imgView_collection_product_image)
        ImageView mProductImage;

        @ViewInject(R.id.tvView_collection_product_name)
        TextView mProductName;

        @ViewInject(R.id.tvView_collection_product_price)
        TextView mProductPrice;
    }
}
