/*
 * Binds invoice rows showing the title, a type label and a default marker, and hands every tap on
 * the default, delete or edit icon to the ItemViewClickCallBack given to the constructor. Each of
 * those icons is tagged with its row position, so the receiver can tell the row from the tag and
 * the action from the view's id.
 */
package cn.com.garrivo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.InvoiceBeans;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发票管理适配器
 */

public class InvoiceManagerAdapter extends SimpleBaseAdapter<InvoiceBeans.DataBean>{

	/**
	 * Receives the tapped icon itself; the row position is in its tag as an Integer.
	 */
	public interface ItemViewClickCallBack{
		void itemViewClickCallBack(View view);
	}
	private ItemViewClickCallBack itemViewClick;

	/**
	 * itemViewClick is called without a null check, so passing null here fails on the first tap.
	 */
	public InvoiceManagerAdapter(Context context, List<InvoiceBeans.DataBean> data, ItemViewClickCallBack itemViewClick) {
		super(context, data);
		this.itemViewClick = itemViewClick;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_invoice_list;
	}

	@Override
	public void getItemData(int position, View convertView, SimpleBaseAdapter<InvoiceBeans.DataBean>.ViewHolder holder) {
		ViewItemHolder itemHolder = (ViewItemHolder) holder;
		InvoiceBeans.DataBean dataBean = data.get(position);
		String is_default = dataBean.getIs_default();
		String title = dataBean.getTitle();
		String invoice_type = dataBean.getInvoice_type();
		String invoiceName = null;
		// invoice_type "1" is shown as 个人 and "2" as 单位; any other value sets null text.
		if ("1".equals(invoice_type)){
			invoiceName = "个人";
		}else if ("2".equals(invoice_type)){
			invoiceName = "单位";
		}
		// Only "1" and "0" set the marker icon; other values leave whatever the recycled view last
		// showed.
		if ("1".equals(is_default)){
			itemHolder.mSetDeafltInvoice.setImageResource(R.mipmap.icon_selected_circle);
		}else if ("0".equals(is_default)){
			itemHolder.mSetDeafltInvoice.setImageResource(R.mipmap.icon_unseleted_circle);
		}
		itemHolder.mSetDeafltInvoice.setTag(position);
		itemHolder.mDeleteInvoic.setTag(position);
		itemHolder.mEditInvoice.setTag(position);
		itemHolder.mCompanyName.setText(title);
		itemHolder.mInvoiceType.setText(invoiceName);
	}

	@Override
	public ViewHolder getVewHolder(View convertView) {
		return new ViewItemHolder(convertView);
	}

	/**
	 * item 布局初始化样式
	 */
	private class ViewItemHolder extends ViewHolder {

		@ViewInject(R.id.img_item_invoice_defaultsetting)
		public	ImageView mSetDeafltInvoice; //设置默认发票

		@ViewInject(R.id.tvView_item_invoice_name)
		public	TextView mCompanyName;

		@ViewInject(R.id.tvView_item_invoice_type)
		public TextView mInvoiceType;

		@ViewInject(R.id.img_item_invoic_delete)
		public ImageView mDeleteInvoic;

		@ViewInject(R.id.img_item_invoice_edit)
		public ImageView mEditInvoice;
		public ViewItemHolder(View convertView) {
			super(convertView);

		}

		@Event(value = {R.id.img_item_invoice_defaultsetting,R.id.img_item_invoic_delete,R.id.img_item_invoice_edit}, type = View.OnClickListener.class)
		private void onClick(View view) {
			 itemViewClick.itemViewClickCallBack(view);
		}
	}
}
