/*
 * Binds each shopping-cart product to a row of item_shopping_cart and turns row taps into cart
 * actions. getItemData fills the views from the bean at that position and stores the bean or its
 * cart id as view tags. The checkbox listener and the click handler in ViewItemHolder then read
 * their row data from the tapped view, not from a position. Checkbox changes and wish-list toggles
 * go to CoreController, with mCallBack receiving the results. Tapping the row, the update text or
 * the delete icon opens another activity with that row's data.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.DeleteAdSureActivity;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.UpdateShoppingCartActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.xutils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 购物车列表适配器
 */
public class ShoppingCartAdapter extends SimpleBaseAdapter<ShoppingCartListBeans.ProductCart.ProductsBean> {

    /**
     * Passed to DeleteAdSureActivity as the origin tag when a delete is requested from this list.
     */
    public static final String Action = "ShoppingCartAdapter";
    //存放要删除的购物车id列表的key
    public static final String DELETE_AD_KEY = "deletead";
    /**
     * Receives the results of the updateShoppingCart and productCollection requests made from the
     * rows.
     */
    private CallBack mCallBack;
    /**
     * 商品图片显示宽度
     */
    private static final float PRODUCT_IMAGE_WIDTH = 300;
    /**
     * 商品图片显示高度
     */
    private static final float PRODUCT_IMAGE_HEIGHT = 383;

    public ShoppingCartAdapter(Context context, CallBack callBack, List<ShoppingCartListBeans.ProductCart.ProductsBean> data) {
        super(context, data);
        mCallBack = callBack;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_shopping_cart;
    }

    @Override
    public void getItemData(final int position, View convertView, ViewHolder holder) {
        ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
        // The bean at this position supplies every value below. Its selected field must be a
        // numeric string, because it is parsed with Integer.parseInt, and 1 counts as selected.
        ShoppingCartListBeans.ProductCart.ProductsBean productsBean = data.get(position);
        //图像
        ImageUtils.display(viewItemHolder.mProdutsImgView, productsBean.getThumb());
        //品牌
        viewItemHolder.mProdutsBrandView.setText(productsBean.getMname());


        viewItemHolder.mProdutsPriceView.setText("￥ " + productsBean.getPrice());
        viewItemHolder.mProdutsNameView.setText(productsBean.getName());

        viewItemHolder.mIsSelectView.setSelected(Integer.parseInt(productsBean.getSelected()) == 1);
        String productSize = "";
        // Only the first option is shown as the size. With a null or empty option list, the size
        // part is an empty string.
        if (productsBean.getOption() != null && productsBean.getOption().size() != 0) {
            productSize = productsBean.getOption().get(0).getValue();
        }
        viewItemHolder.mProductColor2SizeView.setText(context.getString(R.string.shopping_cart_color2size, productsBean.getColor(), productSize));
        viewItemHolder.mProductNumberView.setText(context.getString(R.string.shopping_cart_number, productsBean.getQuantity()));

        viewItemHolder.mProductTotalPrice.setText("￥ " + productsBean.getTotal());


        setCollectionIcon(productsBean.getIs_wished(), viewItemHolder.mProductCollectionView);
        // Tags carry row data to the handlers. The collection, update and row views get the whole
        // bean, while the delete icon and the checkbox get only the cart id.
        viewItemHolder.mProductCollectionView.setTag(productsBean);
        viewItemHolder.mProductDelView.setTag(productsBean.getCart_id());
        // mIsSelectView and mProductSelectView are injected from the same id, so this call and the
        // setSelected call above act on one checkbox.
        viewItemHolder.mProductSelectView.setChecked(Integer.parseInt(productsBean.getSelected()) == 1);
        viewItemHolder.mProductSelectView.setTag(productsBean.getCart_id());

        viewItemHolder.mUpdateCartView.setTag(productsBean);

        viewItemHolder.mLayout.setTag(productsBean);

        //状态改变
        viewItemHolder.mProductSelectView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user presses go on. A recycled view may still hold an earlier row's
                // listener when the setChecked call above runs, and this check keeps that call
                // from sending a request.
                if (buttonView.isPressed()) {
                    String cartIds = buttonView.getTag() + "";
                    CheckBox checkBox = (CheckBox) buttonView;
                    // Checking sends every cart id already marked selected plus this one, comma
                    // separated: with ids 5 and 7 selected and 9 tapped, cartIds becomes "5,7,9".
                    // Unchecking sends only this row's id. Checking passes 0 as the second
                    // argument and unchecking passes 1.
                    if (isChecked) {
                        //拼接要提交的ID
                        StringBuilder ids = new StringBuilder();
                        List<ShoppingCartListBeans.ProductCart.ProductsBean> allDatas = getAll();
                        //先获取本来就已选中的
                        for (ShoppingCartListBeans.ProductCart.ProductsBean bean : allDatas) {
                            if ("1".equals(bean.getSelected())) {
                                ids.append(bean.getCart_id()).append(",");
                            }
                        }
                        //再加上当前这一项
                        ids.append(cartIds).append(",");
                        // Drops the trailing comma. At least one id has always been appended, so
                        // the length is never zero here.
                        ids.setLength(ids.length() - 1);
                        cartIds = ids.toString();
                    }
                    //选中状态改变
                    CoreController.getInstance().updateShoppingCart(cartIds, isChecked ? 0 : 1, null, null, mCallBack);
                }
            }
        });

    }

    /**
     * 设置收藏图标
     *
     * @param iswished 是否收藏，0：没收藏，1：已收藏
     * @param view     ImageView控件
     */
    public void setCollectionIcon(int iswished, ImageView view) {


        // Values other than 0 and 1 leave the current image unchanged.
        switch (iswished) {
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

    //存要删除的购物车id
    List<String> shopCartData;

    private class ViewItemHolder extends ViewHolder {

        public ViewItemHolder(View view) {
            super(view);
        }

        /**
         * 商品图片
         */
        @ViewInject(R.id.imgView_shopping_cart_prouct_logo)

        public ImageView mProdutsImgView;

        /**
         * 商品品牌
         */
        @ViewInject(R.id.textView_shopping_cart_brand)

        public TextView mProdutsBrandView;

        /**
         * 商品价格
         */
        @ViewInject(R.id.textView_shopping_cart_product_price)

        public TextView mProdutsPriceView;

        /**
         * 商品名称
         */
        @ViewInject(R.id.textView_shopping_cart_product_desc)

        public TextView mProdutsNameView;
        /**
         * 是否选中
         */
        @ViewInject(R.id.checkView_select_product)

        public CheckBox mIsSelectView;

        @ViewInject(R.id.textView_shopping_cart_product_color2size)
        public TextView mProductColor2SizeView;

        @ViewInject(R.id.textView_shopping_cart_product_number)
        public TextView mProductNumberView;

        @ViewInject(R.id.textView_shopping_cart_product_total_price)
        public TextView mProductTotalPrice;

        @ViewInject(R.id.imgView_shopping_cart_collection)
        public ImageView mProductCollectionView;

        @ViewInject(R.id.imgView_shopping_cart_del)
        public ImageView mProductDelView;

        @ViewInject(R.id.checkView_select_product)
        public CheckBox mProductSelectView;

        @ViewInject(R.id.textView_shopping_cart_update)
        public TextView mUpdateCartView;

        @ViewInject(R.id.layoutView_item_shopping_cart)
        public LinearLayout mLayout;

        /**
         * Handles taps on the row, the update text, the collection icon and the delete icon,
         * reading each row's data from the tapped view's tag. Casting context to Activity requires
         * the adapter to be built with an Activity context.
         */
        @Event({R.id.textView_shopping_cart_update, R.id.imgView_shopping_cart_collection, R.id.imgView_shopping_cart_del, R.id.container_coupon_history_view, R.id.layoutView_item_shopping_cart, R.id.imgView_shopping_cart_del})
        private void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutView_item_shopping_cart:
                    ShoppingCartListBeans.ProductCart.ProductsBean productsBean = (ShoppingCartListBeans.ProductCart.ProductsBean) view.getTag();
                    if (productsBean != null) {
                        ProductDetailActivity.forwartProductDetailActivity((Activity) context, productsBean.getProduct_id());
                    }

                    break;
                case R.id.textView_shopping_cart_update:
                    productsBean = (ShoppingCartListBeans.ProductCart.ProductsBean) view.getTag();
                    if (productsBean != null) {
                        UpdateShoppingCartActivity.forwartUpdateShoppingCartActivity(productsBean, (Activity) context);
                    }

                    break;
                case R.id.imgView_shopping_cart_collection:
                    productsBean = (ShoppingCartListBeans.ProductCart.ProductsBean) view.getTag();
                    if (productsBean != null) {
                        String productId = productsBean.getProduct_id();
                        // A product that is not yet wished (is_wished 0) is added to the
                        // collection, and any other value deletes it. The icon is not changed
                        // here; the outcome goes to mCallBack.
                        CoreController.getInstance().productCollection(null, productId,
                                MyCollectionActivity.CollctionType.PRODUCT, productsBean.getIs_wished() == 0 ?
                                        MyCollectionActivity.CollctionAction.ADD : MyCollectionActivity.CollctionAction.DELETE, mCallBack);
                    }

                    break;
                case R.id.imgView_shopping_cart_del:
                    //跳转到删除确认页面
                    String cartId = view.getTag() + "";
                    // A new one-element list holding this cart id replaces shopCartData. It is
                    // passed, with Action as the origin, to the delete confirmation screen.
                    shopCartData = new ArrayList<>();
                    shopCartData.add(cartId);
                    Intent intent = new Intent();
                    intent.putExtra(DELETE_AD_KEY, (Serializable) shopCartData);
                    DeleteAdSureActivity.forwardDeleteAdSureActivity((Activity) context, (Serializable) shopCartData, Action);
                    break;
            }
        }
    }
}
