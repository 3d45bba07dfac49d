/*
 * Binds each product of an order to a row of item_order_inner_list, showing its price, name, a
 * color and size line, its quantity and its image. getItemData reads the bean at the position and
 * builds the color and size text through getAttr.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class UnpaidChildAdapter extends SimpleBaseAdapter<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean> {

    public UnpaidChildAdapter(Context context, List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean> data) {
        super(context, data);
    }


    @Override
    public int getItemResource() {
        return R.layout.item_order_inner_list;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {

        ViewItemHolder itemHolder = (ViewItemHolder) holder;
        ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean dataBean = data.get(position);
        String productQuantity = dataBean.getQuantity();
        String color = dataBean.getColor();
        List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean.OptionBean> option = dataBean.getOption();
        String attr = getAttr(color, option);
        // Price gets a "￥" prefix and quantity gets a "数量" prefix, both with no space in between.
        itemHolder.mProductPrice.setText("￥"+dataBean.getPrice());
        itemHolder.mProductInsruct.setText(dataBean.getName());
        itemHolder.mOrderProductColor.setText(attr);
        itemHolder.mOrderProductAmount.setText("数量"+productQuantity);
        ImageUtils.display(itemHolder.mProductImgView,dataBean.getImage());

    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    //获取颜色和规格
    public String getAttr(String color, List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean.OptionBean> option
    ) {
        // Only the first option's value is used as the size, and a null or empty option list
        // leaves it empty. For color "Red" and first option "M" the result is "颜色[Red]/尺码[M]". A
        // null color is printed as "null" by string concatenation.
        String value = "";
        if (option != null && option.size() > 0) {
            ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean.OptionBean optionBean = option.get(0);
             value = optionBean.getValue();
        }

        return "颜色[" + color + "]/尺码[" + value + "]";
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.imgView_order_photo)
        public ImageView mProductImgView;

        @ViewInject(R.id.tvView_order_instruct)
        public TextView mProductInsruct;

        @ViewInject(R.id.tvView_order_color)
        public TextView mOrderProductColor;

        @ViewInject(R.id.tvView_order_amount)
        public TextView mOrderProductAmount;

        @ViewInject(R.id.tvView_order_price)
        public TextView mProductPrice;



        public ViewItemHolder(View view) {
            super(view);
        }

    }
}
