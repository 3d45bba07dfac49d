/*
 * Shows one shopping-cart item handed over in the launching Intent and lets the user change its
 * quantity before saving it. forwartUpdateShoppingCartActivity stores the item as a Serializable
 * extra under PRODUCTINFO, and initData reads it back, sizes the logo and fills the brand, name,
 * quantity, size and color views. The plus and minus buttons edit the quantity text directly. The
 * confirm button sends that text and the item's cart id to CoreController.editShoppingCart. The
 * shared callBack then toasts the outcome and leaves through ActivityManager.pop() only on
 * success.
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
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.util.ToastUtil;
import cn.com.garrivo.xutils.ImageUtils;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_shopping_cart)
public class UpdateShoppingCartActivity extends BaseActivity {


    private static final String PRODUCTINFO = "PRODUCTINFO";
    private ArrayList<ProductOptionBeans.ProductOption.ColorBean> mProductOptionColor;
    private ArrayList<ProductOptionBeans.ProductOption.SizeBean> mProductOptionSize;
    private ProductOptionBeans.ProductOption.SizeBean mSelectOptionSize;
    private ProductOptionBeans.ProductOption.ColorBean mSelectOptionColor;
    private ShoppingCartListBeans.ProductCart.ProductsBean mProductCart;

    @ViewInject(R.id.imView_shopping_cart_logo)
    private ImageView mShopLogoView;
    @ViewInject(R.id.txtView_shopping_cart_brand)
    private TextView mProductBrandView;
    @ViewInject(R.id.txtView_shopping_cart_name)
    private TextView mProductNameView;
    @ViewInject(R.id.txtView_add_shopping_cart_attr_size)
    private TextView mProductOptionSizeView;
    @ViewInject(R.id.txtView_add_shopping_cart_attr_color)
    private TextView mProductOptionColorView;
    @ViewInject(R.id.txtView_add_shopping_product_count)
    private TextView mProductSelectCountView;

    private OptionsPickerView mProductOptions;

    /**
     * Set in initData to half the screen width, square; being public static, the most recently
     * initialised instance decides the value every reader sees.
     */
    public static int PRODUCT_IMAGE_WIDTH;
    public static int PRODUCT_IMAGE_HEIGHT;

    public static void forwartUpdateShoppingCartActivity(ShoppingCartListBeans.ProductCart.ProductsBean productDetailBean, Activity fromActivity) {

        Intent intent = new Intent(fromActivity, UpdateShoppingCartActivity.class);
        intent.putExtra(PRODUCTINFO, productDetailBean);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initData() {

        // Example: on a screen 1080 pixels wide this gives 540 for both width and height.
        PRODUCT_IMAGE_WIDTH = GlobalTools.getScreenSize(this)[0] / 2;
        PRODUCT_IMAGE_HEIGHT = PRODUCT_IMAGE_WIDTH;

        mProductOptions = new OptionsPickerView(this);

        mProductCart = (ShoppingCartListBeans.ProductCart.ProductsBean) getIntent().getSerializableExtra(PRODUCTINFO);
        productLogoParams();

        String image = mProductCart.getThumb();
        ImageUtils.display(mShopLogoView, image, true, PRODUCT_IMAGE_HEIGHT);
        String productBrand = mProductCart.getMname();
        mProductBrandView.setText(productBrand);
        String productName = mProductCart.getName();
        mProductNameView.setText(productName);
        mProductSelectCountView.setText(mProductCart.getQuantity());
        // Expects at least one option entry; the first entry's value is shown as the size, and an
        // empty list would throw here.
        mProductOptionSizeView.setText(mProductCart.getOption().get(0).getValue());
        mProductOptionColorView.setText(mProductCart.getColor());

    }

    @Event({R.id.txtView_add_shopping_cart_attr_color, R.id.imgView_add_shopping_cart_close, R.id.btnView_add_shopping_cart_confirm, R.id.imgView_less_add_product_number, R.id.txtView_add_shopping_cart_attr_size, R.id.imgView_add_product_number})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgView_add_shopping_cart_close:
                ActivityManager.pop();
                break;
            case R.id.imgView_less_add_product_number:
                // The count is read back from the view, so its text must stay a plain integer or
                // parseInt throws NumberFormatException.
                int countL = Integer.parseInt(this.mProductSelectCountView.getText().toString());
                // Pre-decrement then clamp keeps the floor at 1: text "1" becomes 0 and is reset
                // to 1, while "3" simply becomes 2.
                if (--countL == 0) {
                    countL = 1;
                }
                this.mProductSelectCountView.setText(String.valueOf(countL));
                break;
            case R.id.imgView_add_product_number:
                int count = Integer.parseInt(this.mProductSelectCountView.getText().toString());
                this.mProductSelectCountView.setText(String.valueOf(++count));
                break;
            case R.id.btnView_add_shopping_cart_confirm:
                // Only the cart id and the displayed count are sent; the size and color on screen
                // are not part of this request, and the reply arrives on callBack.
                CoreController.getInstance().editShoppingCart(mProductCart.getCart_id(), mProductSelectCountView.getText().toString(), callBack);
                break;

        }
    }

    private void productLogoParams() {
        int screenWidth = GlobalTools.getScreenSize(this)[0];
        // Gives the logo view square layout params equal to the full screen width, separate from
        // the half-width value passed when the image is loaded.
        GlobalTools.setViewWidth2HeightByLayoutParams(mShopLogoView, screenWidth, screenWidth);
    }

    /**
     * Success toasts and closes the screen; on error only the message is toasted and the screen
     * stays open, so the user can confirm again.
     */
    private CallBack callBack = new CallBack(){
        @Override
        public void editShoppingCartSuccess(UpdateGeneralBeans response) {
            ToastUtil.shortToast(UpdateShoppingCartActivity.this,"修改成功");

            ActivityManager.pop();
        }

        @Override
        public void editShoppingCartError(String error) {
            ToastUtil.shortToast(UpdateShoppingCartActivity.this,error);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first dismisses the options picker if it is showing and consumes the key, so only a
        // press with no picker open reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mProductOptions.isShowing()) {
            mProductOptions.dismiss();
            return true;
        }  
		return super.onKeyDown(keyCode, event);

    }
}
