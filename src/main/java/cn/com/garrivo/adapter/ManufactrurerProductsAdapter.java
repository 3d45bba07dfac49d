/*
 * Binds manufacturer product cells with image, name, raw price text and a collection checkbox,
 * sized for a two-column grid. Each holder sizes its image view once on creation from half the
 * screen width and a 300:383 ratio. The only tap handled is the checkbox: it sends an add or
 * delete request chosen from is_wish, and productCollectionCallBack flips is_wish on that bean and
 * redraws the list when the reply code is 0. The context must be an Activity because the screen
 * size lookups cast it.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 制造商商品列表
 */
public class ManufactrurerProductsAdapter extends SimpleBaseAdapter<ProductsBean> {
	// 图片高度和宽度比例
	private final static float PRODUCT_IMAGE_HEIGHT = 383f;
	private static final float PRODUCT_IMAGE_WIDTH = 300f;


	public ManufactrurerProductsAdapter(Context context, List<ProductsBean> data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_manufactrurer_listofgood;
	}

	@Override
	public void getItemData(int position, View convertView, SimpleBaseAdapter<ProductsBean>.ViewHolder holder) {
		ViewItemHolder itemHolder = (ViewItemHolder) holder;
		ProductsBean dataBean = data.get(position);
		int isWish = data.get(position).getIs_wish();
		setCollectionIcon(isWish,itemHolder.mProdutsCellectionView);
		String product_id = dataBean.getProduct_id();
		// Only a null first_img falls back to image; an empty string is passed on as the URL.
		String imgUrl = dataBean.getFirst_img() == null ? dataBean.getImage() : dataBean.getFirst_img();
		String price = dataBean.getPrice();
		String name = dataBean.getName();
		// The checkbox carries the position so onClick can find the bean for the row now shown.
		itemHolder.mProdutsCellectionView.setTag(position);
		int screenW = GlobalTools.getScreenSize((Activity) context)[0];
		int gridViewPading = GlobalTools.dip2px(context, 15);
		int imgViewWidth = (screenW / 2) - gridViewPading;
		// The decode width is half the cell width: with screenW 1080 and 45 px of padding, (540 -
		// 45) / 2 = 247.
		ImageUtils.display(itemHolder.mProdutsImgView,imgUrl,true,imgViewWidth/2);
		itemHolder.mProdutsName.setText(name);
		itemHolder.mProdutsPriceView.setText(price);
	}

	/**
	 * Values other than 0 and 1 leave the icon unchanged on a recycled view.
	 */
	public void setCollectionIcon(int isWish,ImageView view){
		switch (isWish){
			case 0:
				view.setImageResource(R.mipmap.checkbox_empty);
				break;
			case 1:
				view.setImageResource(R.mipmap.checkbox_ok);
				break;
		}
	}

	@Override
	public ViewHolder getVewHolder(View convertView) {
		return new ViewItemHolder(convertView);
	}

	/**
	 * item 布局初始化样式
	 */
	private class ViewItemHolder extends ViewHolder {

		@ViewInject(R.id.cbView_products_cellection)
		public ImageView mProdutsCellectionView; //收藏
		@ViewInject(R.id.tvView_products_name)
		public TextView mProdutsName; //商品名字
		@ViewInject(R.id.imgView_products_image)
		public ImageView mProdutsImgView; //商品图片
		@ViewInject(R.id.tvView_products_price)
		public TextView mProdutsPriceView; //商品价格

		public ViewItemHolder(View convertView) {
			super(convertView);
			resetWaterFallLogoW2H();
		}

		/**
		 * 设置图片长宽， 按照原图等比设置
		 */
		private void resetWaterFallLogoW2H() {
			int screenW = GlobalTools.getScreenSize((Activity) context)[0];
			int gridViewPading = GlobalTools.dip2px(context, 15);
			int imgViewWidth = (screenW / 2) - gridViewPading;
			float proportion = PRODUCT_IMAGE_WIDTH / PRODUCT_IMAGE_HEIGHT;
			// Width divided by the ratio gives the height: 495 / (300 / 383) truncates to 631 px.
			int imgViewHeight = (int) (imgViewWidth / proportion);
			GlobalTools.setViewWidth2HeightByLayoutParams(mProdutsImgView,imgViewWidth,imgViewHeight);
		}

		@Event(value = R.id.cbView_products_cellection,type = View.OnClickListener.class)
		private void onClick(View view) {
			ProductsBean productsBean = data.get((Integer) view.getTag());
			String productId = productsBean.getProduct_id();
			// is_wish 0 asks to add; any other value asks to delete.
			CoreController.getInstance().productCollection(null, productId, MyCollectionActivity.CollctionType.PRODUCT,
					productsBean.getIs_wish() == 0 ? MyCollectionActivity.CollctionAction.ADD : MyCollectionActivity.CollctionAction.DELETE,
					new productCollectionCallBack(productsBean));
		}
	}

	public class productCollectionCallBack extends CallBack{
		private ProductsBean productsBean;
		public productCollectionCallBack(ProductsBean productsBean) {
			this.productsBean = productsBean;
		}

		@Override
		public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
			int code = baseJsonBeans.getCode();
			// Code 0 flips is_wish only when it is 0 or 1 and rebinds all rows; any other code
			// shows a long failure toast.
			if (code==0){
				int is_wish = productsBean.getIs_wish();
				if (is_wish==1){
					productsBean.setIs_wish(0);
				}else if (is_wish==0){
					productsBean.setIs_wish(1);
				}
				notifyDataSetChanged();
			}else{
				Toast.makeText(context,"收藏失败",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void productCollectionError(String error) {
			// Errors are passed on to CallBack's own handling.
			super.productCollectionError(error);
		}
	}
}
