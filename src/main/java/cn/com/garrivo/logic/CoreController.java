/*
 * Turns screen-level requests into calls on the Protocol singleton and forwards each parsed result
 * or error text to the matching success or error method of a caller-supplied CallBack.
 * CoreController holds no fields; the state it touches lives elsewhere: the saved user record in
 * UserLogic, which the login, registration, binding and profile-refresh paths read and write, and
 * the order counts that getOrderList writes to AppCacheConstant. Several methods first map a
 * fragment or status enum to the id or keyword the server expects before sending. Login,
 * registration, social login and phone binding each save a partial user record and then call
 * getUserInfo, so their success reaches the caller as getUserInfoSuccess, and that save must come
 * first because getUserInfo reads it back. Most handlers check the callback for null before use,
 * but a few call it directly.
 */
package cn.com.garrivo.logic;

import android.content.Intent;

import cn.com.garrivo.activites.LoginActivity;
import cn.com.garrivo.activites.MyCollectionActivity;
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
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.beans.UserOperatingBean;
import cn.com.garrivo.beans.VipBean;
import cn.com.garrivo.beans.WxPayBean;
import cn.com.garrivo.constant.AppCacheConstant;
import cn.com.garrivo.frament.HomeMainFrament;
import cn.com.garrivo.frament.InspirationFrament;
import cn.com.garrivo.frament.OrderFragment;
import cn.com.garrivo.frament.ShopBrandMainFragment;
import cn.com.garrivo.protocol.Protocol;
import cn.com.garrivo.protocol.Request;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.Singlton;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method returns void and delivers its outcome only through the CallBack passed in;
 * nothing is returned to the caller or kept on the instance.
 */
public class CoreController {

    /**
     * Delegates to Singlton.getInstance with this class; since CoreController has no fields, every
     * instance behaves the same and callers may share the one returned here.
     */
    public static CoreController getInstance() {
        return Singlton.getInstance(CoreController.class);
    }

    /**
     * list home water fall
     *
     * @param framentType
     * @param pageId
     * @param callBack
     */
    public void listHomeWaterFall(HomeMainFrament.HomeChildFragmentType framentType, int pageId, final CallBack callBack) {
        // Starts at 1 so that a type not matched by any case below is sent with the same id as
        // WOMENFRAGMENT; for example MANFRAGMENT ends as 2 and LIFTSTYLEFRAGMENT as 3.
        int categoryId = 1;
        switch (framentType) {
            case WOMENFRAGMENT:
                categoryId = 1;
                break;
            case MANFRAGMENT:
                categoryId = 2;
                break;
            case LIFTSTYLEFRAGMENT:
                categoryId = 3;
                break;
        }
        // The mapped category id and the caller's page number go to Protocol unchanged; this
        // method adds no offset, so paging starts wherever the caller's first pageId does.
        Protocol.getInstance().homeWaterFall(categoryId, pageId, new Request.OnHttpParseResponse<HomeWaterFallBeans>() {
            @Override
            public void onSuccessResponse(HomeWaterFallBeans response) {
                // callBack is dereferenced without a null check here and in the error branch, so
                // this method needs a non-null callback, unlike most methods further down.
                callBack.listHomeWaterFallSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                // Only the error text is forwarded; the numeric code from Protocol is dropped, as
                // in almost every method of this class.
                callBack.listHomeWaterFallError(error);
            }
        });
    }

    /**
     * get shop category
     *
     * @param callBack
     */
    public void listShopClassify(final CallBack callBack) {
        // Takes no arguments; the whole classification result comes back as one ShopClassify1Beans
        // and is passed through untouched.
        Protocol.getInstance().listShopClassify(new Request.OnHttpParseResponse<ShopClassify1Beans>() {
            @Override
            public void onSuccessResponse(ShopClassify1Beans response) {
                callBack.listShopCategorySuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                callBack.listShopCategoryError(error);
            }
        });
    }

    /**
     * get brand information
     *
     * @param framentType
     * @param isBest
     * @param callBack
     */
    public void listShopBrand(ShopBrandMainFragment.ShopBrandMainFragmentType framentType, int isBest, final CallBack callBack) {
        // Brand type ids differ from the category ids listHomeWaterFall uses for the same enum
        // names: WOMENFRAGMENT becomes 20, MANFRAGMENT 59 and LIFTSTYLEFRAGMENT 75, while an
        // unmatched type keeps the starting value 1, which none of the cases produce.
        int typeId = 1;
        switch (framentType) {
            case WOMENFRAGMENT:
                typeId = 20;
                break;
            case MANFRAGMENT:
                typeId = 59;
                break;
            case LIFTSTYLEFRAGMENT:
                typeId = 75;
                break;
        }
        // isBest is forwarded as given; this layer neither checks nor converts it, so its allowed
        // values are whatever Protocol and the server accept.
        Protocol.getInstance().listShopBrand(typeId, isBest, new Request.OnHttpParseResponse<ShopBrandBeans>() {
            @Override
            public void onSuccessResponse(ShopBrandBeans response) {
                callBack.listShopBrandSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                // Only the error text is passed on; the typeId that was sent is not included, so a
                // caller with several tabs must track which one asked.
                callBack.listShopBrandError(error);
            }
        });
    }


    /**
     * get inspiration data
     *
     * @param type
     * @param callBack
     */
    public void giftList(InspirationFrament.InspirationFramentType type, final CallBack callBack) {
        // Starts as null, so a type outside the seven cases reaches Protocol as a null id rather
        // than a default; ALL maps to "0" and the rest count up to LookBook at "6".
        String event_type_id = null;
        switch (type) {
            case ALL:
                event_type_id = "0";
                break;
            case Exclusive:
                event_type_id = "1";
                break;
            case Collocation:
                event_type_id = "2";
                break;
            case GIFT:
                event_type_id = "3";
                break;
            case Recommended:
                event_type_id = "4";
                break;
            case Topic:
                event_type_id = "5";
                break;
            case LookBook:
                event_type_id = "6";
                break;
        }
        // The chosen id travels as a String, not an int, unlike the numeric ids sent by the two
        // methods above.
        Protocol.getInstance().giftList(event_type_id, new Request.OnHttpParseResponse<InspirationChildBean>() {
            @Override
            public void onSuccessResponse(InspirationChildBean response) {
                // From here on most handlers test callBack for null first, so a caller may fire
                // the request and ignore the result by passing null.
                if (null != callBack)
                    callBack.giftListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.giftListError(error);
            }
        });
    }


    /**
     * get inspiration data detail
     *
     * @param event_id
     * @param callBack
     */
    public void inspirationDetailList(String event_id, final CallBack callBack) {
        // event_id is passed through without checks; the detail reply is reported via
        // InspirationChildDetaiSunccess or InspirationChildDetaiError, spelled as they are on
        // CallBack.
        Protocol.getInstance().inspirationDetailList(event_id, new Request.OnHttpParseResponse<InspirationChildDetailBean>() {
            @Override
            public void onSuccessResponse(InspirationChildDetailBean response) {
                if (null != callBack)
                    callBack.InspirationChildDetaiSunccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.InspirationChildDetaiError(error);
            }
        });
    }

    /**
     * list product by category
     *
     * @param categoryId
     * @param sort
     * @param order
     * @param brand_id   brand id
     * @param sizeId     proudct size
     * @param callBack
     */
    public void listProductByCatetory(int categoryId, String sort, String order, String brand_id, int pageId, int sizeId, String colorId, int minPrice, int maxPrice, final CallBack callBack) {
        // All nine filter values are forwarded in the same order with no defaults or validation,
        // so the caller decides what an unset filter looks like, for example which sizeId or which
        // price pair means no limit.
        Protocol.getInstance().listProductByCatetory(categoryId, sort, order, brand_id, pageId, sizeId, colorId, minPrice, maxPrice, new Request.OnHttpParseResponse<ProductsListBean.ProductsData>() {
            @Override
            public void onSuccessResponse(ProductsListBean.ProductsData response) {
                // The callback receives the inner ProductsData type rather than the outer
                // ProductsListBean.
                if (null != callBack)
                    callBack.listProductSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.listProductError(error);
            }
        });
    }

    /**
     * get product filter attributes
     *
     * @param categoryId
     * @param callBack
     */
    public void listProductAttributes(int categoryId, final CallBack callBack) {
        // Only the category id is sent; the parsed ProductsAttributesData goes to
        // listProductAttributesSuccess without any filtering here.
        Protocol.getInstance().listProductAttributes(categoryId, new Request.OnHttpParseResponse<ProductsAttributesBean.ProductsAttributesData>() {
            @Override
            public void onSuccessResponse(ProductsAttributesBean.ProductsAttributesData response) {
                if (null != callBack)
                    callBack.listProductAttributesSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.listProductAttributesError(error);
            }
        });
    }


    /**
     * get product Detail
     * @param product_id
     * @param callBack
     */
    public void productDetail(String product_id, final CallBack callBack) {
        // product_id is a String here while listProductByCatetory takes a numeric category id; the
        // value is not parsed or checked before sending.
        Protocol.getInstance().productDetail(product_id, new Request.OnHttpParseResponse<ProductsDetailBean>() {
            @Override
            public void onSuccessResponse(ProductsDetailBean response) {
                if (null != callBack)
                    callBack.productDetailSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.productDetailError(error);
            }
        });
    }



    /**
     * product collection
     *
     * @param manufacturer_id
     * @param product_id
     * @param callBack
     */
    public void productCollection(String manufacturer_id, String product_id, MyCollectionActivity.CollctionType collctionType, MyCollectionActivity.CollctionAction collctionAction, final CallBack callBack) {
        // Collection changes need a logged-in user: when UserLogic has no saved record, the
        // request is never sent and the login screen is opened instead, and neither callback
        // method fires, so a caller waiting for a reply gets none.
        if (UserLogic.getDefaultUserInfo() == null) {
            // If no activity is current, nothing happens at all in the logged-out case; the Intent
            // is built from the same current activity that then starts it.
            if(ActivityManager.current() != null) {
                ActivityManager.current().startActivity(new Intent(
                        ActivityManager.current(), LoginActivity.class));
            }
        } else {
            // Both the kind of item and the action go through unchanged, so one method serves
            // every combination of the two MyCollectionActivity enums.
            Protocol.getInstance().productCollection(manufacturer_id, product_id, collctionType, collctionAction, new Request.OnHttpParseResponse<BaseJsonBeans>() {
                @Override
                public void onSuccessResponse(BaseJsonBeans response) {
                    // Reached only for a logged-in user; the reply is a generic BaseJsonBeans
                    // whatever action was requested.
                    if (null != callBack)
                        callBack.productCollectionSuccess(response);
                }

                @Override
                public void onErrorResponse(int code, String error) {
                    if (null != callBack)
                        callBack.productCollectionError(error);
                }
            });
        }
    }

    /**
     * get user browsing history list
     *
     * @param callBack
     */
    public void getBrowsingHistorynList(final CallBack callBack) {
        // Takes no user argument; which user's history comes back is left to Protocol.
        Protocol.getInstance().getBrowsingHistorynList(new Request.OnHttpParseResponse<BrowsingHistoryBeans>() {
            @Override
            public void onSuccessResponse(BrowsingHistoryBeans response) {
                if (null != callBack)
                    callBack.getBrowsingHistorySuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getBrowsingHistoryError(error);
            }
        });
    }

    /**
     * delete user browsing  list
     *
     * @param product_id
     * @param callBack
     */
    public void deleteBrowsingHistorynList(String product_id, final CallBack callBack) {
        // Deletes by product_id and reports a plain BaseJsonBeans; no follow-up fetch is made, so
        // the caller must reload the list itself.
        Protocol.getInstance().deleteBrowsingHistorynList(product_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.deleteBrowsingHistorySuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.deleteBrowsingHistoryError(error);
            }
        });
    }

    /**
     * login
     *
     * @param userName
     * @param password
     * @param callBack
     */
    public void login(String userName, String password, final CallBack callBack) {
        // On success the server's user id and mobile token are saved and a profile fetch follows;
        // the login reaches the caller only through that fetch.
        Protocol.getInstance().login(userName, password, new Request.OnHttpParseResponse<UserOperatingBean.UserOperationg>() {
            @Override
            public void onSuccessResponse(UserOperatingBean.UserOperationg response) {

                // Builds a fresh record holding just the id and token, so anything stored for a
                // previous user is replaced rather than merged.
                UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                userInfo.getInfo().setCustomer_id(String.valueOf(response.getId()));
                userInfo.getInfo().setMobile_token(String.valueOf(response.getMobile_token()));
                // Marked as bound up front; getUserInfo later saves a record whose isbind comes
                // from the server's reply instead.
                userInfo.setIsbind(true);
                // Must be saved before getUserInfo runs, because getUserInfo reads this record
                // back to copy the id and token onto the profile it receives.
                UserLogic.saveUserInfo(userInfo);
                // Passes the same callback on, so a successful login ends in getUserInfoSuccess,
                // or in getUserInfoError, which also clears the saved user.
                getUserInfo(callBack);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                // The failure is reported first and the saved user cleared afterwards; both happen
                // only when a callback was supplied.
                if (null != callBack) {
                    callBack.loginFailure(error);
                    UserLogic.clearUserInfo();
                }
            }
        });
    }


    /**
     * get user information
     *
     * @param callBack
     */
    public void getUserInfo(final CallBack callBack) {

        // Refreshes the profile and stores it as the saved user, keeping the id and token of the
        // record already saved; it is called directly and as the last step of every login,
        // registration and getBindPhone path in this class.
        Protocol.getInstance().getUserInfo(new Request.OnHttpParseResponse<UserInfoBean>() {
            @Override
            public void onSuccessResponse(UserInfoBean response) {
                // The profile object inside the response becomes the record to save, with the
                // bound flag taken from the outer response rather than from the profile.
                UserInfoBean.UserInfo userInfo = response.getData();
                userInfo.setIsbind(response.getIsbind());

                // Reads the record saved before this request, such as the minimal one written by
                // login or a social login.
                UserInfoBean.UserInfo info = UserLogic.getDefaultUserInfo();
                // Worked case: the saved record has id "42" and token "t1", and the fetched
                // profile has no basic info; a new basic-info block is created and receives id
                // "42" and token "t1", so the saved user stays identified.
                if (info != null && info.getInfo() != null) {
                    if(userInfo.getInfo() == null){
                        userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    }
                    // Whenever a saved record with basic info exists, its customer id replaces any
                    // id in the fetched profile.
                    userInfo.getInfo().setCustomer_id(info.getInfo().getCustomer_id());
                    // The token is copied only when one was saved, so a null saved token leaves
                    // whatever token the fetched profile carries.
                    if (info.getInfo().getMobile_token() != null) {
                        userInfo.getInfo().setMobile_token(info.getInfo().getMobile_token());
                    }
                }

                // Overwrites the saved user with the merged profile; when no record existed
                // beforehand the fetched profile is stored as it came.
                UserLogic.saveUserInfo(userInfo);

                // The success callback carries no data, so the refreshed user is only reachable
                // through the record just saved in UserLogic.
                if (null != callBack)
                    callBack.getUserInfoSuccess();
                }

            @Override
            public void onErrorResponse(int code, String error) {
                // A failed refresh clears the saved record before reporting, which also removes
                // the record a login path saved moments earlier; this happens only when a callback
                // is present.
                if (null != callBack) {
                    UserLogic.clearUserInfo();
                    callBack.getUserInfoError(error);
                }
            }
        });
    }

    /**
     * get email verification code
     *
     * @param email
     * @param callBack
     */
    public void getEmailVfCode(String email, final CallBack callBack) {
        // Email codes reuse the phone-code callbacks, so one screen can handle both kinds of code
        // with the same two methods.
        Protocol.getInstance().getEmailVfCode(email, new Request.OnHttpParseResponse<PhoneCodeBean.PhoneCode>() {
            @Override
            public void onSuccessResponse(PhoneCodeBean.PhoneCode response) {
                if (null != callBack)
                    callBack.getPhoneCodeSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getPhoneCodeError(error);
            }
        });
    }

    /**
     * get phone verification code
     *
     * @param tel
     * @param callBack
     */
    public void getCode(String tel, int type, final CallBack callBack) {
        // type is forwarded untouched; the set of valid values is defined by Protocol and the
        // server, not here.
        Protocol.getInstance().getCode(tel, type, new Request.OnHttpParseResponse<PhoneCodeBean.PhoneCode>() {
            @Override
            public void onSuccessResponse(PhoneCodeBean.PhoneCode response) {
                if (null != callBack)
                    callBack.getPhoneCodeSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getPhoneCodeError(error);
            }
        });
    }


    /**
     * get product list of a brand
     *
     * @param manufacturer_id
     * @param page_id
     * @param callBack
     */
    public void productManufacturerlList(String manufacturer_id, int page_id, final CallBack callBack) {
        // Brand product list paged by page_id, which is passed through as is with the brand id.
        Protocol.getInstance().productManufacturerlList(manufacturer_id, page_id, new Request.OnHttpParseResponse<ProductManufacturerBeans>() {
            @Override
            public void onSuccessResponse(ProductManufacturerBeans response) {
                if (null != callBack)
                    callBack.productManufacturerlListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.productManufacturerlListError(error);
            }
        });
    }


    /**
     * get product brand detail information
     */
    public void productManufacturerlDetail(String manufacturer_id, final CallBack callBack) {
        // The callback gets the single Manufacture entry rather than the outer ManufactureBean;
        // this layer does not check that the id exists.
        Protocol.getInstance().productManufacturerlDetail(manufacturer_id, new Request.OnHttpParseResponse<ManufactureBean.Manufacture>() {
            @Override
            public void onSuccessResponse(ManufactureBean.Manufacture response) {
                if (null != callBack)
                    callBack.productManufacturerlDetailSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.productManufacturerlDetailError(error);
            }
        });
    }

    /**
     * get user province list
     *
     * @param callBack
     */
    public void getProvinceList(final CallBack callBack) {
        // Top of a three-level lookup: getCityList takes a country_id and getAreasList a zone_id,
        // the same two id names that addAdress and editAdress send.
        Protocol.getInstance().getProvinceList(new Request.OnHttpParseResponse<ProvinceBeans>() {
            @Override
            public void onSuccessResponse(ProvinceBeans response) {
                if (null != callBack)
                    callBack.provinceListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.provinceListError(error);
            }
        });
    }

    /**
     * get user city
     *
     * @param country_id
     * @param callBack
     */
    public void getCityList(String country_id, final CallBack callBack) {
        // country_id is passed as given; an empty or unknown id is left for the server to reject.
        Protocol.getInstance().getCityList(country_id, new Request.OnHttpParseResponse<CityBeans>() {
            @Override
            public void onSuccessResponse(CityBeans response) {
                if (null != callBack)
                    callBack.cityListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.cityListError(error);
            }
        });
    }


    /**
     * get user city area
     *
     * @param zone_id
     * @param callBack
     */
    public void getAreasList(String zone_id, final CallBack callBack) {
        // Third level of the lookup, keyed by zone_id; the result arrives as AreaBeans untouched.
        Protocol.getInstance().getAreasList(zone_id, new Request.OnHttpParseResponse<AreaBeans>() {
            @Override
            public void onSuccessResponse(AreaBeans response) {
                if (null != callBack)
                    callBack.areasListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.areasListError(error);
            }
        });
    }

    /**
     * Add a shipping address
     *
     * @param address_1
     * @param city
     * @param country_id
     * @param defaultstr
     * @param firstname
     * @param sex
     * @param tel
     * @param zone_id
     * @param callBack
     */
    public void addAdress(String address_1,
                          String city,
                          String country_id,
                          String defaultstr,
                          String firstname,
                          String sex,
                          String tel,
                          String zone_id,
                          final CallBack callBack) {
        // All eight fields travel as Strings in this exact order; defaultstr is sent as text, so
        // the caller decides how the default flag is written.
        Protocol.getInstance().addAdress(address_1, city, country_id, defaultstr, firstname, sex, tel, zone_id,
                new Request.OnHttpParseResponse<BaseJsonBeans>() {
                    @Override
                    public void onSuccessResponse(BaseJsonBeans response) {
                        if (null != callBack)
                            callBack.addAdressSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(int code, String error) {
                        if (null != callBack)
                            callBack.addAdressError(error);
                    }
                });
    }


    /**
     * edit user nick name
     * @param firstname
     * @param callBack
     */
    public void editUserNickName(String firstname, final CallBack callBack) {
        // The nickname change goes through updateFirstname and reports through the generic
        // personalEdit callbacks, which bindUserTelPhone and bindUserEmail share, so a handler
        // cannot tell these three apart by method.
        Protocol.getInstance().updateFirstname(firstname, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.personalEditSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.personalEditError(error);
            }
        });
    }


    /**
     * Edit the shipping address
     * @param address_id
     * @param timestamp
     * @param address_1
     * @param city
     * @param country_id
     * @param defaultstr
     * @param firstname
     * @param sex
     * @param tel
     * @param zone_id
     * @param callBack
     */
    public void editAdress(String address_id,
                           String timestamp,
                           String address_1,
                           String city,
                           String country_id,
                           String defaultstr,
                           String firstname,
                           String sex,
                           String tel,
                           String zone_id,
                           final CallBack callBack) {
        // Same fields as addAdress plus address_id and timestamp, which come first; the order must
        // match Protocol.editAdress, since every field is a String and a swapped argument would
        // still compile.
        Protocol.getInstance().editAdress(address_id, timestamp, address_1, city, country_id, defaultstr, firstname, sex, tel, zone_id,
                new Request.OnHttpParseResponse<BaseJsonBeans>() {
                    @Override
                    public void onSuccessResponse(BaseJsonBeans response) {
                        if (null != callBack)
                            callBack.editAdressSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(int code, String error) {
                        if (null != callBack)
                            callBack.editAdressError(error);
                    }
                });
    }


    /**
     * Get a list of shipping address
     * @param callBack
     */
    public void getAdressList(final CallBack callBack) {
        // Fetches all of the user's addresses in one AdressBeans; there is no paging argument.
        Protocol.getInstance().getAdressList(new Request.OnHttpParseResponse<AdressBeans>() {
            @Override
            public void onSuccessResponse(AdressBeans response) {
                if (null != callBack)
                    callBack.getAdressSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getAdressError(error);
            }
        });
    }


    /**
     * Delete shipping address
     * @param address_id
     * @param callBack
     */
    public void deleteAdress(String address_id, final CallBack callBack) {
        // Removes one address by id; the list is not fetched again here.
        Protocol.getInstance().deleteAdress(address_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.deleteAdressSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.deleteAdressError(error);
            }
        });
    }


    /**
     * Set the default shipping address
     * @param address_id
     * @param callBack
     */
    public void setDefultAdress(String address_id, final CallBack callBack) {
        // Success goes to setDefultAdressSuccess but failure to setDefulAdressError, two
        // differently spelled CallBack methods that both have to be implemented.
        Protocol.getInstance().setDefultAdress(address_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.setDefultAdressSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.setDefulAdressError(error);
            }
        });
    }


    /**
     * add user invoice
     * @param title
     * @param invoice_type
     * @param callBack
     */
    public void addInvoice(String title, int invoice_type, final CallBack callBack) {
        // invoice_type is converted to its decimal text before sending, for example 2 becomes "2".
        Protocol.getInstance().addInvoice(title, String.valueOf(invoice_type), new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.addInvoiceSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.addInvoiceError(error);
            }
        });
    }

    /**
     * edit user invoice
     * @param invoice_id
     * @param title
     * @param invoice_type
     * @param callBack
     */
    public void editInvoice(String invoice_id, String title, int invoice_type, final CallBack callBack) {
        // Errors here go to editDefulInvoiceError while success goes to editInvoiceSuccess, so a
        // handler must implement both names to see both outcomes.
        Protocol.getInstance().editInvoice(invoice_id, title, String.valueOf(invoice_type), new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.editInvoiceSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.editDefulInvoiceError(error);
            }
        });
    }


    /**
     * Get the list of invoices of the user
     * @param callBack
     */
    public void getInvoiceList(final CallBack callBack) {
        // Lists the user's invoices with no arguments; the parsed InvoiceBeans is forwarded
        // untouched.
        Protocol.getInstance().getInvoiceList(new Request.OnHttpParseResponse<InvoiceBeans>() {
            @Override
            public void onSuccessResponse(InvoiceBeans response) {
                if (null != callBack)
                    callBack.getInvoiceSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getInvoiceError(error);
            }
        });
    }


    /**
     * delete user invoice
     * @param invoice_id
     * @param callBack
     */
    public void deleteInvoice(String invoice_id, final CallBack callBack) {
        // Deletes one invoice by id; no reload of the list is triggered here.
        Protocol.getInstance().deleteInvoice(invoice_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.deleteInvoiceSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.deleteInvoiceError(error);
            }
        });
    }


    /**
     * set default user invoice
     * @param invoice_id
     * @param callBack
     */
    public void setDefultInvoice(String invoice_id, final CallBack callBack) {
        // As with addresses, success and error use differently spelled names:
        // setDefultInvoiceSuccess and setDefulInvoiceError.
        Protocol.getInstance().setDefultInvoice(invoice_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.setDefultInvoiceSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.setDefulInvoiceError(error);
            }
        });
    }

    /**
     * Cancel the order
     * @param order_id
     * @param callBack
     */
    public void orderCancle(String order_id, final CallBack callBack) {
        // Cancels by order id; results arrive as OrderCancleSucess and OrderCancleError as spelled
        // on CallBack.
        Protocol.getInstance().orderCancle(order_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.OrderCancleSucess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.OrderCancleError(error);
            }
        });
    }

    /**
     * confirm receipt of an order
     * @param order_id
     * @param callBack
     */
    public void confirmReceipt(String order_id, final CallBack callBack) {
        // Confirms receipt by order id; neither the order list nor the counts that getOrderList
        // caches are refreshed here.
        Protocol.getInstance().confirmReceipt(order_id, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.confirmReceiptSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.confirmReceiptError(error);
            }
        });
    }


    /**
     * get order list
     * @param page
     * @param orderStatus
     * @param callBack
     */
    public void getOrderList(int page, final OrderFragment.OrderStatus orderStatus, final CallBack callBack) {
        // Maps the status tab to the keyword the server filters on, for example SHIPPED2 to
        // "shipped2"; a status with no case leaves type null, which is sent as is.
        String type = null;
        switch (orderStatus) {
            case ALL:
                type = "all";
                break;
            case UN_PAID:
                type = "unpaid";
                break;
            case CANCELED:
                type = "canceled";
                break;
            case PAID:
                type = "paid";
                break;
            case UN_SHIPPED:
                type = "unshipped";
                break;
            case SHIPPED:
                type = "shipped";
                break;
            case SHIPPED2:
                type = "shipped2";
                break;
            case FINISHED:
                type = "finished";
                break;
        }
        // orderStatus is final so the handler can read it later, both to choose a cache key and to
        // tell the caller which list this is.
        Protocol.getInstance().getOrderList(page, type, new Request.OnHttpParseResponse<ProductsOrderBeans>() {
            @Override
            public void onSuccessResponse(ProductsOrderBeans response) {
                // Counts are cached only when a callback is present, and only when the response,
                // its data and its order list are all non-null.
                if (null != callBack) {
                    if (response != null && response.getData() != null) {
                        List<ProductsOrderBeans.DataBean.OrdersBean> ordersBeanList = response.getData().getOrders();
                        if (ordersBeanList != null) {
                            // The cached number is the size of this response's list, not a
                            // separate total: for UN_PAID with three orders returned,
                            // ORDER_UN_PAID_COUNT_KEYS becomes 3, and fetching another page
                            // replaces it with that page's size.
                            int ordersCount = ordersBeanList.size();
                            // Only the three statuses below are counted; ALL, CANCELED, PAID,
                            // SHIPPED2 and FINISHED leave the cache untouched.
                            switch (orderStatus) {
                                case UN_PAID:
                                    AppCacheConstant.getInstance().putInt(AppCacheConstant.ORDER_UN_PAID_COUNT_KEYS, ordersCount);
                                    break;
                                case UN_SHIPPED:
                                    AppCacheConstant.getInstance().putInt(AppCacheConstant.ORDER_UN_SHIPPED_COUNT_KEYS, ordersCount);
                                    break;
                                case SHIPPED:
                                    AppCacheConstant.getInstance().putInt(AppCacheConstant.ORDER_SHIPPED_COUNT_KEYS, ordersCount);
                                    break;
                            }
                        }
                    }
                    // Called even when the response or its data is null, so the caller must handle
                    // an empty result; the status is echoed back so one callback can serve several
                    // tabs.
                    callBack.getOrderListSucess(orderStatus, response);
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getOrderListError(error);
            }
        });
    }


    /**
     * user registration
     * @param telephone
     * @param password
     * @param code
     * @param confirm
     * @param agree
     * @param newsletter
     * @param callBack
     */
    public void regist(String telephone, String password, String code, String confirm, Boolean agree, Boolean newsletter, final CallBack callBack) {
        // Sends both password and confirm plus the agree and newsletter flags as Boolean objects;
        // the two passwords are not compared here.
        Protocol.getInstance().regist(telephone, password, code, confirm, agree, newsletter, new Request.OnHttpParseResponse<UserOperatingBean.UserOperationg>() {
            @Override
            public void onSuccessResponse(UserOperatingBean.UserOperationg response) {
                // Unlike login, the id comes from getCustomer_id and no mobile token is set on the
                // new record before the profile refresh.
                UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                userInfo.getInfo().setCustomer_id(String.valueOf(response.getCustomer_id()));
                userInfo.setIsbind(true);
                UserLogic.saveUserInfo(userInfo);
                getUserInfo(callBack);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                // A failed registration leaves any saved user untouched, unlike a failed login,
                // which clears it when a callback is given.
                if (null != callBack)
                    callBack.registFailure(error);
            }
        });
    }


    /**
     * 获取收藏列表
     * @param collctionType
     * @param callBack
     */
    public  void getCollectionList(MyCollectionActivity.CollctionType collctionType, final CallBack callBack){
        // callBack is called without a null check in both branches, so a callback is required.
        Protocol.getInstance().getCollectionList(collctionType, new Request.OnHttpParseResponse<ProductCollectionBeans>() {
            @Override
            public void onSuccessResponse(ProductCollectionBeans response) {
                callBack.getCollectionListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                callBack.getCollectionListError(error);
            }
        });
    }


    /**
     * 微信登陆
     * @param code
     * @param callBack
     */
    public void getWeiXinLogin(String code, final CallBack callBack) {
        // The reply's isbind flag splits the flow: a bound account is saved and refreshed, an
        // unbound one is reported with the server message and nothing is saved.
        Protocol.getInstance().getWeiXinLogin(code, new Request.OnHttpParseResponse<BindPhoneBean>() {
            @Override
            public void onSuccessResponse(BindPhoneBean response) {
                // Bound case: the new record gets the id and token from the reply's data, while
                // isbind is not set here; the saved value comes from getUserInfo.
                if (response.isIsbind()) {
                    UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                    userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    userInfo.getInfo().setCustomer_id(String.valueOf(response.getData().getCustomer_id()));
                    userInfo.getInfo().setMobile_token(String.valueOf(response.getData().getMobile_token()));

                    UserLogic.saveUserInfo(userInfo);
                    getUserInfo(callBack);
                } else {
                    if (null != callBack) {
                        // Unbound case: no user is saved and getUserInfo is not called; the
                        // message comes from the reply body, not from an error response.
                        callBack.getWXLoginNoBindPhone(response.getMsg());
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getWXLoginError(error);
            }
        });
    }


    /**
     * 微博登陆
     * @param access_token
     * @param uid
     * @param callBack
     */
    public  void getWBLogin(String access_token,String uid,final CallBack callBack) {
        // Same bound and unbound handling as the code-based WeChat login, taking access_token and
        // uid as credentials and reporting through the WB callbacks.
        Protocol.getInstance().getWBLogin(access_token, uid, new Request.OnHttpParseResponse<BindPhoneBean>() {
            @Override
            public void onSuccessResponse(BindPhoneBean response) {
                if(response.isIsbind()){
                    UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                    userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    userInfo.getInfo().setCustomer_id(String.valueOf(response.getData().getCustomer_id()));
                    userInfo.getInfo().setMobile_token(String.valueOf(response.getData().getMobile_token()));

                    UserLogic.saveUserInfo(userInfo);
                    getUserInfo(callBack);
                }else{
                    if(null!=callBack){
                        callBack.getWBLoginNoBindPhone(response.getMsg());
                    }
                }


            }

            @Override
            public void onErrorResponse(int code, String error) {
                if(null!=callBack)
                    callBack.getWBLoginError(error);
            }
        });
    }


    /**
     * QQ登陆
     * @param access_token
     * @param uid
     * @param callBack
     */
    public  void getQQLogin(String access_token,String uid,final CallBack callBack) {
        // Same structure again, reporting through the QQ-specific callbacks for the unbound and
        // error cases.
        Protocol.getInstance().getQQLogin(access_token, uid, new Request.OnHttpParseResponse<BindPhoneBean>() {
            @Override
            public void onSuccessResponse(BindPhoneBean response) {
                if(response.isIsbind()){
                    UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                    userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    userInfo.getInfo().setCustomer_id(String.valueOf(response.getData().getCustomer_id()));
                    userInfo.getInfo().setMobile_token(String.valueOf(response.getData().getMobile_token()));
                    UserLogic.saveUserInfo(userInfo);
                    getUserInfo(callBack);

                }else{
                    if(null!=callBack){
                        callBack.getQQLoginNoBindPhone(response.getMsg());
                    }
                }



            }

            @Override
            public void onErrorResponse(int code, String error) {
                if(null!=callBack)
                    callBack.getQQLoginError(error);
            }
        });
    }


    /**
     * 微信登陆
     * @param accessToken
     * @param userId
     * @param callBack
     */
    public  void getWeiXinLogin(String accessToken,String userId, final CallBack callBack) {
        // Overload of getWeiXinLogin taking an access token and user id instead of a code; it
        // reports through the same WX callbacks as the code-based version.
        Protocol.getInstance().getWBLogin(accessToken, userId, new Request.OnHttpParseResponse<BindPhoneBean>() {
            @Override
            public void onSuccessResponse(BindPhoneBean response) {
                if(response.isIsbind()){
                    UserInfoBean.UserInfo userInfo = new UserInfoBean.UserInfo();
                    userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    userInfo.getInfo().setCustomer_id(String.valueOf(response.getData().getCustomer_id()));
                    userInfo.getInfo().setMobile_token(String.valueOf(response.getData().getMobile_token()));

                    UserLogic.saveUserInfo(userInfo);
                    getUserInfo(callBack);
                }else {
                    if (null != callBack) {
                        callBack.getWXLoginNoBindPhone(response.getMsg());
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getWXLoginError(error);
            }
        });
    }


    /**
     * 绑定手机
     * @param code
     * @param tel
     * @param callBack
     */
    public  void getBindPhone(String code,String tel,final CallBack callBack) {
        // On success it updates the saved record rather than replacing it, so other saved fields
        // survive: a record with token "t1" from a social login keeps "t1" after binding, while
        // only its customer id changes.
        Protocol.getInstance().getBindPhone(code, tel, new Request.OnHttpParseResponse<BindPhoneBean>() {
            @Override
            public void onSuccessResponse(BindPhoneBean response) {
                if(response.isIsbind()){
                    UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                    // Creates a record if no user is saved yet, and a basic-info block if the
                    // saved one has none, so the id assignment below never meets a null holder.
                    if(userInfo == null) {
                        userInfo = new UserInfoBean.UserInfo();
                    }
                    if(userInfo.getInfo() == null){
                        userInfo.setInfo(new UserInfoBean.UserInfo.UserBasicInfo());
                    }
                    // The id in the bind reply replaces the saved one, then isbind is forced true
                    // before the record is saved and refreshed.
                    userInfo.getInfo().setCustomer_id(String.valueOf(response.getData().getCustomer_id()));
                    userInfo.setIsbind(true);
                    UserLogic.saveUserInfo(userInfo);
                    getUserInfo(callBack);
                }else{
                    if(null!=callBack) {
                        // An unbound reply is treated as a failure and reported through the same
                        // method as a transport error, carrying the server message.
                        callBack.getBindPhoneError(response.getMsg());
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if(null!=callBack)
                    callBack.getBindPhoneError(error);
            }
        });
    }


    /**
     * 获取商品属性
     * @param product_id
     * @param callBack
     */
    public void getProductOption(String product_id,final CallBack callBack){
        // Returns the option data for one product as the inner ProductOption type; addShoppingCart
        // below takes size and color as Strings, which the caller must supply.
        Protocol.getInstance().getProductOption(product_id, new Request.OnHttpParseResponse<ProductOptionBeans.ProductOption>() {
            @Override
            public void onSuccessResponse(ProductOptionBeans.ProductOption response) {
                if (null != callBack)
                    callBack.productOptionListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.productOptionListError(error);
            }
        });
    }


    /**
     * 加入购物车
     * @param product_id
     * @param size
     * @param color
     * @param quantity
     * @param callBack
     */
    public void addShoppingCart(String product_id,String size,String color,String quantity,final CallBack callBack){
        // Quantity is a String like the other fields, so the caller formats the count, for example
        // "1"; nothing here checks that it is positive.
        Protocol.getInstance().addShoppingCart(product_id,size,color,quantity, new Request.OnHttpParseResponse<UpdateGeneralBeans>() {
            @Override
            public void onSuccessResponse(UpdateGeneralBeans response) {
                if (null != callBack)
                    callBack.addShoppingCartSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.addShoppingCartError(error);
            }
        });
    }

    /**
     * 编辑商品数量
     * @param cart_id
     * @param quantity
     * @param callBack
     */
    public void editShoppingCart(String cart_id,String quantity,final CallBack callBack) {
        // Changes the quantity of an existing cart row identified by cart_id, not by product id.
        Protocol.getInstance().editShoppingCart(cart_id, quantity, new Request.OnHttpParseResponse<UpdateGeneralBeans>() {
            @Override
            public void onSuccessResponse(UpdateGeneralBeans response) {
                if (null != callBack)
                    callBack.editShoppingCartSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.editShoppingCartError(error);
            }
        });
    }

    /**
     * 获取购物车列表
     * @param callBack
     */
    public void listShoppingCart(final CallBack callBack) {
        // An empty cart may arrive as an error rather than as a success with no items, which is
        // why the error branch below rewrites one message.
        Protocol.getInstance().getShoppingCart( new Request.OnHttpParseResponse<ShoppingCartListBeans.ProductCart>() {
            @Override
            public void onSuccessResponse(ShoppingCartListBeans.ProductCart response) {
                if (null != callBack)
                    callBack.shoppingCartListSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack) {
                    // Error text that is exactly "fail" is replaced by a fixed Chinese message
                    // saying the cart has no items; any other text passes through unchanged.
                    if("fail".equals(error)){
                        error = "您的购物车当前没有添加商品";
                    }
                    callBack.shoppingCartListError(error);
                }
            }
        });
    }


    /**
     * 更新购物车商品
     * @param objectId
     * @param type
     * @param bak1
     * @param bak2
     * @param callBack
     */
    public void updateShoppingCart(String objectId,final int type,String bak1,String bak2,final CallBack callBack){
            // type is final so the success handler can echo it back, letting one callback tell
            // which kind of update finished; bak1 and bak2 are passed through unread.
            Protocol.getInstance().updateShoppingCart(objectId, type, bak1, bak2, new Request.OnHttpParseResponse<UpdateGeneralBeans>() {
                @Override
                public void onSuccessResponse(UpdateGeneralBeans response) {
                    if (null != callBack)
                        callBack.updateShoppingCartSuccess(type, response);
                }

                @Override
                public void onErrorResponse(int code, String error) {
                    // The only error handler in this class that forwards the numeric code as well
                    // as the text, so callers can branch on it.
                    if (null != callBack)
                        callBack.updateShoppingCartError(code, error);
                }
            });
    }





    /**
     * 确认订单
     * @param callBack
     */
    public void OrderConfirm(final CallBack callBack) {
        // Takes no arguments, so what is confirmed is decided entirely on the Protocol side; the
        // inner OrderConfirm type is forwarded.
        Protocol.getInstance().getOrderConfirm( new Request.OnHttpParseResponse<OrderConfirmBean.OrderConfirm>() {
            @Override
            public void onSuccessResponse(OrderConfirmBean.OrderConfirm response) {
                if (null != callBack)
                    callBack.getOrderConfirmSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getOrderConfirmError(error);
            }
        });
    }


    /**
     * 生成订单
     * @param comment
     * @param invoice_title
     * @param couponId
     * @param callBack
     */
    public void checkOutConfirm(String comment,String invoice_title,String couponId,final CallBack callBack) {
        // The comment, invoice title and coupon id are all Strings forwarded as given; the inner
        // ConfirmOrder reply is handed over untouched.
        Protocol.getInstance().checkOutConfirm( comment,invoice_title,couponId,new Request.OnHttpParseResponse<ConfirmOrderBeans.ConfirmOrder>() {
            @Override
            public void onSuccessResponse(ConfirmOrderBeans.ConfirmOrder response) {
                if (null != callBack)
                    callBack.checkOutConfirmSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.checkOutConfirmError(error);
            }
        });
    }




    /**
     * 获取会员等级信息
     * @param callBack
     */
    public void getVipLevel(final CallBack callBack) {
        // The whole VipBean is passed on, not an inner type as with the order confirmation
        // results.
        Protocol.getInstance().getVipLevel( new Request.OnHttpParseResponse<VipBean>() {
            @Override
            public void onSuccessResponse(VipBean response) {
                if (null != callBack)
                    callBack.getVipLevelSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getVipLevelError(error);
            }
        });
    }

    /**
     * 修改密码
     * @param password  原密码
     * @param password_new   新密码
     * @param callBack
     */
    public void getChangePassword(String password, String password_new,final CallBack callBack) {
        // Old and new passwords are sent as given; no comparison or length check is made here.
        Protocol.getInstance().getChangePassword( password,password_new,new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.getChangePasswordSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getChangePasswordError(error);
            }
        });
    }


    /**
     * 忘记密码
     * @param tel
     * @param password
     * @param code
     * @param callBack
     */
    public void findPasswrod(final String tel, final String password, final String code, final  CallBack callBack) {
        // Inside the error handler below, code is the numeric error code and hides this method's
        // String code parameter.
        Protocol.getInstance().findPasswrod( tel,password,code,new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                if (null != callBack)
                    callBack.findPasswordSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.findPasswordError(error);
            }
        });
    }




    /**
     * feedBack 主题
     *
     * @param subject
     * @param callBack
     */
    public void getFeedBack(final String subject, final String enquiry, final CallBack callBack) {
        // Subject and enquiry text are sent as given; the reply is forwarded as a plain
        // BaseJsonBeans.
        Protocol.getInstance().getFeedBack(subject,enquiry, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.getFeedBackSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getFeedBackError(error);
            }
        });
    }

    /**
     * nickName 修改
     */
    public void getNickName(final String firstname, final CallBack callBack) {
        // A second nickname path: like editUserNickName it sends a first name, but through
        // Protocol.getNickName and with its own getNickName callbacks.
        Protocol.getInstance().getNickName(firstname, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.getNickNameSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getNickNameError(error);
            }
        });
    }

    /**
     * bindUserTelPhone用户手机绑定
     * @param telephone
     * @param code
     * @param callBack
     */
    public  void  bindUserTelPhone(String telephone,String code,final CallBack callBack) {
        // Binds a phone with a code and reports through the generic personalEdit callbacks, not
        // the getBindPhone ones; the saved user is not updated or refreshed here.
        Protocol.getInstance().bindUserPhone(telephone,
                code, new Request.OnHttpParseResponse<BaseJsonBeans>() {
                    @Override
                    public void onSuccessResponse(BaseJsonBeans response) {
                        if (null != callBack)
                            callBack.personalEditSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(int code, String error) {
                        if (null != callBack)
                            callBack.personalEditError(error);
                    }
                });
    }


    /**
     * get 更改手机号
     * @param customer_id:客户id
     * @param telephone:手机号
     * @param callBack
     */
    public void getBindTelPhone(String customer_id, String telephone, final CallBack callBack) {
        // Sends the customer id explicitly with the new number; the saved user is not updated
        // here, and getUserInfo is what rewrites it.
        Protocol.getInstance().getBindTelPhone(customer_id, telephone, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.getBindTelPhoneSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getBindTelPhoneError(error);
            }
        });
    }


    /**
     * bindUserEmail用户邮箱绑定
     * @param email
     * @param code
     * @param callBack
     */
    public  void  bindUserEmail(String email,String code,final CallBack callBack) {
        // Email binding mirrors bindUserTelPhone, sharing the personalEdit callbacks with it and
        // with editUserNickName.
        Protocol.getInstance().bindUserEmail(email,
                code, new Request.OnHttpParseResponse<BaseJsonBeans>() {
                    @Override
                    public void onSuccessResponse(BaseJsonBeans response) {
                        UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                        if (null != callBack)
                            callBack.personalEditSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(int code, String error) {
                        if (null != callBack)
                            callBack.personalEditError(error);
                    }
                });
    }


    /**
     *          用户编辑头像
     * @param imageName
     * @param callBack
     */
    public void editUserHeaderImg(String imageName, final CallBack callBack) {
        // Sends only imageName to Protocol.editUserAvatar; no image data passes through this
        // method.
        Protocol.getInstance().editUserAvatar(imageName, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.editUserHeaderrSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.editUserHeaderError(error);
            }
        });
    }

    /**
     * 用户编辑生日
     * @param birthday
     * @param callBack
     */
    public void editUserBirth(String birthday, final CallBack callBack) {
        // birthday is a String sent as given; its format is not checked here.
        Protocol.getInstance().updateBirthday(birthday,new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.editUserBirthSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.editUserBirthError(error);
            }
        });
    }


    /**
     * 性别编辑
     * @param sex
     * @param callBack
     */
    public void editUserSex(int sex, final CallBack callBack) {
        // sex is an int here, while addAdress and editAdress send sex as a String.
        Protocol.getInstance().updateUserSex(sex, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.editUserGenderSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.editUserGenderError(error);
            }
        });
    }


    /**
     * 获取广告图
     * @param row
     * @param callBack
     */
    public void getAdvs(String row, final CallBack callBack) {
        // row is forwarded as a String; the reply is a list of Adv entries handed to
        // getAdvsSuccess.
        Protocol.getInstance().getAdvs(row, new Request.OnHttpParseResponse<List<AdvBeans.Adv>>() {
            @Override
            public void onSuccessResponse(List<AdvBeans.Adv> response) {
                if (null != callBack) {
                    callBack.getAdvsSuccess((ArrayList<AdvBeans.Adv>) response);
                }

            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getAdvsError(error);
            }
        });
    }


    /**
     * 绑定手机
     * @param customer_id:客户id
     * @param telephone:手机号
     * @param callBack
     */
    public void bindTelPhone(String customer_id, String telephone, final CallBack callBack) {
        // Same Protocol request and the same callbacks as getBindTelPhone, under a second name.
        Protocol.getInstance().getBindTelPhone(customer_id, telephone, new Request.OnHttpParseResponse<BaseJsonBeans>() {
            @Override
            public void onSuccessResponse(BaseJsonBeans response) {
                UserInfoBean.UserInfo userInfo = UserLogic.getDefaultUserInfo();
                if (null != callBack)
                    callBack.getBindTelPhoneSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack)
                    callBack.getBindTelPhoneError(error);
            }
        });
    }

    /**
     * 支付宝支付
     * @param orderId 订单id
     * @param callBack
     */
    public void payAlipay(String orderId,final CallBack callBack) {
        // The Alipay reply is a plain String handed to the callback as is; this layer does not
        // build or alter it.
        Protocol.getInstance().payAlipay(orderId, new Request.OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                if (null != callBack) {
                    callBack.getPayAlipayInfoSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack) {
                    callBack.getPayAlipayInfoError(error);
                }
            }
        });
    }

    /**
     * 微信支付
     * @param orderId 订单id
     * @param callBack
     */
    public void payWx(String orderId, final CallBack callBack) {
        // WeChat Pay returns a parsed WxPay object, unlike the raw String from payAlipay.
        Protocol.getInstance().payWx(orderId, new Request.OnHttpParseResponse<WxPayBean.WxPay>() {
            @Override
            public void onSuccessResponse(WxPayBean.WxPay response) {
                if (null != callBack) {
                    callBack.getPayWxInfoSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(int code, String error) {
                if (null != callBack) {
                    callBack.getPayWxInfoError(error);
                }
            }
        });
    }


    /**
     * 可用优惠券列表
     * @param callBack
     */
    public void couponList(final CallBack callBack) {
         // This and the three coupon methods below call callBack without a null check, so each
         // needs a non-null callback.
         Protocol.getInstance().couponList(new Request.OnHttpParseResponse<List<CouponBeans.Coupon>>() {
             @Override
             public void onSuccessResponse(List<CouponBeans.Coupon> response) {
                 callBack.couponListSuccess(response);
             }

             @Override
             public void onErrorResponse(int code, String error) {
                 callBack.couponListError(error);
             }
         });
    }

    /**
     * 获取优惠券
     * @param code
     * @param callBack
     */
    public void getCoupon(String code,final CallBack callBack) {
        // Inside the error handler below, code is the numeric error code and hides the String
        // coupon code passed in.
        Protocol.getInstance().getCoupon(code, new Request.OnHttpParseResponse<UpdateGeneralBeans>() {
            @Override
            public void onSuccessResponse(UpdateGeneralBeans response) {
                callBack.couponGetSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                callBack.couponGetError(error);
            }
        });
    }

    /**
     * 我的优惠券
     * @param status
     * @param callBack
     */
    public void couponListUse(int status,final CallBack callBack) {
        // status is forwarded as an int; which values mean which coupon state is defined outside
        // this class.
        Protocol.getInstance().couponListUse(status, new Request.OnHttpParseResponse<List<CouponBeans.Coupon>>() {
            @Override
            public void onSuccessResponse(List<CouponBeans.Coupon> response) {
                callBack.couponListUserSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                callBack.couponListUserError(error);
            }
        });
    }

    /**
     * 选择优惠券
     * @param callBack
     */
    public void couponCartUse(final CallBack callBack) {
        // Takes no arguments; the list goes to couponListUserCartSuccess, a different method from
        // the one couponListUse reports to.
        Protocol.getInstance().couponCartUse(new Request.OnHttpParseResponse<List<CouponBeans.Coupon>>() {
            @Override
            public void onSuccessResponse(List<CouponBeans.Coupon> response) {
                callBack.couponListUserCartSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                callBack.couponListUserCartError(error);
            }
        });
    }
}
