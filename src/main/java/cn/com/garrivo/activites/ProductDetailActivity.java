/*
 * Shows one product's detail, identified by an id passed in the launching Intent. initData sizes
 * the image pager, attaches the empty adapters and requests the detail. productDetailSuccess
 * stores the returned bean and setUiData fills the price, name, manufacturer, description, video
 * state, wish icon and the horizontal grid of recommendations from it. Click handlers read that
 * stored bean and mIs_wish to open sharing, video, manufacturer, attribute and cart screens, or to
 * toggle the wish state. A successful toggle requests the detail again to refresh the page.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.adapter.ProductDetailDescriptAdapter;
import cn.com.garrivo.banner.AutoScrollViewPager;
import cn.com.garrivo.banner.CirclePageIndicator;
import cn.com.garrivo.banner.ImagePagerAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.StringUtil;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情页面
 */
@ContentView(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity{

	/**
	 * Created on the first setGridView call and refilled with replaceAll on later calls.
	 */
	private InspirationChildDetailProductsAdapter mInspirationChilDetailProduct;
	@ViewInject(R.id.svView_productdetail_container)
	private ScrollView mContainerView;
	@ViewInject(R.id.indicator)
	private CirclePageIndicator mProductShowImgIndicatorView;

	@ViewInject(R.id.viewPager)
	private AutoScrollViewPager mProductShowImgViewPager;
	@ViewInject(R.id.imgView_productdetail_video)
	private ImageView mVideoShowView;
	@ViewInject(R.id.imgView_productdetail_collection)
	private ImageView mCollectionShowView;//收藏图标
	private ImagePagerAdapter mBannerAdapter;// 图片展示的适配器
	@ViewInject(R.id.tvView_productdetail_price)
	private TextView mProductPriceShowView;//价格
	@ViewInject(R.id.tvView_productdetail_name)
	private TextView mProductNameShowView;//商品名称
	@ViewInject(R.id.imgView_productdetail_manufacturer)
	private ImageView mManufacturerLogoShowView;//商品生产商logo
	@ViewInject(R.id.tvView_productdetail_manufacturer)
	private TextView mManufacturerNameShowView;//商品供应商名称
	@ViewInject(R.id.tvView_productdetail_manufacturer_desc)
	private TextView mManufacturerDescShowView;//商品供应商介绍
	@ViewInject(R.id.lvView_productdetail_infomation)
	private ListView mProductImgShowView;//详图图片展示
	private ProductDetailDescriptAdapter mProductDetailAdapter;//详图展示的适配器
	@ViewInject(R.id.tvView_productdetail_likeamout)
	private TextView mLikeMoreAmoutView;//更多商品数
	@ViewInject(R.id.gvView_guessyou_like)
	private GridView mLikeProductList;//更多商品图片展示
	@ViewInject(R.id.hsView_productdetail_likeproductlist)
	private HorizontalScrollView mLikeMoreProductListView;
	@ViewInject(R.id.linear)
	private LinearLayout mLikeMoreProductCotainer;
	@ViewInject(R.id.llView_productdetail_manfacturer)
	private LinearLayout mManfacturerClickView;//商户点击
	@ViewInject(R.id.rlView_productdetail_infomation)
	private RelativeLayout mProductedtailInfoClickView;//商品详情点击
	@ViewInject(R.id.rlView_productdetail_video)
	private RelativeLayout mVideoClickView;//视频播放触发点击
	@ViewInject(R.id.rlView_productdetail_collection)
	private RelativeLayout mCollectionClickView;//收藏点击
	@ViewInject(R.id.rlView_productdetail_share)
	private RelativeLayout mShareClickView;//商品分享触发点击
	@ViewInject(R.id.tvView_productdetail_addshopping)
	private TextView mAddShoppingView;//添加购物车

	/**
	 * Video link from the detail; when empty, setViewPlayIcon disables the play area.
	 */
	private String mProductViewPath;
	/**
	 * Every collection request from this screen is sent with the product type.
	 */
	private MyCollectionActivity.CollctionType collctionType = MyCollectionActivity.CollctionType.PRODUCT;
	/**
	 * 1 means collected and 0 means not; setCollectionIcon leaves the icon as it is for any other
	 * value.
	 */
	private int mIs_wish;//是否收藏
	/**
	 * setCollectionAction sets it from mIs_wish: 0 gives ADD, 1 gives DELETE.
	 */
	private MyCollectionActivity.CollctionAction collctionAction = MyCollectionActivity.CollctionAction.ADD;
	private String productId;//商品Id
	private String mManufacturerId;//商户Id

	/**
	 * Extra key shared by the forwarding method and initData.
	 */
	private final static String PRODECT_ID = "prodectid";

	//商品详细的BEAN
	private ProductsDetailBean.DataBean productDetailBean;
	/**
	 * Recommended products from the detail; their count is shown and they fill the grid.
	 */
	List<ProductsBean> mRecommandList;// 商品推荐列表


    /**
     *
     * 描述:跳转到商品详细
     */
	public static void forwartProductDetailActivity(Activity fromActivity,
                                                    String productId) {
		// The product id travels as a String extra and is read back with getStringExtra.
		Intent tIntent = new Intent(fromActivity, ProductDetailActivity.class);
		tIntent.putExtra(PRODECT_ID, productId);
		fromActivity.startActivity(tIntent);
	}

    @Override
	protected void initData() {
		// Keeps the ListView inside the ScrollView from taking focus, which would otherwise scroll
		// the container toward the list.
		mProductImgShowView.setFocusable(false);
		mContainerView.smoothScrollTo(0, 0);
		// Scrolls to its current vertical offset; only the horizontal position changes.
		mLikeMoreProductListView.smoothScrollTo(0,
				mLikeMoreProductListView.getScrollY());
		// Runs before any data arrives, so the pager has its final size before images load.
		setViewPagerW2H();// 设置viewpager为正比例
		// The id is null if the extra is missing, and the StringUtil.isEmpty checks in onClick
		// then block most actions.
		productId = getIntent().getStringExtra(PRODECT_ID);
		mBannerAdapter = new ImagePagerAdapter(this, null);
		mProductShowImgViewPager.setAdapter(mBannerAdapter);
		mProductShowImgIndicatorView.setViewPager(mProductShowImgViewPager);
		mProductDetailAdapter = new ProductDetailDescriptAdapter(this, null);
		mProductImgShowView.setAdapter(mProductDetailAdapter);

		showLoadingDialog();
		//获取商品详细信息
		CoreController.getInstance().productDetail(productId, callBack);
	}

	/**
	 * 
	 * 设置更多喜欢商品的横向列表
	 * 
	 */
	private void setGridView(List<ProductsBean> productsBeen) {
		// item的个数
		int size = productsBeen.size();
		// 每个item的宽度为屏幕宽度的1/2减去30dp
		int mGridWidth = GlobalTools.getScreenSize(this)[0] / 2
				- GlobalTools.dip2px(this, 30);
		// The total grid width allows one spacing per item, e.g. a 1080 px wide screen at density
		// 3 gives 1080/2 - 90 = 450 px columns and 30 px spacing, so 4 items make 4 * 480 = 1920
		// px.
		int mHorizontalSpace = GlobalTools.dip2px(this, 10);

		// 计算gridView的总长度
		int gridviewWidth = size * (mGridWidth + mHorizontalSpace);
		// 设置gridView的参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLikeProductList.setLayoutParams(lp);
		mLikeProductList.setColumnWidth(mGridWidth);
		mLikeProductList.setHorizontalSpacing(mHorizontalSpace);
		mLikeProductList.setStretchMode(GridView.NO_STRETCH);// 设置不拉伸
		// One column per item keeps every item in a single row, which the HorizontalScrollView
		// then scrolls.
		mLikeProductList.setNumColumns(size);// 设置Item的个数
		if (null == mInspirationChilDetailProduct) {
			mInspirationChilDetailProduct = new InspirationChildDetailProductsAdapter(
					this, productsBeen);
			mLikeProductList.setAdapter(mInspirationChilDetailProduct);
		} else {
			mInspirationChilDetailProduct.replaceAll(productsBeen);
		}
	}

    /**
     * 描述:为自动轮播的ViewPager按固定比例设置宽高
     */
	public void setViewPagerW2H() {
		int imgViewWidth = GlobalTools.getScreenSize(this)[0];
		// Height is width divided by this ratio, e.g. 1080 px wide gives 1378.7, truncated by the
		// cast to 1378 px.
		float proportion = 0.78335375F;
		int imgViewHeight = (int) (imgViewWidth / proportion);

		ViewGroup.LayoutParams params = mProductShowImgViewPager
				.getLayoutParams();
		params.width = imgViewWidth;
		params.height = imgViewHeight;
		mProductShowImgViewPager.setLayoutParams(params);
	}

    /**
     *
     * @param productData 设置页面数据
     */
	public void setUiData(ProductsDetailBean.DataBean productData) {
		// Called both after the detail loads and after a successful wish toggle, so it must
		// overwrite every view it sets.
		mProductViewPath = productData.getVideo();
		setViewPlayIcon(mProductViewPath, mVideoClickView);// 设置播放图标
		mIs_wish = productData.getIs_wish();// 设置是否收藏
		setCollectionIcon(mIs_wish, mCollectionShowView);// 设置收藏图标
		mManufacturerId = productData.getManufacturer_id();// 设置商品厂商id
		// A non-null special price is shown in place of the regular price.
		mProductPriceShowView
				.setText("￥"
						+ (productData.getSpecial() == null ? productData
								.getPrice() : productData.getSpecial()));
		mProductNameShowView.setText(productData.getName());
		ImageUtils.displayScaling(mManufacturerLogoShowView,
				productData.getManufacturer_img(), GlobalTools.getScreenSize(
				this)[0] / 2);
		mManufacturerNameShowView.setText(productData.getManufacturer());
		mManufacturerDescShowView.setText(productData.getDesiger());

		// Also used on a refresh, so the old description rows are replaced rather than added to.
		mProductDetailAdapter.replaceAll(productData.getDescription());

		mRecommandList = productData.getProduct_recommand();
		// The count text is built from the list size, e.g. 3 items show "3件商品".
		mLikeMoreAmoutView.setText(mRecommandList.size() + "件商品");
		setGridView(mRecommandList);// 设置gridView;
	}

    @Event(value = {R.id.layoutView_title_left0, R.id.rlView_productdetail_collection,
            R.id.tvView_productdetail_addshopping, R.id.llView_productdetail_manfacturer,
            R.id.rlView_productdetail_infomation, R.id.rlView_productdetail_share,
            R.id.rlView_productdetail_video}, type = View.OnClickListener.class)
    private void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutView_title_left0:
			ActivityManager.pop();
			break;
		case R.id.rlView_productdetail_share:
			// Sharing is only offered once the detail has loaded.
			if (productDetailBean != null) {
				ShopShareActivity.forwartShopShareActivity(this,
						productDetailBean, ShopShareActivity.PRODUCT_SHARE);
			}
			break;
		case R.id.rlView_productdetail_video:// 视频
			// Opens the player only when the product id and the detail's video link are both
			// non-empty.
			if (!StringUtil.isEmpty(productId)
					&& !StringUtil.isEmpty(productDetailBean.getVideo())) {
				VideoPlayActivity.forwardVideoPlayActivity(
						productDetailBean.getVideo(), null, null, this);
			}
			break;
		case R.id.llView_productdetail_manfacturer:// 设计商
			if (!StringUtil.isEmpty(mManufacturerId)) {
				ProductManufacturerActivity
						.forwartProductManufacturerActivity(this,
								mManufacturerId);

			}
			break;
		case R.id.rlView_productdetail_infomation:// 商品信息
			if (!StringUtil.isEmpty(productId)) {
				// The attribute screen opens only when at least one attribute group exists.
				List<ProductsDetailBean.DataBean.AttributeGroupsBean> attrButeGroupList = productDetailBean
						.getAttribute_groups();
				if (attrButeGroupList != null && attrButeGroupList.size() != 0) {
					ProductInFomationActivity.forwartProductInfoActivity(this,
							attrButeGroupList);
				}
			}
			break;
		case R.id.rlView_productdetail_collection:// 收藏
			if (!StringUtil.isEmpty(productId)) {
				// The action sent is chosen from the current mIs_wish: 1 deletes the collection
				// entry and anything else adds one.
				setCollectionAction(mIs_wish);
				CoreController.getInstance().productCollection(null, productId,
						collctionType,
                        mIs_wish == 1 ? MyCollectionActivity.CollctionAction.DELETE
                        : MyCollectionActivity.CollctionAction.ADD, callBack);
			}
			break;
		case R.id.tvView_productdetail_addshopping:// 加入购物车
			if (!StringUtil.isEmpty(productId)) {
				// Passes the whole detail bean so the cart screen can use the product's data.
				AddShoppingCartActivity.forwartProductAttrFilterActivity(productDetailBean, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置收藏图标
	 * 
	 * @param isWish
	 *            是否收藏
	 * @param view
	 *            收藏图标
	 */
	public void setCollectionIcon(int isWish, ImageView view) {
		// Only 0 and 1 change the image.
		switch (isWish) {
		case 0:
			view.setImageResource(R.mipmap.checkbox_empty);

			break;
		case 1:
			view.setImageResource(R.mipmap.checkbox_ok);

			break;
		default:
			break;
		}
	}

	/**
	 * 根据是否收藏设置收藏操作
	 * 
	 * @param isWish
	 */
	public void setCollectionAction(int isWish) {// 设置收藏类型
		switch (isWish) {
		case 0:
			collctionAction = MyCollectionActivity.CollctionAction.ADD;
			break;
		case 1:
			collctionAction = MyCollectionActivity.CollctionAction.DELETE;
			break;
		default:
			break;
		}

	}

	/**
	 * 根据视屏路径是否存在设置播放图标样式
	 * 
	 * @param videoPath
	 *            视屏文件连接
	 * @param clickPlay
	 *            播放按扭
	 */
	public void setViewPlayIcon(String videoPath, RelativeLayout clickPlay) {// 设置播放状态
		// An empty link disables the play area and shows the non-playing icon.
		boolean isEmpty = StringUtil.isEmpty(videoPath);
		if (isEmpty) {
			clickPlay.setEnabled(false);
			mVideoShowView.setImageResource(R.mipmap.icon_video_display);
		} else {
			clickPlay.setEnabled(true);
			mVideoShowView.setImageResource(R.mipmap.icon_video_play);
		}
	}

    /**
     *网络请求回调
     */
	protected CallBack callBack = new CallBack() {
		@Override
		public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {

			// Flips the local wish flag and redraws at once, then asks the server for the detail
			// again so the page matches stored data.
			productDetailBean.setIs_wish(productDetailBean.getIs_wish() == 0 ? 1
					: 0);
			setUiData(productDetailBean);
			CoreController.getInstance().productDetail(productId, callBack); // 重新刷新页面ui
		}

		@Override
		public void productCollectionError(String error) {

		}

		@Override
		public void productDetailSuccess(ProductsDetailBean productsDetailBean) {
			hideLoadingDialog();
			// The image list is read from the response before the bean is stored, and then
			// replaces the banner's contents.
			List<ProductsDetailBean.DataBean.ImagesBean> mImages = productsDetailBean
					.getData().getImages();
			productDetailBean = productsDetailBean.getData();
			setUiData(productDetailBean);

			mBannerAdapter.replaceAll(mImages);// 设置广告条展示的数据

		}

		@Override
		public void productDetailError(String error) {

			// A failed detail request shows a toast and closes the screen, since nothing can be
			// displayed without it.
			ToastUtil.shortToast(ProductDetailActivity.this, "商品信息获取失败");
			hideLoadingDialog();
			ActivityManager.pop();
		}
	};




}
