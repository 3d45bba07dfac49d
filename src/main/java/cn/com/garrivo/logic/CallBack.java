/*
 * Declares the listener that receives the outcome of the app's network calls. Most operations get
 * a pair of hooks: a success hook that takes the parsed response bean and an error hook that takes
 * a message string. Every method has an empty body and none is abstract, so a subclass overrides
 * only the hooks for the calls it makes, and every other hook does nothing. The class holds no
 * state and does not enforce any call order. Which hook fires, and on which thread, is decided by
 * the code that invokes it.
 */
package cn.com.garrivo.logic;

import cn.com.garrivo.beans.AdressBeans;
import cn.com.garrivo.beans.AdvBeans;
import cn.com.garrivo.beans.AreaBeans;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.BindPhoneBean;
import cn.com.garrivo.beans.BrowsingHistoryBeans;
import cn.com.garrivo.beans.CityBeans;
import cn.com.garrivo.beans.ConfirmOrderBeans;
import cn.com.garrivo.beans.CouponBeans;
import cn.com.garrivo.beans.HomeWaterFallBeans;
import cn.com.garrivo.beans.InspirationChildBean;
import cn.com.garrivo.beans.InspirationChildDetailBean;
import cn.com.garrivo.beans.InvoiceBeans;
import cn.com.garrivo.beans.ManufactureBean;
import cn.com.garrivo.beans.OrderConfirmBean;
import cn.com.garrivo.beans.PhoneCodeBean;
import cn.com.garrivo.beans.ProductCollectionBeans;
import cn.com.garrivo.beans.ProductManufacturerBeans;
import cn.com.garrivo.beans.ProductOptionBeans;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.beans.ProductsListBean;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.beans.ProvinceBeans;
import cn.com.garrivo.beans.ShopBrandBeans;
import cn.com.garrivo.beans.ShopClassify1Beans;
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.beans.UserOperatingBean;
import cn.com.garrivo.beans.VipBean;
import cn.com.garrivo.beans.WxPayBean;
import cn.com.garrivo.frament.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public abstract  class CallBack {

    /**
     * Login has only this failure hook in the class; no success counterpart is declared.
     */
    public void loginFailure(String rtMsg) {

    }
    public void registSuccess(UserOperatingBean.UserOperationg userOperationg) {

    }

    public void registFailure(String rtMsg) {

    }

    /**
     * Unlike the other success hooks, this one carries no payload, so an override that needs the
     * user's data has to obtain it separately, for example from the locally stored user info.
     */
    public void getUserInfoSuccess() {

    }
    public void getUserInfoError(String rtMsg) {

    }
    public void listHomeWaterFallSuccess(HomeWaterFallBeans homeWaterFallBeans) {

    }
    public void listHomeWaterFallError(String rtMsg) {

    }
    public void listShopCategorySuccess(ShopClassify1Beans shopClassify1Beans) {

    }
    public void listShopCategoryError(String rtMsg) {

    }
    public void listShopBrandSuccess(ShopBrandBeans shopBrandBeans) {

    }
    public void listShopBrandError(String rtMsg) {

    }
    public void giftListSuccess(InspirationChildBean GiftDetailBean) {

    }
    public void giftListError(String error) {

    }
    public void InspirationChildDetaiSunccess(InspirationChildDetailBean inspirationChildDetailBean) {

    }
    public void InspirationChildDetaiError(String error) {

    }
    /**
     * Several success hooks receive a nested type of the response bean (here
     * ProductsListBean.ProductsData) rather than the whole bean, so the caller unwraps the
     * response before invoking them; others, such as productDetailSuccess, get the full bean.
     */
    public void listProductSuccess(ProductsListBean.ProductsData productsDataBean) {

    }
    public void listProductError(String error) {

    }
    public void listProductAttributesSuccess(ProductsAttributesBean.ProductsAttributesData productAttributes) {

    }
    public void listProductAttributesError(String error) {

    }
    public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void productCollectionError(String error) {

    }
    public void productDetailSuccess(ProductsDetailBean productsDetailBean) {

    }
    public void productDetailError(String error) {

    }
    public void getPhoneCodeSuccess(PhoneCodeBean.PhoneCode phoneCode) {

    }
    public void getPhoneCodeError(String error) {

    }
    /**
     * The WX, QQ and WB login hooks are not uniform: only this one receives a BindPhoneBean, while
     * getWXLoginNoBindPhone and the QQ and WB variants receive just a string, and none of them has
     * a success hook here.
     */
    public void getWXNoBindPhoen(BindPhoneBean resp) {

    }
    public void getWXLoginError(String error) {

    }
    public void getWXLoginNoBindPhone(String error) {

    }
    public void getQQLoginError(String error) {

    }
    public void getQQLoginNoBindPhone(String error) {

    }
    public void getBindPhoneSuccess(BaseJsonBeans resp) {

    }
    public void getWBLoginNoBindPhone(String error) {

    }
    public void getWBLoginError(String error) {

    }

    public void getBindPhoneError(String error) {

    }
    public void personalEditError(String error) {

    }
    public void personalEditSuccess(BaseJsonBeans response) {

    }

    public void productManufacturerlListSuccess(ProductManufacturerBeans manufacturerBeans) {

    }
    public void productManufacturerlListError(String error) {

    }
    public void productManufacturerlDetailSuccess(ManufactureBean.Manufacture manufactureBean) {

    }
    public void productManufacturerlDetailError(String error) {

    }
    public void productOptionListSuccess(ProductOptionBeans.ProductOption productOptionBeans) {

    }
    public void productOptionListError(String error) {

    }
    /**
     * Cart add and edit report success with UpdateGeneralBeans rather than the BaseJsonBeans that
     * most other write operations use.
     */
    public void addShoppingCartSuccess(UpdateGeneralBeans response) {

    }
    public void addShoppingCartError(String error) {

    }
    public void editShoppingCartSuccess(UpdateGeneralBeans response) {

    }
    public void editShoppingCartError(String error) {

    }
    public void shoppingCartListSuccess(ShoppingCartListBeans.ProductCart productCart) {

    }
    public void shoppingCartListError(String error) {

    }
    /**
     * Unlike the other cart hooks, both methods of this pair take an int position before the
     * result, so one callback instance can tell which entry a reply belongs to; the meaning of the
     * index is set by whoever invokes the hook.
     */
    public void updateShoppingCartSuccess(int position, UpdateGeneralBeans response) {

    }
    public void updateShoppingCartError(int position, String error) {

    }
    public void getOrderConfirmSuccess(OrderConfirmBean.OrderConfirm orderConfirm) {

    }
    public void getOrderConfirmError(String error) {

    }
    public void checkOutConfirmSuccess(ConfirmOrderBeans.ConfirmOrder confirmOrder) {

    }
    public void checkOutConfirmError(String error) {

    }
    public void provinceListSuccess(ProvinceBeans provinceBeans) {

    }
    public void provinceListError(String error) {

    }
    public void cityListSuccess(CityBeans cityBeans) {

    }
    public void cityListError(String error) {

    }
    public void areasListSuccess(AreaBeans areaBeans) {

    }
    public void areasListError(String error) {

    }
    /**
     * Address writes (add, delete, set default, edit) report success with the generic
     * BaseJsonBeans, as the matching invoice writes do, while list reads get typed beans such as
     * AdressBeans and InvoiceBeans.
     */
    public void addAdressSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void addAdressError(String error) {

    }

    public void getAdressSuccess(AdressBeans adressBeans) {

    }
    public void getAdressError(String error) {

    }

    public void deleteAdressSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void deleteAdressError(String error) {

    }

    public void setDefultAdressSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void setDefulAdressError(String error) {

    }

    public void editAdressSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void editAdressError(String error) {

    }
    /**
     * The success hook also receives the OrderFragment.OrderStatus the list was fetched for, so
     * one callback can route results to the matching status list; the error hook gets only the
     * message and cannot tell which status failed.
     */
    public void getOrderListSucess(OrderFragment.OrderStatus orderStatus, ProductsOrderBeans productsOrderBeans) {

    }
    public void getOrderListError(String error) {

    }
    public void OrderCancleSucess(BaseJsonBeans baseJsonBeans) {

    }
    public void OrderCancleError(String error) {

    }
    public void confirmReceiptSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void confirmReceiptError(String error) {

    }

    public void addInvoiceSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void addInvoiceError(String error) {

    }

    public void getInvoiceSuccess(InvoiceBeans invoiceBeans) {

    }
    public void getInvoiceError(String error) {

    }
    public void deleteInvoiceSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void deleteInvoiceError(String error) {

    }

    public void setDefultInvoiceSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void setDefulInvoiceError(String error) {

    }
    public void editInvoiceSuccess(BaseJsonBeans baseJsonBeans) {

    }
    public void editDefulInvoiceError(String error) {

    }
    public void getChangePasswordSuccess(BaseJsonBeans response) {

    }
    public void getChangePasswordError(String error) {

    }
    public void findPasswordSuccess(BaseJsonBeans response) {

    }
    public void findPasswordError(String error) {

    }
    public void getFeedBackSuccess(BaseJsonBeans response) {

    }
    public void getFeedBackError(String error) {

    }
    public void getNickNameSuccess(BaseJsonBeans response) {

    }
    public void getNickNameError(String error) {

    }
    public void getBindTelPhoneSuccess(BaseJsonBeans response) {

    }
    public void getBindTelPhoneError(String error) {

    }
    public void getBindEmailSuccess(BaseJsonBeans response) {

    }
    public void getBindEmailError(String error) {

    }
    public void editUserBirthSuccess(BaseJsonBeans jsonBeans) {

    }
    public void editUserBirthError(String error) {

    }
    /**
     * Gender and header hooks are declared in crossed order: editUserGenderSuccess,
     * editUserHeaderError, editUserHeaderrSuccess (with a double r), then editUserGenderError, so
     * pair them by name, not by position.
     */
    public void editUserGenderSuccess(BaseJsonBeans jsonBeans) {

    }
    public void editUserHeaderError(String error) {

    }
    public void editUserHeaderrSuccess(BaseJsonBeans jsonBeans) {

    }
    public void editUserGenderError(String error) {

    }
    /**
     * Advertisements arrive as a ready ArrayList of AdvBeans.Adv rather than wrapped in a bean.
     */
    public void getAdvsSuccess(ArrayList<AdvBeans.Adv> data) {

    }
    public void getAdvsError(String error) {

    }

    public void getBrowsingHistorySuccess(BrowsingHistoryBeans data) {

    }
    public void getBrowsingHistoryError(String error) {

    }
    public void deleteBrowsingHistorySuccess(BaseJsonBeans data) {

    }
    public void deleteBrowsingHistoryError(String error) {

    }

    public void getCollectionListSuccess(ProductCollectionBeans data) {

    }
    public void getCollectionListError(String error) {

    }

    public void getVipLevelSuccess(VipBean data) {

    }
    public void getVipLevelError(String error) {

    }
    /**
     * This payment hook receives the raw String payload, whereas the WX payment hook below gets a
     * parsed WxPayBean.WxPay.
     */
    public void getPayAlipayInfoSuccess(String data) {

    }
    public void getPayAlipayInfoError(String error) {

    }
    public void getPayWxInfoSuccess(WxPayBean.WxPay data) {

    }
    public void getPayWxInfoError(String error) {

    }
    /**
     * The three coupon list hooks share the payload type List<CouponBeans.Coupon>; claiming a
     * coupon reports through couponGetSuccess with an UpdateGeneralBeans instead.
     */
    public void couponListSuccess(List<CouponBeans.Coupon> data) {

    }
    public void couponListError(String error) {

    }
    public void couponGetSuccess(UpdateGeneralBeans data) {

    }
    public void couponGetError(String error) {

    }
    public void couponListUserSuccess(List<CouponBeans.Coupon> data) {

    }
    public void couponListUserError(String error) {

    }
    public void couponListUserCartSuccess(List<CouponBeans.Coupon> data) {

    }
    public void couponListUserCartError(String error) {

    }

}
