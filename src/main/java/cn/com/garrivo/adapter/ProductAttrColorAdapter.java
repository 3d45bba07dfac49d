/*
 * Lists colour options as tappable rows and keeps a multi-selection keyed by each row's product
 * id, not by the colour text, copied from the caller at construction. A tap toggles one id,
 * allSelect fills the selection with every row's id, clearSelectIds empties it, and each of these
 * redraws the list. getSelectIds hands out the live list. Rows that share a product id select and
 * deselect together.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ProductsAttributesBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ProductAttrColorAdapter extends SimpleBaseAdapter<ProductsAttributesBean.ProductsAttributesData.ColorBean> implements View.OnClickListener{

    private int mLocationPosition = -1; // 保存定位item

    private List<String> mFriendsSections = new ArrayList<>(); // 存放存在的汉语拼音首字母
    private List<Integer> mFriendsPositions = new ArrayList<>(); // 存放首字母在listview中位置

    private LayoutInflater inflater;
    private List<String> mSelectIds; // 选择的颜色,如果有多着，商品去重

    public ProductAttrColorAdapter(Context context, List<ProductsAttributesBean.ProductsAttributesData.ColorBean> data, List<String> colorIds) {
        super(context, data);
        inflater = LayoutInflater.from(context);

        // 初始化值
        mSelectIds = new ArrayList<>(colorIds);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_product_attr_color2size_filter;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        ProductsAttributesBean.ProductsAttributesData.ColorBean colorBean = data.get(position);
        viewItemHolder.mColorAttrContentView.setText(colorBean.getColor());
        viewItemHolder.mColorAttrContentView.setTag(colorBean);
        // Both branches set the icon and the colour so a recycled row does not keep another
        // colour's state.
        if(mSelectIds.contains(colorBean.getProduct_id())){
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_product_filter_p);
            // Bounds must be set before setCompoundDrawables, or the icon draws at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewItemHolder.mColorAttrContentView.setCompoundDrawables(null,null,drawable,null);
            viewItemHolder.mColorAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_p));
        }else{
            viewItemHolder.mColorAttrContentView.setCompoundDrawables(null,null,null,null);
            viewItemHolder.mColorAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_n));
        }
        viewItemHolder.mColorAttrContentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtView_item_product_attr_color2size_context:
                ProductsAttributesBean.ProductsAttributesData.ColorBean colorBean = (ProductsAttributesBean.ProductsAttributesData.ColorBean) view.getTag();
                if(colorBean != null){
                    if(mSelectIds.contains(colorBean.getProduct_id())){
                        // remove(Object) drops one matching id. After allSelect, rows sharing an
                        // id leave duplicates, so one tap may leave the row still marked as
                        // selected.
                        mSelectIds.remove(colorBean.getProduct_id());
                    }else{
                        mSelectIds.add(colorBean.getProduct_id());
                    }
                }
                // Runs even when the tag is missing and only refreshes the rows.
                notifyDataSetChanged();
            break;
        }
    }

    private class ViewItemHolder extends ViewHolder {
        @ViewInject(R.id.txtView_item_product_attr_color2size_context)
        private TextView mColorAttrContentView;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }


    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }


    public List<String> getSelectIds() {
        // The live list; the caller sees later toggles and can change the selection directly.
        return mSelectIds;
    }


    public void allSelect(){
        // Cleared first, so repeated calls do not pile up ids. With null data the selection ends
        // empty and no redraw is requested.
        mSelectIds.clear();
        if(data != null){
            for(ProductsAttributesBean.ProductsAttributesData.ColorBean colorBean: data){
                mSelectIds.add(colorBean.getProduct_id());
            }
            notifyDataSetChanged();
        }
    }

    public void clearSelectIds() {
        mSelectIds.clear();
        notifyDataSetChanged();
    }
}
