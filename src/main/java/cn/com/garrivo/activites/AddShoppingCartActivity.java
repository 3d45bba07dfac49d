/*
 * Lets the user pick a colour, size and quantity before a product goes into the cart.
 * forwartProductAttrFilterActivity passes the product detail in the intent; initData reads it
 * back, shows image, brand and name, and asks CoreController for the product's options. The shared
 * callBack stores the colour and size lists and preselects the first of each, and onClick reuses
 * one OptionsPickerView over either list, adjusts the count, and on confirm sends the add-to-cart
 * request through the same callBack. On success it calls
 * ActivityManager.retain(MainActivity.class) and posts an AnyEvent carrying a new
 * ShoppingCartFrament for EventBus subscribers.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.ProductOptionBeans;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.frament.ShoppingCartFrament;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.AnyEvent;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.util.task.BackForeTask;
import cn.com.garrivo.xutils.ImageUtils;

import com.bigkoo.pickerview.OptionsPickerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加入购物车、立即购买属性筛选页面
 *
 */
@ContentView(R.layout.activity_add_shopping_cart)
public class AddShoppingCartActivity extends BaseActivity {
    // 商品详细的key
    private static final String PRODUCTINFO = "PRODUCTINFO";

    // 商品图片宽度、高度 将产品图片尺寸设定为屏幕的一半,长高一样
    public static int PRODUCT_IMAGE_WIDTH = 0;
    /**
     * Both are static and stay 0 until initData runs; each new instance overwrites them.
     */
    public static int PRODUCT_IMAGE_HEIGHT = 0;

    // 产品的logo
    @ViewInject(R.id.imView_shopping_cart_logo)
    private ImageView mShopLogoView;

    // 产品描述
    @ViewInject(R.id.txtView_shopping_cart_name)
    private TextView mProductNameView;

    // 品牌
    @ViewInject(R.id.txtView_shopping_cart_brand)
    private TextView mProductBrandView;

    // 颜色
    @ViewInject(R.id.txtView_add_shopping_cart_attr_color)
    private TextView mProductOptionColorView;

    // 尺码
    @ViewInject(R.id.txtView_add_shopping_cart_attr_size)
    private TextView mProductOptionSizeView;

    // 数量
    @ViewInject(R.id.txtView_add_shopping_product_count)
    private TextView mProductSelectCountView;

    // 产品详情
    private ProductsDetailBean.DataBean mProductDetailBean;

    // 颜色数据信息
    private ArrayList<ProductOptionBeans.ProductOption.ColorBean> mProductOptionColor;

    // 尺码数据信息
    private ArrayList<ProductOptionBeans.ProductOption.SizeBean> mProductOptionSize;

    // 颜色-选择的信息
    private ProductOptionBeans.ProductOption.ColorBean mSelectOptionColor;

    // 尺码-选择的信息
    private ProductOptionBeans.ProductOption.SizeBean mSelectOptionSize;

    // 颜色尺码选取
    private OptionsPickerView mProductOptions;

    /**
     * 跳转到属性筛选页面
     * @param productDetailBean
     * @param fromActivity
     */
    public static void forwartProductAttrFilterActivity(ProductsDetailBean.DataBean productDetailBean, Activity fromActivity) {
        Intent tIntent = new Intent(fromActivity, AddShoppingCartActivity.class);
        // initData reads this back with getSerializableExtra under the same key, so the bean must
        // travel as a Serializable extra.
        tIntent.putExtra(PRODUCTINFO, productDetailBean);
        fromActivity.startActivity(tIntent);
    }

    @Override protected void initData() {
        //设置产品的宽和高
        PRODUCT_IMAGE_WIDTH = GlobalTools.getScreenSize(this)[0] / 2;
        PRODUCT_IMAGE_HEIGHT = PRODUCT_IMAGE_WIDTH;

        // 初始化颜色/尺码选择器
        mProductOptions = new OptionsPickerView(this);

        // Precondition: the screen must be started through forwartProductAttrFilterActivity, or
        // this extra is absent and the bean is null.
        mProductDetailBean = (ProductsDetailBean.DataBean) getIntent().getSerializableExtra(PRODUCTINFO);

        // logo的初始化
        productLogoParams();
        // 展示商品的logo地址
        String image = mProductDetailBean.getImages().get(mProductDetailBean.getImages().size() - 1).getPopup();
        // image is the popup URL of the last entry in getImages, so the product needs at least one
        // image for size() - 1 to be a valid index.
        ImageUtils.display(mShopLogoView, image, true, PRODUCT_IMAGE_HEIGHT);

        // 品牌信息
        String productBrand = mProductDetailBean.getManufacturer();
        mProductBrandView.setText(productBrand);

        // 描述信息
        String productDes = mProductDetailBean.getName();
        mProductNameView.setText(productDes);

        // The dialog stays up until productOptionListSuccess or productOptionListError hides it.
        showLoadingDialog();
        CoreController.getInstance().getProductOption(String.valueOf(mProductDetailBean.getProduct_id()), callBack);
    }

    /**
     * One CallBack serves both the option lookup and the add-to-cart request; each handled method
     * hides the loading dialog before anything else.
     */
    private CallBack callBack = new CallBack() {
        @Override public void productOptionListSuccess(ProductOptionBeans.ProductOption productOptions) {
            hideLoadingDialog();
            // The casts need getColor and getSize to return ArrayList instances at runtime;
            // setPicker below is given these lists.
            mProductOptionColor = (ArrayList<ProductOptionBeans.ProductOption.ColorBean>) productOptions.getColor();
            mProductOptionSize = (ArrayList<ProductOptionBeans.ProductOption.SizeBean>) productOptions.getSize();

            if (mProductOptionColor != null && !mProductOptionColor.isEmpty()) {//颜色
                // Preselects the first colour, when there is one, so confirm has a value to send.
                mSelectOptionColor = mProductOptionColor.get(0);
                mProductOptionColorView
                        .setText(mProductOptionColor == null ? mProductOptionColorView.getText() : mSelectOptionColor.getColor());
            }
            if (mProductOptionSize != null && !mProductOptionSize.isEmpty()) {//尺码
                // Preselects the first size in the same way.
                mSelectOptionSize = mProductOptionSize.get(0);
                mProductOptionSizeView
                        .setText(mSelectOptionSize == null ? mProductOptionSizeView.getText() : mSelectOptionSize.getOvdname());
            }
        }

        @Override public void productOptionListError(String errorMsg) {
            hideLoadingDialog();
            ToastUtil.shortToast(AddShoppingCartActivity.this, errorMsg);
        }

        // The posted AnyEvent pairs the confirm button's id with a fresh ShoppingCartFrament; the
        // BackForeTask is built with true and sleeps 150 ms in onBack, posting only in onFore.
        @Override public void addShoppingCartSuccess(UpdateGeneralBeans baseJsonBeans) {
            hideLoadingDialog();
            ToastUtil.shortToast(AddShoppingCartActivity.this, getString(R.string.add_success));
            //默认进入购物车的fragment
            ActivityManager.retain(MainActivity.class);
            new BackForeTask(true) {
                @Override
                public void onFore() {
                    //进入到购物车fragment--发布事件，让他自行处理
                    EventBus.getDefault()
                            .post(new AnyEvent(R.id.btnView_add_shopping_cart_confirm, new ShoppingCartFrament()));
                }

                @Override
                public void onBack() {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        @Override public void addShoppingCartError(String errorMsg) {
            hideLoadingDialog();
            ToastUtil.shortToast(AddShoppingCartActivity.this, errorMsg);
        }
    };

    @Event(value = { R.id.txtView_add_shopping_cart_attr_size, R.id.txtView_add_shopping_cart_attr_color,
            R.id.imgView_less_add_product_number, R.id.imgView_add_product_number, R.id.layoutView_title_left0,
            R.id.imgView_add_shopping_cart_close, R.id.btnView_add_shopping_cart_confirm })
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgView_add_shopping_cart_close:
            ActivityManager.pop();
            break;
        case R.id.txtView_add_shopping_cart_attr_size:
            // Until productOptionListSuccess has filled the list it is null, so tapping size
            // before the options arrive opens nothing.
            if (mProductOptionSize != null) {
                mProductOptions.setPicker(mProductOptionSize);
                mProductOptions.setTitle(getString(R.string.size_select));
                mProductOptions.setCyclic(false);
                mProductOptions.show();
                // The same picker serves colour too, so setPicker, title and listener are replaced
                // on every open; options1 indexes the list just passed to setPicker, giving the
                // chosen SizeBean directly.
                mProductOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override public void onOptionsSelect(int options1, int option2, int options3) {
                        mSelectOptionSize = mProductOptionSize.get(options1);
                        mProductOptionSizeView.setText(mSelectOptionSize.getOvdname());
                    }
                });
            }
            break;
        case R.id.txtView_add_shopping_cart_attr_color:
            if (mProductOptionColor != null) {
                mProductOptions.setPicker(mProductOptionColor);
                mProductOptions.setTitle(getString(R.string.color_select));
                mProductOptions.setCyclic(false);
                mProductOptions.show();
                mProductOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes mProductOptionColor, the list set on the picker for
                        // this open.
                        mSelectOptionColor = mProductOptionColor.get(options1);
                        mProductOptionColorView.setText(mSelectOptionColor.getColor());
                    }
                });
            }
            break;
        case R.id.imgView_less_add_product_number:
            // The count view must hold plain integer text, or parseInt throws.
            int count = Integer.parseInt(mProductSelectCountView.getText().toString());
            count--;
            // Quantity never falls below 1: from 1 count becomes 0 and is bumped back to 1, while
            // from 3 it simply becomes 2.
            if (count == 0) {
                count++;
            }
            mProductSelectCountView.setText(String.valueOf(count));
            break;
        case R.id.imgView_add_product_number:
            int number = Integer.parseInt(mProductSelectCountView.getText().toString());
            // There is no upper limit here; stock is only checked on confirm.
            mProductSelectCountView.setText(String.valueOf(number + 1));
            break;
        case R.id.btnView_add_shopping_cart_confirm:
            // Nothing to send until a colour and a size are chosen.
            if (mSelectOptionColor == null || mSelectOptionSize == null) {
                // Colour is checked first, so with both missing the toast asks for a colour.
                ToastUtil.shortToast(this, mSelectOptionColor == null ? R.string.color_select : R.string.size_select);
                break;
            }
            String color = mSelectOptionColor.getProduct_id();// 颜色
            // The size is sent as option id and option value id joined by a comma, e.g. ids 12 and
            // 57 give "12,57"; the colour is sent as its product_id.
            String size = mSelectOptionSize.getProduct_option_id() + "," + mSelectOptionSize.getProduct_option_value_id();// 尺码
            // getQuantity is parsed as an integer; a value of 0 or less blocks the request with a
            // sold-out toast instead.
            if (Integer.parseInt(mSelectOptionSize.getQuantity()) <= 0) {
                ToastUtil.shortToast(this, "选择的尺寸已售罄");
            } else {
                showLoadingDialog();
                // The reply reaches addShoppingCartSuccess or addShoppingCartError on callBack,
                // which close the dialog shown just above.
                CoreController.getInstance().addShoppingCart(String.valueOf(mProductDetailBean.getProduct_id()), size,
                        color, mProductSelectCountView.getText().toString(), callBack);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sizes the logo view as a square whose sides are the full first entry of getScreenSize, e.g.
     * 1080 by 1080.
     */
    private void productLogoParams() {
        int screenWidth = GlobalTools.getScreenSize(this)[0];
        GlobalTools.setViewWidth2HeightByLayoutParams(
                mShopLogoView, screenWidth, screenWidth);
    }

    /**
     * Back first closes an open picker and consumes the key; only with the picker hidden does it
     * reach the default handling that leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果选择器在显示状态
        if (keyCode == KeyEvent.KEYCODE_BACK&& mProductOptions.isShowing()) {
            //隐藏选择器
            mProductOptions.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
