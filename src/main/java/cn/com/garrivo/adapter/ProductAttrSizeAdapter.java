/*
 * Lists size options as tappable rows with a single selection held as an int option value id,
 * parsed from each bean's string id. The starting id comes from the constructor; an id that
 * matches no row leaves every row unselected. A tap makes that row the selected one and redraws;
 * tapping the selected row keeps it, so nothing here clears the choice. getSelectId returns the
 * current id.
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

public class ProductAttrSizeAdapter extends SimpleBaseAdapter<ProductsAttributesBean.ProductsAttributesData.SizeBean> implements View.OnClickListener {
    private String[] mDatas; // 联系人分组索引
    private int mLocationPosition = -1; // 保存定位item

    private List<String> mFriendsSections = new ArrayList<>(); // 存放存在的汉语拼音首字母
    private List<Integer> mFriendsPositions = new ArrayList<>(); // 存放首字母在listview中位置

    private LayoutInflater inflater;

    /**
     * The option value id of the chosen size, compared with each row's id parsed as an int.
     */
    private int mSelectId;

    public ProductAttrSizeAdapter(Context context, List<ProductsAttributesBean.ProductsAttributesData.SizeBean> data, int sizeSelect) {
        super(context, data);
        inflater = LayoutInflater.from(context);
        mSelectId = sizeSelect;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_product_attr_color2size_filter;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        ProductsAttributesBean.ProductsAttributesData.SizeBean sizeBean = data.get(position);
        viewItemHolder.mSizeAttrContentView.setText(sizeBean.getName());
        viewItemHolder.mSizeAttrContentView.setTag(sizeBean);
        // Parsed on every bind, so a non-numeric id throws NumberFormatException. Example:
        // sizeSelect 12 and a row with id "12" show the check icon.
        if (mSelectId == Integer.parseInt(sizeBean.getOption_value_id())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_product_filter_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewItemHolder.mSizeAttrContentView.setCompoundDrawables(null, null, drawable, null);
            viewItemHolder.mSizeAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_p));
        } else {
            // Resets the icon and colour so a recycled row loses an earlier selection look.
            viewItemHolder.mSizeAttrContentView.setCompoundDrawables(null, null, null, null);
            viewItemHolder.mSizeAttrContentView.setTextColor(ContextCompat.getColor(context, R.color.attr_select_n));
        }
        viewItemHolder.mSizeAttrContentView.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtView_item_product_attr_color2size_context:
                ProductsAttributesBean.ProductsAttributesData.SizeBean sizeBean = (ProductsAttributesBean.ProductsAttributesData.SizeBean) view.getTag();
                // Replaces the previous choice, so at most one row is marked after the redraw.
                mSelectId = Integer.parseInt(sizeBean.getOption_value_id());
                notifyDataSetChanged();
                break;
        }
    }

    private class ViewItemHolder extends ViewHolder {
        @ViewInject(R.id.txtView_item_product_attr_color2size_context)
        private TextView mSizeAttrContentView;

        public ViewItemHolder(View convertView) {
            super(convertView);
        }


    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    public int getSelectId() {
        return mSelectId;
    }

}
