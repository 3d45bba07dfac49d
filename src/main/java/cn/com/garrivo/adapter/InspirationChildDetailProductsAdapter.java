/*
 * Binds product cells for a two-column grid: image, name, price and a collection checkbox per
 * ProductsBean. Each holder sizes its image view once when it is created, from half the screen
 * width and a fixed 300:383 ratio, and getItemData then fills it for whichever row is shown. The
 * cell tap opens the product detail screen, and the checkbox tap sends an add or delete collection
 * request whose ProductCollectionCallBack flips is_wish on the same bean and redraws the list. Row
 * positions travel through view tags, and the context must be an Activity because screen size and
 * navigation cast it.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 灵感详情商品列表适配器
 */

public class InspirationChildDetailProductsAdapter extends SimpleBaseAdapter<ProductsBean> {

	// 图片高度和宽度比例
	private final static float PRODUCT_IMAGE_HEIGHT = 383f;
	private static final float PRODUCT_IMAGE_WIDTH = 300f;
	private	MyCollectionActivity.CollctionType collctionType = MyCollectionActivity.CollctionType.PRODUCT;
	private MyCollectionActivity.CollctionAction collctionAction = MyCollectionActivity.CollctionAction.ADD;
	/**
	 * -1 means no left margin override; only the three-argument constructor sets another value,
	 * and getVewHolder applies it.
	 */
	private int mLeftMargin=-1;
	public InspirationChildDetailProductsAdapter(Context context, List<ProductsBean> data) {
		super(context, data);
	}

	public InspirationChildDetailProductsAdapter(Context context, List<ProductsBean> data,int leftMargin) {
		super(context, data);
		this.mLeftMargin=leftMargin;
	}

	@Override
	public int getItemResource() {
		return R.layout.item_inspirationchilddetail_listofgood;
	}

	@Override
	public void getItemData(int position, View convertView, SimpleBaseAdapter<ProductsBean>.ViewHolder holder) {
		ViewItemHolder itemHolder = (ViewItemHolder) holder;
		ProductsBean dataBean = data.get(position);
		setCollectionIcon(data.get(position).getIs_wish(),itemHolder.mProdutsCellectionView);
		itemHolder.mProdutsCellectionView.setTag(position);
		String imgUrl;
		// first_img is preferred; a first_img that StringUtil.isEmpty rejects falls back to image.
		if(StringUtil.isEmpty(dataBean.getFirst_img())){
			imgUrl = dataBean.getImage();
		}else{
			imgUrl=dataBean.getFirst_img();
		}
		int screenW = GlobalTools.getScreenSize((Activity) context)[0];
		int gridViewPading = GlobalTools.dip2px(context, 15);
		// Example: screenW 1080 and 15 dp converting to 45 px give 540 - 45 = 495, and 495 / 2 =
		// 247 is passed to ImageUtils.display.
		int imgViewWidth = (screenW / 2) - gridViewPading;
		ImageUtils.display(itemHolder.mProdutsImgView,imgUrl,true,imgViewWidth/2);
		itemHolder.mProdutsName.setText(dataBean.getName());
		// With a special price the text has two lines: the original price struck through and the
		// special price in red.
		if(dataBean.getSpecial()!=null){
			itemHolder.mProdutsPriceView.setText(StringUtil.getSpecialPrice(dataBean.getPrice(),dataBean.getSpecial(),"\n"));
		}else{
			itemHolder.mProdutsPriceView.setText("¥ " + dataBean.getPrice());
		}

		// The container carries the position too, for the tap that opens the detail screen.
		itemHolder.mLayoutView.setTag(position);
	}

	/**
	 * Only 0 and 1 change the image; any other value leaves it as it was, so a recycled view keeps
	 * the icon of the row it last showed.
	 */
	public void setCollectionIcon(int isWish, ImageView view){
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
		ViewItemHolder holder = new ViewItemHolder(convertView);
		// The cast requires the container's layout params to be RelativeLayout params; the margin
		// is set once per new holder and stays with it when the holder is reused.
		if (mLeftMargin != -1){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mLayoutView.getLayoutParams();
			params.leftMargin = mLeftMargin;
			holder.mLayoutView.setLayoutParams(params);
		}
		return holder;
	}

	/**
	 * Maps is_wish to collctionAction, 0 to ADD and 1 to DELETE; other values keep the current
	 * action.
	 */
	public void setCollectionAction(int isWish){
		switch (isWish){
			case 0:
				collctionAction = MyCollectionActivity.CollctionAction.ADD;
				break;
			case 1:
				collctionAction = MyCollectionActivity.CollctionAction.DELETE;
				break;
		}
	}

	/**
	 * item 布局初始化样式
	 */
	private class ViewItemHolder extends ViewHolder {
		@ViewInject(R.id.rlView_products_container)
		public RelativeLayout mLayoutView;
        @ViewInject(R.id.cbView_products_cellection )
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
			// Height follows the 300:383 width-to-height ratio: with the 495 px width from the
			// example above, proportion is about 0.783 and 495 / 0.783 truncates to 631 px.
			int imgViewHeight = (int) (imgViewWidth / proportion);
			GlobalTools.setViewWidth2HeightByLayoutParams(mProdutsImgView,imgViewWidth,imgViewHeight);
		}
		@Event({R.id.rlView_products_container, R.id.cbView_products_cellection})
		private void onClick(View view) {
			switch (view.getId()){
				case R.id.cbView_products_cellection:
					ProductsBean productsBean = data.get((Integer) view.getTag());
					String productId = productsBean.getProduct_id();
					// The action comes from the bean's current is_wish, 0 adds and anything else
					// deletes; the bean itself is handed to the callback so the reply updates that
					// object without looking up a position again.
					CoreController.getInstance().productCollection(null, productId, MyCollectionActivity.CollctionType.PRODUCT, productsBean.getIs_wish() == 0 ?
							MyCollectionActivity.CollctionAction.ADD : MyCollectionActivity.CollctionAction.DELETE,
							new ProductCollectionCallBack(productsBean));
					break;
				case R.id.rlView_products_container:
					ProductsBean product = data.get((Integer) view.getTag());
					if (product!=null){
						ProductDetailActivity.forwartProductDetailActivity((Activity) context,product.getProduct_id());
					}
					break;
			}

		}
	}



	/**
	 * Holds the bean the request was made for; only the success path acts on it.
	 */
	public class ProductCollectionCallBack extends CallBack{
		private ProductsBean productsBean;
		public ProductCollectionCallBack(ProductsBean productsBean) {
			this.productsBean = productsBean;
		}
		@Override
		public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
			int code = baseJsonBeans.getCode();
			// Code 0 means the change was accepted: is_wish flips between 0 and 1 and
			// notifyDataSetChanged rebinds every cell so the checkbox redraws; any other code
			// leaves the bean unchanged and shows a long toast.
			if (code==0){
				switch (productsBean.getIs_wish()){
					case 0:
						productsBean.setIs_wish(1);
						break;
					case 1:
						productsBean.setIs_wish(0);
						break;
				}
				notifyDataSetChanged();
			}else{
				Toast.makeText(context,"收藏失败",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void productCollectionError(String error) {

		}
	}
}
