/*
 * Binds each product line of an order confirmation into one row of item_order_inner_list, showing
 * the price after a yuan sign, the name, a colour/size label, the quantity and a thumbnail. The
 * class fills three SimpleBaseAdapter hooks: the row layout id, the holder factory, and
 * getItemData, which reads the line at the given position from the inherited data list.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.OrderConfirmBean;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderConfirmPreviewAdapter extends SimpleBaseAdapter<OrderConfirmBean.OrderConfirm.ProductsBean> {
	public OrderConfirmPreviewAdapter(Context context, List<OrderConfirmBean.OrderConfirm.ProductsBean> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_order_inner_list;
	}

	@Override
	public void getItemData(int position, View convertView, ViewHolder holder) {
		ViewItemHolder itemHolder = (ViewItemHolder) holder;
		OrderConfirmBean.OrderConfirm.ProductsBean dataBean = data.get(position);
		OrderConfirmBean.OrderConfirm.ProductsBean.OptionBean option = null;
		String productColor = dataBean.getColor();

		option = dataBean.getOption();
		// The price is joined to the sign as it comes, so no rounding or formatting is applied
		// here.
		itemHolder.mProductPrice.setText("￥" + dataBean.getPrice());
		itemHolder.mProductInsruct.setText(dataBean.getName());
		// getAttr returns null for a line without an option, and TextView.setText(null) then shows
		// empty text, which also clears whatever a recycled row showed before.
		itemHolder.mOrderProductColor.setText(getAttr(productColor, option));
		itemHolder.mOrderProductAmount.setText("数量" + dataBean.getQuantity());
		ImageUtils.display(itemHolder.mProductImgView, dataBean.getThumb());
	}

	private class ViewItemHolder extends ViewHolder {
		@ViewInject(R.id.tvView_order_amount)               public TextView mOrderProductAmount;
		@ViewInject(R.id.tvView_order_color)                public TextView mOrderProductColor;
		@ViewInject(R.id.imgView_order_photo)               public ImageView mProductImgView;
		@ViewInject(R.id.tvView_order_instruct)             public TextView  mProductInsruct;
		@ViewInject(R.id.tvView_order_price)                public TextView  mProductPrice;

		public ViewItemHolder(View convertView) {
			super(convertView);
		}
	}

	@Override
	public ViewHolder getVewHolder(View convertView) {
		return new ViewItemHolder(convertView);
	}


	/**
	 * The colour comes from the line and the size from the option. Returns null when option is null.
	 */
	public String getAttr(String Color, OrderConfirmBean.OrderConfirm.ProductsBean.OptionBean option) {
		// Example: colour "Red" with option size "M" gives 颜色[Red]/尺码[M]; a null colour or size
		// prints as the text "null".
		String productProductAttr = null;
		if (option != null) {
			String value = option.getSize();
			productProductAttr = "颜色[" + Color + "]/尺码[" + value + "]";
		}
		return productProductAttr;
	}
}
