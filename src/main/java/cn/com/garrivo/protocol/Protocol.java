/*
 * Sends the shop app's HTTP requests and turns each JSON reply into a bean for a listener the
 * caller supplies. Most public methods clear the shared mMapParams, put their query parameters,
 * and call Request.get with a UrlPath URL and an inner String listener. That listener forwards
 * transport errors unchanged and hands the reply text to parseObject. parseObject reads the reply
 * into a BaseJsonBeans subclass and sends a non-zero code to onErrorResponse with the server's
 * msg. Otherwise it delivers the whole bean or, when asked, what its getData returns. A few
 * replies whose shape varies are unpacked by hand, and because the parameter map is shared, each
 * method must clear it before filling it.
 */
package cn.com.garrivo.protocol;

import android.text.TextUtils;

import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.beans.AdressBeans;
import cn.com.garrivo.beans.AdvBeans;
import cn.com.garrivo.beans.AlipayBeans;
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
import cn.com.garrivo.beans.ProductsBean;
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
import cn.com.garrivo.protocol.Request.OnHttpParseResponse;
import cn.com.garrivo.util.Singlton;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods return void and report their outcome only through the listener passed in: a bean
 * or unwrapped value on success, or a code and message on failure.
 */
public class Protocol {
    /**
     * Scratch query map shared by all request methods of an instance. Each method clears it, fills
     * it and passes it to Request.get, so its contents at any moment are those of the last method
     * that filled it.
     */
    protected Map<String, String> mMapParams = new HashMap<>();
    protected Map<String, File> mFileMapParams = new HashMap<>();

    /**
     * Obtains the instance through Singlton.getInstance with this class. Callers that share an
     * instance also share its mMapParams, which each request method clears and refills in place.
     */
    public static Protocol getInstance() {
        return Singlton.getInstance(Protocol.class);
    }

	/**
	 * 首页数据获取
	 *
	 * @param categoryId 当前要加载的标签
	 * @param pageId     上拉加载更多的页数
	 * @param response
	 */
	public void homeWaterFall(final int categoryId, final int pageId, final OnHttpParseResponse<HomeWaterFallBeans> response) {
		// Clearing first drops keys left by the previous request method. Without it a product_id
		// put by productDetail, for example, would go out with this call's category_id and
		// page_id.
		mMapParams.clear();
		mMapParams.put("category_id", String.valueOf(categoryId));
		mMapParams.put("page_id", String.valueOf(pageId));
		// The inner listener adapts the raw String reply to the caller's typed listener. Received
		// text goes to parseObject, and a Request failure passes through with its own code and
		// message, without the parse-error mapping.
		Request.getInstance().get(UrlPath.URL_WATERFALL, mMapParams, new OnHttpParseResponse<String>() {

			@Override
			public void onSuccessResponse(String responseJson) {
				// isCallGetData is false, so the caller gets the whole HomeWaterFallBeans, code
				// and msg included, once parseObject has seen a zero code.
				parseObject(responseJson, HomeWaterFallBeans.class, response, false);

			}

			@Override
			public void onErrorResponse(int code, String error) {
				response.onErrorResponse(code, error);

			}
		});
	}

    /**
     * 列出商城商品分类
     * @param response
     */
    public void listShopClassify(final OnHttpParseResponse<ShopClassify1Beans> response){
        // Passes null instead of mMapParams, so the shared map is neither cleared nor sent. The
        // reply is unpacked by hand below because its third category level can come in two shapes.
        Request.getInstance().get(UrlPath.URL_SHOPCATEGORY, null, new OnHttpParseResponse<String>() {

            @Override
            public void onSuccessResponse(String responseJson) {
                ShopClassify1Beans jsonBeans=null;
                try {
                    // This reply is parsed here rather than through parseObject, so the response
                    // code is never checked. A reply that cannot be read ends in the catch below.
                    JSONObject dataJsonObject=new JSONObject(responseJson).getJSONObject("data");
                    // fastjson fills the first two levels from data. The third level is then
                    // rebuilt from the raw org.json tree, so bean index i and j must point at the
                    // same entries as the raw arrays, which holds because both come from the same
                    // arrays in order.
                    jsonBeans= JSON.parseObject(dataJsonObject.toString(),ShopClassify1Beans.class);
                    /*
                    * 三级分类 subcategories 可能是数组，也可能是以序号为键的对象，两种都按顺序转成列表
                    * */
                    for (int i=0;i<jsonBeans.getList().size();i++){
                        // Category i in the bean and element i of data.list in the raw JSON are
                        // the same entry; the inner loop relies on the same pairing for index j.
                        ShopClassify1Beans.ShopCategory shopCategory=jsonBeans.getList().get(i);
                        for (int j=0;j<shopCategory.getSubcategories().size();j++){
                            ShopClassify1Beans.ShopCategory.SubcategoriesBeanX subcategoriesBeanX=shopCategory.getSubcategories().get(j);
                            // A null third-level list is replaced by an empty ArrayList so the
                            // clear and the adds below always have a list to work on.
                            if (subcategoriesBeanX.getSubcategories()==null){
                                subcategoriesBeanX.setSubcategories(new ArrayList<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean>());
                            }
                            // Empties whatever fastjson put in this list so it is rebuilt only
                            // from the raw JSON. If the reply held an array here, its entries
                            // would otherwise be added a second time.
                            subcategoriesBeanX.getSubcategories().clear();
                            // Both data.list and the second-level subcategories must be JSON
                            // arrays with at least i and j entries. Otherwise getJSONArray or
                            // getJSONObject throws JSONException, which the catch reports as a
                            // parse error.
                            JSONObject subcategoriesTwo=dataJsonObject.getJSONArray("list").getJSONObject(i).getJSONArray("subcategories").getJSONObject(j);
                            // optJSONArray returns null when the key is missing or holds something
                            // other than an array. Both the object form and the missing case
                            // therefore take this branch.
                            if (subcategoriesTwo.optJSONArray("subcategories")==null){
                                // With no subcategories key at all, optJSONObject is null too, and
                                // the third-level list stays empty rather than null.
                                JSONObject subcategoriesThere=subcategoriesTwo.optJSONObject("subcategories");
                                if (subcategoriesThere!=null){
                                    // In the object form each entry is keyed by a position number.
                                    // The keys are gathered into a list so they can be sorted
                                    // before the entries are read.
                                    Iterator<String> iterator=subcategoriesThere.keys();
                                    ArrayList<String> lst=new ArrayList<String>();
                                    while (iterator.hasNext()){
                                        lst.add(iterator.next());
                                    }
                                    // Keys are compared as integers, not text. Keys "10", "2" and
                                    // "1" come out as 1, 2, 10, where a string sort would give 1,
                                    // 10, 2. Each key must parse as a decimal integer for
                                    // Integer.valueOf.
                                    Collections.sort(lst, new Comparator<String>() {
                                        @Override
                                        public int compare(String o1, String o2) {
                                            Integer v1=Integer.valueOf(o1);
                                            Integer v2=Integer.valueOf(o2);
                                            return v1!=null?v1.compareTo(v2):0;
                                        }
                                    });
                                    // Entries are read in sorted key order. Each is turned back
                                    // into text with toString and parsed by fastjson into a
                                    // third-level bean appended to the list.
                                    for (String key:lst){
                                        JSONObject subcategories=subcategoriesThere.getJSONObject(key);
                                        subcategoriesBeanX.getSubcategories().add(JSON.parseObject(subcategories.toString(),ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean.class));
                                    }
                                }
                            }else{
                                // Array form: elements are appended in array order, each converted
                                // the same way as in the object branch.
                                for (int k=0;k<subcategoriesTwo.getJSONArray("subcategories").length();k++){
                                    subcategoriesBeanX.getSubcategories().add(JSON.parseObject(subcategoriesTwo.getJSONArray("subcategories").getJSONObject(k).toString(),ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean.class));
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // No "data" (an error reply) or a malformed level: error 10002, as in
                    // parseObject, rather than null or a partly rebuilt bean.
                    e.printStackTrace();
                    CException cException = new CException(CException.CODE_PARSE);
                    response.onErrorResponse(cException.getCode(), cException.getMessage());
                    return;
                }
                // Reached only when parsing ends without JSONException. The listener gets the bean
                // built from data alone, not a wrapper holding code and msg.
                response.onSuccessResponse(jsonBeans);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                // Request failures reach the caller unchanged, bypassing the hand parsing above.
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 列出商城品牌列表
     * @param typeId
     * @param isBest
     * @param response
     */
    public void listShopBrand(int typeId, int isBest, final OnHttpParseResponse<ShopBrandBeans> response){
        // typeId and isBest go out as decimal strings with no sentinel value, so -1 is sent as
        // "-1" rather than left out.
        mMapParams.clear();
        mMapParams.put("type_id",String.valueOf(typeId));
        mMapParams.put("is_best",String.valueOf(isBest));
        Request.getInstance().get(UrlPath.URL_SHOPBRAND, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole ShopBrandBeans goes to the listener after parseObject's code check.
                parseObject(responseJson, ShopBrandBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 列出礼物列表
     * @param response
     */
    public void giftList(String event_type_id,  final OnHttpParseResponse<InspirationChildBean> response){
        // event_type_id is put exactly as given, null included; nothing here checks it before the
        // request goes out.
        mMapParams.clear();
        mMapParams.put("event_type_id",event_type_id);
        Request.getInstance().get(UrlPath.Url_GIFT, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener receives the full InspirationChildBean rather than its data part.
                parseObject(responseJson, InspirationChildBean.class, response, false);
            }
            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 列出灵感详细列表
     *
     * @param event_id
     * @param response
     */
    public void inspirationDetailList(String event_id, final OnHttpParseResponse<InspirationChildDetailBean> response) {
        // Unlike most methods, the reply is read here without parseObject, because products
        // arrives as a JSON string that must be parsed a second time.
        mMapParams.clear();
        mMapParams.put("event_id", event_id);
        Request.getInstance().get(UrlPath.URL_INSPIRATION_DETAIL, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // This reply is parsed directly, not through parseObject, but as there a non-zero
                // code goes to onErrorResponse with the server's msg. A success needs getData and
                // its products to be non-null.
                InspirationChildDetailBean jsonBeans = JSON.parseObject(responseJson, InspirationChildDetailBean.class);
                if (jsonBeans.getCode() != 0) {
                    response.onErrorResponse(jsonBeans.getCode(), jsonBeans.getMsg());
                    return;
                }
                /**
                 * 运用阿里的json工具库
                 */
                String json = jsonBeans.getData().getProducts();
                char[] products = jsonBeans.getData().getProducts().toCharArray();
                // Filled by one of the two branches below, then stored on data through
                // setProductsBeenList. The raw products string stays on data as it was.
                List<ProductsBean> producsBeanList;
                // An empty products string has no index 0: it cannot be read, error 10002 as in
                // parseObject. A leading space would send an array into the object branch.
                if (products.length == 0) {
                    CException cException = new CException(CException.CODE_PARSE);
                    response.onErrorResponse(cException.getCode(), cException.getMessage());
                    return;
                }
                // Only the first character is tested, so text starting with "[" takes the array
                // branch and anything else, "{" included, the object branch.
                char AorO = products[0];
                if (String.valueOf(AorO).equals("[")) {


                    // Array form: fastjson reads every element as a ProductsBean, keeping array
                    // order.
                    producsBeanList = JSON.parseArray(json, ProductsBean.class);
                } else {

                    // Object form: the keys are dropped, and each value becomes one ProductsBean
                    // appended to a new list.
                    com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(json);
                    producsBeanList = new ArrayList<ProductsBean>();

                    // One ProductsBean is added per key, so an object with three keys yields a
                    // list of three products.
                    for (String key : jsonObj.keySet()) {
                        String jsonStr = jsonObj.getString(key);
                        ProductsBean productsBean = JSON.parseObject(jsonStr, ProductsBean.class);
                        producsBeanList.add(productsBean);
                    }

                }

                // The list is attached to the same data object the reply held. The whole
                // InspirationChildDetailBean then goes to the listener, code and msg included.
                InspirationChildDetailBean.DataBean data = jsonBeans.getData();
                data.setProductsBeenList(producsBeanList);
                jsonBeans.setData(data);
                response.onSuccessResponse(jsonBeans);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 列出由混合查询条件获取产品
     *
     * @param categoryId
     * @param sort
     * @param order
     * @param pageId
     * @param response
     */
    public void listProductByCatetory(int categoryId, final String sort, final String order,
                                      String brand_id, final int pageId,int sizeId,String colorId,
                                      int minPrice,int maxPrice,
                                      final OnHttpParseResponse<ProductsListBean.ProductsData> response) {
        // Every key below is always put. An unset filter goes out as an empty string, never as a
        // missing key.
        mMapParams.clear();
        // categoryId has no sentinel: any int, negative included, is sent as its decimal digits.
        mMapParams.put("category_id", String.valueOf(categoryId));
        mMapParams.put("sort", sort==null?"":sort);
        mMapParams.put("order", order == null ? "" : order);
        // A negative int means not set. For example, pageId -1 sends page_id as "" while 0 sends
        // "0"; sizeId, minPrice and maxPrice follow the same rule, and null strings also become
        // "".
        mMapParams.put("page_id", pageId < 0 ? "" : String.valueOf(pageId));
        mMapParams.put("brand_id", brand_id == null ? "" : brand_id);
        mMapParams.put("size_id", sizeId < 0 ? "" : String.valueOf(sizeId));
        mMapParams.put("color_id", colorId == null ? "" : colorId);
        // maxPrice fills both price and maxPrice. With minPrice -1 and maxPrice 500, price and
        // maxPrice are "500" and minPrice is "".
        mMapParams.put("price", maxPrice < 0 ? "" : String.valueOf(maxPrice));
        mMapParams.put("maxPrice", maxPrice < 0 ? "" : String.valueOf(maxPrice));
        mMapParams.put("minPrice", minPrice < 0 ? "" : String.valueOf(minPrice));
        Request.getInstance().get(UrlPath.URL_PRODUCT_CATEGORY, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // isCallGetData is true: the listener, typed for ProductsListBean.ProductsData,
                // receives what ProductsListBean's getData returns instead of the wrapper.
                parseObject(responseJson, ProductsListBean.class, response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取分类颜色，材料和细节列表
     *
     * @param categoryId
     * @param response
     */
    public void listProductAttributes(int categoryId, final OnHttpParseResponse<ProductsAttributesBean.ProductsAttributesData> response) {
        // The category id goes out as a decimal string with no sentinel check.
        mMapParams.clear();
        mMapParams.put("category_id", String.valueOf(categoryId));
        Request.getInstance().get(UrlPath.URL_PRODUCT_ATTRIBUTES_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener gets the getData value of ProductsAttributesBean, matching its
                // ProductsAttributesData type.
                parseObject(responseJson, ProductsAttributesBean.class, response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取产品详细信息，相关产品，颜色变化，以及更多
     *
     * @param product_id
     * @param response
     */
    public void productDetail(String product_id, final OnHttpParseResponse<ProductsDetailBean> response) {
        // product_id is put as given. The reply's whole ProductsDetailBean goes to the listener
        // once the code is zero.
        mMapParams.clear();
        mMapParams.put("product_id", product_id);
        Request.getInstance().get(UrlPath.URL_PRODUCT_DETAIL, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, ProductsDetailBean.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }

    /**
     * 添加删除产品收藏和品牌收藏
     *
     * @param manufacturer_id
     * @param product_id
     * @param collctionType
     * @param collctionAction
     * @param response
     */
    public void productCollection(String manufacturer_id, String product_id,
                                  MyCollectionActivity.CollctionType collctionType, MyCollectionActivity.CollctionAction collctionAction, final OnHttpParseResponse<BaseJsonBeans> response) {
        // Collection action and target type together choose the URL and the parameter keys, as the
        // two switches below show.
        mMapParams.clear();
        String url = null;
        String type_id = null;
        // The action picks the endpoint: ADD uses the collection URL and DELETE the cancel URL.
        switch (collctionAction) {
            case ADD:
                url = UrlPath.URL_PRODUCT_COLLECTION;
                break;
            case DELETE:
                url = UrlPath.URL_PRODUCT_CANCLE_COLLECTION;
                break;
        }

        // The type sets type_id, "1" for products and "2" for manufacturers, and decides which id
        // is sent.
        switch (collctionType) {
            case PRODUCT:
                type_id = "1";
                // Products use the product_id key for both add and delete; the manufacturer_id
                // argument is ignored in this case.
                mMapParams.put("product_id", product_id);
                break;
            case MANUFACTURER:
                type_id = "2";
                // For a manufacturer the key depends on the action. ADD sends manufacturer_id, but
                // DELETE sends the manufacturer's id under product_id; for example, deleting brand
                // 42 sends product_id=42 and type_id=2.
                switch (collctionAction) {
                    case ADD:
                        mMapParams.put("manufacturer_id", manufacturer_id);
                        break;
                    case DELETE:
                        mMapParams.put("product_id", manufacturer_id);
                        break;
                }

                break;
        }
        // type_id is put after both switches, so it goes out alongside whichever id key was
        // chosen.
        mMapParams.put("type_id", type_id);
        Request.getInstance().get(url, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Callers only learn whether the code was zero; on success they get the
                // BaseJsonBeans with its code and msg.
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }

    /**
     * 获取省列表
     *
     * @param response
     */
    public void getProvinceList(final OnHttpParseResponse<ProvinceBeans> response) {
        // Passes the emptied shared map rather than null, so the request goes out with no
        // parameters of its own.
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_PROVINCELIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole ProvinceBeans reaches the listener.
                parseObject(responseJson, ProvinceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取城市列表
     *
     * @param response
     */
    public void getCityList(String country_id, final OnHttpParseResponse<CityBeans> response) {
        mMapParams.clear();
        // The list returned depends only on this one country_id value, put as given.
        mMapParams.put("country_id", country_id);
        Request.getInstance().get(UrlPath.URL_CITYLIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole CityBeans reaches the listener after the code check.
                parseObject(responseJson, CityBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }

    /**
     * 获取区列表
     *
     * @param response
     */
    public void getAreasList(String zone_id, final OnHttpParseResponse<AreaBeans> response) {
        mMapParams.clear();
        // zone_id is put unchanged; the whole AreaBeans goes to the listener.
        mMapParams.put("zone_id", zone_id);
        Request.getInstance().get(UrlPath.URL_AREALIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, AreaBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }

    /**
     * 网站上获取该用户订单列表
     *
     * @param response
     */
    public void getOrderList(int page, String type, final OnHttpParseResponse<ProductsOrderBeans> response) {
        mMapParams.clear();
        mMapParams.put("type", type);
        // Paging uses the key page here, not page_id as in the product lists, and a negative page
        // is sent as its digits.
        mMapParams.put("page", String.valueOf(page));
        Request.getInstance().get(UrlPath.URL_ORDER_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole ProductsOrderBeans is delivered, so callers read the order list from
                // it themselves.
                parseObject(responseJson, ProductsOrderBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_id
     * @param response
     */
    public void orderCancle(String order_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        // Sends only order_id. orderCancle and confirmReceipt differ only in URL.
        mMapParams.clear();
        mMapParams.put("order_id", order_id);
        Request.getInstance().get(UrlPath.URL_ORDER_CNACEL, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Only the code decides the outcome; success hands over the plain BaseJsonBeans.
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 确认收货
     *
     * @param order_id
     * @param response
     */
    public void confirmReceipt(String order_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        // Same order_id key as orderCancle, sent to the receipt confirmation URL.
        mMapParams.clear();
        mMapParams.put("order_id", order_id);
        Request.getInstance().get(UrlPath.URL_CONFIRMRECEIPT, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 账号登录
     * @param userName
     * @param password
     * @param response
     */
    public void login(String userName, String password, final OnHttpParseResponse<UserOperatingBean.UserOperationg> response){
        // Both credentials go into the shared map under account and password and are sent through
        // the same get call as every other request.
        mMapParams.clear();
        mMapParams.put("account",userName);
        mMapParams.put("password",password);
        Request.getInstance().get(UrlPath.URL_LOGIN, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener, typed UserOperatingBean.UserOperationg, receives what
                // UserOperatingBean's getData returns.
                parseObject(responseJson, UserOperatingBean.class, response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 添加地址
     *
     * @param address_1
     * @param city
     * @param country_id
     * @param defaultstr
     * @param firstname
     * @param sex
     * @param tel
     * @param zone_id
     * @param response
     */
    public void addAdress(String address_1, String city, String country_id,
                          String defaultstr, String firstname, String sex,
                          String tel, String zone_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        // Each of the eight fields is put under its own key even when null; the listener only
        // learns whether the code was zero.
        mMapParams.clear();
        mMapParams.put("address_1", address_1);
        mMapParams.put("city", city);
        mMapParams.put("country_id", country_id);
        // The default flag travels under the key default, taken from defaultstr.
        mMapParams.put("default", defaultstr);
        mMapParams.put("firstname", firstname);
        mMapParams.put("tel", tel);
        mMapParams.put("sex", sex);
        mMapParams.put("zone_id", zone_id);
        Request.getInstance().get(UrlPath.URL_ADD_ADRESS, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 编辑地址
     *
     * @param address_id
     * @param address_1
     * @param city
     * @param country_id
     * @param defaultstr
     * @param firstname
     * @param sex
     * @param tel
     * @param zone_id
     * @param response
     */
    public void editAdress(String address_id, String timestamp, String address_1, String city, String country_id,
                           String defaultstr, String firstname, String sex,
                           String tel, String zone_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("address_1", address_1);
        // Same keys as addAdress plus address_id, which names the address to change, and
        // timestamp.
        mMapParams.put("timestamp", timestamp);
        mMapParams.put("address_id", address_id);
        mMapParams.put("city", city);
        mMapParams.put("country_id", country_id);
        mMapParams.put("default", defaultstr);
        mMapParams.put("firstname", firstname);
        mMapParams.put("tel", tel);
        mMapParams.put("sex", sex);
        mMapParams.put("zone_id", zone_id);
        Request.getInstance().get(UrlPath.URL_EDIT_ADRESS, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取地址列表
     *
     * @param response
     */
    public void getAdressList(final OnHttpParseResponse<AdressBeans> response) {
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_GET_ADRESS_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole AdressBeans goes to the listener after parseObject checks its code.
                parseObject(responseJson, AdressBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param address_id
     * @param response
     */
    public void deleteAdress(String address_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("address_id", address_id);
        Request.getInstance().get(UrlPath.URL_DELETE_ADRESS, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The reply is read as AdressBeans while the listener is typed for BaseJsonBeans.
                // This succeeds only because AdressBeans passes parseObject's BaseJsonBeans check;
                // the listener then receives the AdressBeans object.
                parseObject(responseJson, AdressBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param address_id
     * @param response
     */
    public void setDefultAdress(String address_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("address_id", address_id);
        Request.getInstance().get(UrlPath.URL_SET_ADRESS_DEFAULT, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // As in deleteAdress, an AdressBeans is handed to a listener typed for
                // BaseJsonBeans.
                parseObject(responseJson, AdressBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获得账单地址列表
     *
     * @param response
     */
    public void getInvoiceList(final OnHttpParseResponse<InvoiceBeans> response) {
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_GET_INVOICE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole InvoiceBeans is delivered after the code check.
                parseObject(responseJson, InvoiceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 添加帐单地址
     *
     * @param invoice_type
     * @param title
     * @param response
     */
    public void addInvoice(String title, String invoice_type,
                           final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("title", title);
        mMapParams.put("invoice_type", invoice_type);
        Request.getInstance().get(UrlPath.URL_NEW_INVOICE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Read as InvoiceBeans and handed to a BaseJsonBeans listener, as in the edit,
                // delete and set-default invoice calls below.
                parseObject(responseJson, InvoiceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 修改帐单地址
     *
     * @param invoice_id
     * @param invoice_type
     * @param title
     * @param response
     */
    public void editInvoice(String invoice_id, String title, String invoice_type,
                            final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("invoice_id", invoice_id);
        mMapParams.put("title", title);
        mMapParams.put("invoice_type", invoice_type);
        Request.getInstance().get(UrlPath.URL_EDIT_INVOICE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // invoice_id names the entry to change; title and invoice_type are put even when
                // null.
                parseObject(responseJson, InvoiceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 删除账单地址
     *
     * @param invoice_id
     * @param response
     */
    public void deleteInvoice(String invoice_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("invoice_id", invoice_id);
        Request.getInstance().get(UrlPath.URL_DELETE_INVOICE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Only invoice_id is sent; the reply is read as InvoiceBeans.
                parseObject(responseJson, InvoiceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 设置默认账单地址
     *
     * @param invoice_id
     * @param response
     */
    public void setDefultInvoice(String invoice_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("invoice_id", invoice_id);
        Request.getInstance().get(UrlPath.URL_SET_INVOICE_DEFAULT, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Same single-key request as deleteInvoice, sent to the set-default URL.
                parseObject(responseJson, InvoiceBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 我的浏览记录
     *
     * @param response
     */
    public void getBrowsingHistorynList(final OnHttpParseResponse<BrowsingHistoryBeans> response) {
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_BROWSINGHISYORY_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole BrowsingHistoryBeans reaches the listener.
                parseObject(responseJson, BrowsingHistoryBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 删除游览历史
     *
     * @param product_id 产品的id
     * @param response
     */
    public void deleteBrowsingHistorynList(String product_id, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("product_id",product_id);
        Request.getInstance().get(UrlPath.URL_DELETE_BROWSINGHISYORY_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The reply is read as BrowsingHistoryBeans for a listener typed BaseJsonBeans;
                // only the code decides success or error.
                parseObject(responseJson, BrowsingHistoryBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取收藏列表
     * @param collctionType
     *
     * @param response
     */
    public void getCollectionList( MyCollectionActivity.CollctionType collctionType,final OnHttpParseResponse<ProductCollectionBeans> response) {
        // Uses the same mapping as productCollection: PRODUCT sends type_id "1" and MANUFACTURER
        // sends "2".
        String type_id=null;
        switch (collctionType) {
            case PRODUCT:
                type_id="1";
                break;
            case MANUFACTURER:
                type_id="2";

                break;
        }
        mMapParams.clear();
        // type_id is computed into a local first, so clearing the map after the switch loses
        // nothing.
        mMapParams.put("type_id",type_id);
        Request.getInstance().get(UrlPath.URL_COLLECTION_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The whole ProductCollectionBeans is delivered to the listener.
                parseObject(responseJson, ProductCollectionBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }
    /**
     * 获取验证码
     *
     * @param tel   手机号
     * @param type 0：注册    1：绑定 2:找回密码
     * @param response
     */
    public void getCode(String tel, int type, final OnHttpParseResponse<PhoneCodeBean.PhoneCode> response) {
        mMapParams.clear();
        mMapParams.put("tel", tel);
        String url =null;
        // type chooses the endpoint. For any value other than 0, 1 or 2, url stays null and that
        // null is passed to get as it is.
        if (type==0){
            url=UrlPath.URL_GET_CODE;
        }else if (type==1){
             url=UrlPath.URL_BIND_CODE;
        }else if (type==2){
            url=UrlPath.URL_FIND_PASSWORD_CODE;
        }
        Request.getInstance().get(url, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener gets what PhoneCodeBean's getData returns, typed
                // PhoneCodeBean.PhoneCode.
                parseObject(responseJson, PhoneCodeBean.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }
    /**
     * 注册
     *
     * @param telephone
     * @param password
     * @param code         短信验证码
     * @param confirm      确认密码
     * @param agree        协议是否同意  0或1
     * @param newsletter   是否订阅新闻  0或1
     * @param response
     */
    public void regist(String telephone, String password, String code, String confirm, Boolean agree, Boolean newsletter, final OnHttpParseResponse<UserOperatingBean.UserOperationg> response) {
        mMapParams.clear();
        mMapParams.put("telephone", telephone);
        mMapParams.put("password", password);
        mMapParams.put("code", code);
        mMapParams.put("confirm", confirm);
        // agree and newsletter are Boolean objects unboxed by the ternaries, so both must be
        // non-null. true is sent as "1" and false as "0".
        mMapParams.put("agree", agree?"1":"0");
        mMapParams.put("newsletter", newsletter?"1":"0");
        Request.getInstance().get(UrlPath.URL_REGIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Registration delivers the same getData type as login,
                // UserOperatingBean.UserOperationg.
                parseObject(responseJson, UserOperatingBean.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);

            }
        });
    }
	/**
	 * 请求品牌的产品列表
	 * @param manufacturer_id
	 * @param page_id 页数
	 * @param response
	 */
	public void productManufacturerlList(String manufacturer_id, int page_id, final OnHttpParseResponse<ProductManufacturerBeans> response) {
		mMapParams.clear();
		mMapParams.put("manufacturer_id", manufacturer_id);
		// page_id goes out as a decimal string with no sentinel check.
		mMapParams.put("page_id", String.valueOf(page_id));
		Request.getInstance().get(UrlPath.URL_PRODUCT_MANUFACTURER, mMapParams, new OnHttpParseResponse<String>() {
			@Override
			public void onSuccessResponse(String responseJson) {
				ProductManufacturerBeans productManufacturerBeans=null;
				List<ProductsBean> productsListBean = null;
				// A null reply still calls onSuccessResponse, with null. A non-zero code goes to
				// onErrorResponse with the server's msg, as in parseObject.
				if (responseJson != null) {
					com.alibaba.fastjson.JSONObject replyObj = JSON.parseObject(responseJson);
					if (replyObj.getIntValue("code") != 0) {
						response.onErrorResponse(replyObj.getIntValue("code"), replyObj.getString("msg"));
						return;
					}
					// Only the data object is searched from here on; code and msg are already
					// checked.
					com.alibaba.fastjson.JSONObject dataObj = replyObj.getJSONObject("data");
					// Of data's entries only product_list is read into the list. If that key is
					// absent, the bean below carries a null list.
					for (String key : dataObj.keySet()) {
						if (!"0".equals(key) && "product_list".equals(key)) {
							productsListBean = JSON.parseArray(dataObj.getString(key), ProductsBean.class);
						}
					}
					// A new bean holds just the product list. The rest of data, and the reply's
					// code and msg, are not copied into it.
					productManufacturerBeans = new ProductManufacturerBeans();
					productManufacturerBeans.setmProductsListBean(productsListBean);
				}
				response.onSuccessResponse(productManufacturerBeans);
			}

			@Override
			public void onErrorResponse(int code, String error) {
				response.onErrorResponse(code, error);
			}
		});
	}

	/**
	 * 品牌详细数据
	 * @param manufacturer_id
	 * @param response
	 */
	public void productManufacturerlDetail(String manufacturer_id,final OnHttpParseResponse<ManufactureBean.Manufacture> response) {
		mMapParams.clear();
		mMapParams.put("manufacturer_id", manufacturer_id);
		Request.getInstance().get(UrlPath.URL_BRAND_DETAIL, mMapParams, new OnHttpParseResponse<String>() {
			@Override
			public void onSuccessResponse(String responseJson) {
                // The listener receives ManufactureBean's getData value, typed
                // ManufactureBean.Manufacture.
                parseObject(responseJson,ManufactureBean.class,response, true);
			}

			@Override
			public void onErrorResponse(final int code, final String error) {
				response.onErrorResponse(code, error);
			}
		});
	}
    /**
     * 获取用户的详细信息
     * @param response
     */
    public void getUserInfo(final OnHttpParseResponse<UserInfoBean> response){
        // Sends null instead of the shared map, leaving mMapParams untouched. The whole
        // UserInfoBean reaches the listener.
        Request.getInstance().get(UrlPath.URL_USERINFO, null, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, UserInfoBean.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 微信账号登陆
     * @param code
     * @param response
     */
    public void getWeiXinLogin(String code,final OnHttpParseResponse<BindPhoneBean> response) {
        mMapParams.clear();
        // Only the one-time code is sent. The three social logins share getThirdSdkLogin and
        // differ only in URL and keys.
        mMapParams.put("code",code);
        getThirdSdkLogin(UrlPath.URL_WX_LOGIN,mMapParams,response);
    }
    /**
     * 微博账号登陆
     * @param access_token
     * @param uid
     * @param response
     */
    public void getWBLogin(String access_token,String uid,final OnHttpParseResponse<BindPhoneBean> response) {
        mMapParams.clear();
        // Weibo and QQ put the same two keys, access_token and uid, into the shared map.
        mMapParams.put("access_token",access_token);
        mMapParams.put("uid",uid);
        getThirdSdkLogin(UrlPath.URL_WB_LOGIN,mMapParams,response);
    }
    /**
     * qq账号登陆
     * @param access_token
     * @param uid
     * @param response
     */
    public void getQQLogin(String access_token,String uid,final OnHttpParseResponse<BindPhoneBean> response) {
        mMapParams.clear();
        // Same keys as getWBLogin, sent to the QQ login URL.
        mMapParams.put("access_token",access_token);
        mMapParams.put("uid",uid);
        getThirdSdkLogin(UrlPath.URL_QQ_LOGIN,mMapParams,response);
    }
    /**
     * Takes a map that is already filled, the shared mMapParams in every caller here, and reads
     * the reply as a whole BindPhoneBean.
     */
    private void getThirdSdkLogin(String url,Map<String, String> stringParams,final OnHttpParseResponse<BindPhoneBean> response) {
        Request.getInstance().get(url,stringParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BindPhoneBean.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 第三方账号与手机号的绑定
     * @param code
     * @param tel
     * @param response
     */
    public void getBindPhone(String code, String tel,final OnHttpParseResponse<BindPhoneBean> response) {
        mMapParams.clear();
        mMapParams.put("tel",tel);
        mMapParams.put("code",code);
        Request.getInstance().get(UrlPath.URL_WX_BIND_PHONE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Binding replies use the same BindPhoneBean type as the social logins and are
                // delivered whole.
                parseObject(responseJson, BindPhoneBean.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取产品选项
     * @param product_id
     * @param response
     */
    public void getProductOption(String product_id, final OnHttpParseResponse<ProductOptionBeans.ProductOption> response){
        mMapParams.clear();
        mMapParams.put("product_id",product_id);
        Request.getInstance().get(UrlPath.URL_PRODUCT_OPTION, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener gets ProductOptionBeans' getData value, typed
                // ProductOptionBeans.ProductOption.
                parseObject(responseJson, ProductOptionBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 添加购物车 size color
     * @param product_id
     * @param quantity
     * @param response
     */
    public void addShoppingCart(String product_id,String size,String color, String quantity, final OnHttpParseResponse<UpdateGeneralBeans> response){
        mMapParams.clear();
        mMapParams.put("product_id",product_id);
        mMapParams.put("size",size);
        mMapParams.put("color",color);
        // All four values are strings put as given; quantity gets no range or number check before
        // sending.
        mMapParams.put("quantity",quantity);
        Request.getInstance().get(UrlPath.URL_ADD_SHOPPING_CART, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Cart changes deliver the whole UpdateGeneralBeans, the same type as
                // editShoppingCart and updateShoppingCart.
                parseObject(responseJson, UpdateGeneralBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 编辑购物车
     * @param cart_id
     * @param quantity
     * @param response
     */
    public void editShoppingCart(String cart_id, String quantity, final OnHttpParseResponse<UpdateGeneralBeans> response){
        mMapParams.clear();
        mMapParams.put("cart_id",cart_id);
        // cart_id names the cart line and quantity its new amount, both sent unchanged.
        mMapParams.put("quantity",quantity);
        Request.getInstance().get(UrlPath.URL_EDIT_SHOPPING_CART, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, UpdateGeneralBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 购物车列表
     * @param response
     */
    public void getShoppingCart(final OnHttpParseResponse<ShoppingCartListBeans.ProductCart> response){
        Request.getInstance().get(UrlPath.URL_SHOPPING_CART, null, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Passes null params; the listener receives ShoppingCartListBeans' getData value,
                // typed ShoppingCartListBeans.ProductCart.
                parseObject(responseJson, ShoppingCartListBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 更新购物车：0 选中，1 取消选中，2 删除产品
     * @param objectId
     * @param response
     */
    public void updateShoppingCart(String objectId, int type,String bak1,String bak2, final OnHttpParseResponse<UpdateGeneralBeans> response){
        mMapParams.clear();
        String urlPath=null;
        // Types 0 and 1 send objectId under selected, to the select and unselect URLs, and type 2
        // sends it as cart_id. Any other type leaves urlPath null and the map empty, and both are
        // passed to get as they are.
        switch (type){
            case 0:
                urlPath=UrlPath.URL_SHOPPING_CART_SELECT;
                mMapParams.put("selected",objectId);
                break;
            case 1:
                urlPath=UrlPath.URL_SHOPPING_CART_UNSELECT;
                mMapParams.put("selected",objectId);
                break;
            case 2:
                urlPath=UrlPath.URL_SHOPPING_DEL;
                mMapParams.put("cart_id",objectId);
                break;
        }

        Request.getInstance().get(urlPath, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, UpdateGeneralBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 确认订单页面
     * @param response
     */
    public void getOrderConfirm(final OnHttpParseResponse<OrderConfirmBean.OrderConfirm> response){
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_ORDER_CONFIRM, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener gets OrderConfirmBean's getData value, typed
                // OrderConfirmBean.OrderConfirm.
                parseObject(responseJson, OrderConfirmBean.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 结算确认
     * @param comment
     * @param invoice_title
     * @param response
     */
    public void checkOutConfirm(String comment,String invoice_title,String couponId,final OnHttpParseResponse<ConfirmOrderBeans.ConfirmOrder> response){
        mMapParams.clear();
        mMapParams.put("comment",comment);
        // comment and invoice_title are always put, even when null or empty.
        mMapParams.put("invoice_title",invoice_title);
        // TextUtils.isEmpty is true for both null and "", so coupon_id is sent only for a
        // non-empty id.
        if (!TextUtils.isEmpty(couponId))
        mMapParams.put("coupon_id",couponId);
        Request.getInstance().get(UrlPath.URL_CHECKOUTCONFIRM, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener receives ConfirmOrderBeans' getData value, typed
                // ConfirmOrderBeans.ConfirmOrder.
                parseObject(responseJson, ConfirmOrderBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取会员等级
     * @param response
     */
    public void getVipLevel(final OnHttpParseResponse<VipBean> response){
        Request.getInstance().get(UrlPath.URL_GET_VIP, null, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Passes null params; the whole VipBean goes to the listener.
                parseObject(responseJson, VipBean.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 密码修改
     * @param password
     * @param password_new
     * @param response
     */
    public void getChangePassword(String password, String password_new, final OnHttpParseResponse<BaseJsonBeans> response){
        mMapParams.clear();
        mMapParams.put("password",password);
        // Old and new passwords are sent side by side; only the reply code decides the outcome.
        mMapParams.put("password_new",password_new);
        Request.getInstance().get(UrlPath.URL_CHANGE_PASSWORD, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 找回密码
     * @param tel
     * @param password
     * @param code
     * @param response
     */
    public void findPasswrod(String tel, String password, String code, final OnHttpParseResponse<BaseJsonBeans> response){
        mMapParams.clear();
        mMapParams.put("tel",tel);
        mMapParams.put("password",password);
        // The code argument is sent with the new password; success delivers a plain BaseJsonBeans.
        mMapParams.put("code",code);
        Request.getInstance().get(UrlPath.URL_FIND_PASSWORD, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 意见反馈
     * @param subject 客户问题
     * @param enquiry 意见反馈
     * @param response
     */
    public void getFeedBack(String subject, String enquiry, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("subject",subject);
        // subject and enquiry go out unchanged; the listener only learns whether the code was
        // zero.
        mMapParams.put("enquiry",enquiry);
        Request.getInstance().get(UrlPath.URL_FEED_BACK, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 邮箱绑定
     * @param email
     * @param code
     * @param response
     */
    public void bindUserEmail(String email, String code, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        // email and its code go together to the profile-edit URL through editPersonal.
        mMapParams.put("email",email);
        mMapParams.put("code",code);
        editPersonal(mMapParams,null,response);
    }
    /**
     * 手机绑定
     * @param telephone
     * @param code
     * @param response
     */
    public void bindUserPhone(String telephone, String code, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        // Same route as bindUserEmail, with telephone and code as the keys.
        mMapParams.put("telephone",telephone);
        mMapParams.put("code",code);
        editPersonal(mMapParams,null,response);
    }
    /**
     * 用户性别修改
     * @param sex
     * @param response
     */
    public void updateUserSex(int sex, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.clear();
        // sex is sent as its decimal digits, so 1 goes out as "1".
        mMapParams.put("sex",String.valueOf(sex));
        editPersonal(mMapParams,null,response);
    }
    /**
     * 用户生日修改
     * @param birthday
     * @param response
     */
    public void updateBirthday(String birthday, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        // birthday is put as given, with no format check here.
        mMapParams.put("birthday",birthday);
        editPersonal(mMapParams,null,response);
    }

    /**
     * 用户昵称修改
     * @param firstname 用户昵称
     * @param response
     */
    public void updateFirstname(String firstname, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        // The nickname goes out under firstname, the same key the nickname check uses.
        mMapParams.put("firstname",firstname);
        editPersonal(mMapParams,null,response);

    }
    /**
     * 头像修改
     * @param imageName
     * @param response
     */
    public void editUserAvatar(String imageName, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        // Only the image name is sent, under headimgurl; no file goes along, as fileParams is
        // null.
        mMapParams.put("headimgurl",imageName);
        editPersonal(mMapParams,null,response);
    }
    /**
     * Every profile change goes to one URL, and which field changes depends on the keys in
     * stringParams. It uses the four-argument get with fileParams, which every caller here sets to
     * null.
     */
    private void editPersonal(Map<String, String> stringParams,Map<String, File> fileParams, final OnHttpParseResponse<BaseJsonBeans> response){
        Request.getInstance().get(UrlPath.URL_PERSONNAL_EDIT, stringParams,fileParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Profile edits deliver a plain BaseJsonBeans; only the code separates success
                // from error.
                parseObject(responseJson, BaseJsonBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 邮件绑定验证码
     * @param email
     * @param response
     */
    public void getEmailVfCode(String email, final OnHttpParseResponse<PhoneCodeBean.PhoneCode> response){
        mMapParams.clear();
        mMapParams.put("email",email);
        Request.getInstance().get(UrlPath.URL_GET_EMAIL_CODE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Same getData path and listener type as getCode, reached from the email-code URL.
                parseObject(responseJson, PhoneCodeBean.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 手机号验证
     * @param customer_id
     * @param telephone
     * @param response
     */
    public void getBindTelPhone(String customer_id, String telephone, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("customer_id", customer_id);
        mMapParams.put("telephone", telephone);
        // getBindTelPhone, getNickName and getBindEmail all use URL_NICK_NAME. The three differ
        // only in the keys they send.
        Request.getInstance().get(UrlPath.URL_NICK_NAME, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 昵称验证
     * @param firstname
     * @param response
     */
    public void getNickName(String firstname, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("firstname", firstname);
        // Only firstname is sent, to the URL shared with the phone and email checks.
        Request.getInstance().get(UrlPath.URL_NICK_NAME, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, BaseJsonBeans.class, response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /*
    * 邮箱验证
    * */
    public void getBindEmail(String email, final OnHttpParseResponse<BaseJsonBeans> response) {
        mMapParams.clear();
        mMapParams.put("email", email);
        // Only email is sent, to the URL shared with the nickname and phone checks.
        Request.getInstance().get(UrlPath.URL_NICK_NAME, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson,BaseJsonBeans.class, response, false);
            }
            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取广告
     * @param row
     * @param response
     */
    public void getAdvs(String row, final OnHttpParseResponse<List<AdvBeans.Adv>> response){
        mMapParams.clear();
        mMapParams.put("row", row);
        Request.getInstance().get(UrlPath.URL_APP_AD, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener is typed List of AdvBeans.Adv, so AdvBeans' getData must return
                // that list.
                parseObject(responseJson,AdvBeans.class, response, true);
            }
            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 获取支付宝支付订单字符串
     * @param orderId
     * @param response
     */
    public void payAlipay(String orderId, final OnHttpParseResponse<String> response){
        mMapParams.clear();
        mMapParams.put("order_id", orderId);
        Request.getInstance().get(UrlPath.URL_PAY_ALIPAY, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener is typed String, so what AlipayBeans' getData returns has to be a
                // String for the caller's callback.
                parseObject(responseJson,AlipayBeans.class, response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取微信支付订单
     * @param orderId
     * @param response
     */
    public void payWx(String orderId, final OnHttpParseResponse<WxPayBean.WxPay> response){
        mMapParams.clear();
        mMapParams.put("order_id", orderId);
        Request.getInstance().get(UrlPath.URL_PAY_WX, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The listener receives WxPayBean's getData value, typed WxPayBean.WxPay.
                parseObject(responseJson,WxPayBean.class, response, true);
            }
            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }

    /**
     * 获取优惠列表
     * @param response
     */
    public void couponList(final OnHttpParseResponse<List<CouponBeans.Coupon>> response){
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_COUPON, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // couponList, couponListUse and couponCartUse all deliver CouponBeans' getData
                // value as a list of coupons.
                parseObject(responseJson, CouponBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 领取优惠券
     * @param code
     * @param response
     */
    public void getCoupon(String code,final OnHttpParseResponse<UpdateGeneralBeans> response){
        mMapParams.clear();
        mMapParams.put("code",code);
        Request.getInstance().get(UrlPath.URL_GET_COUPON, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // The coupon code is sent as given; the whole UpdateGeneralBeans is delivered.
                parseObject(responseJson, UpdateGeneralBeans.class,response, false);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 用户优惠券列表
     * @param status 小于0时不传该参数
     * @param response
     */
    public void couponListUse(int status, final OnHttpParseResponse<List<CouponBeans.Coupon>> response){
        // A negative status leaves the key out entirely. Status 0 sends "0", while -1 sends no
        // status key.
        mMapParams.clear();
        if (status>=0)
        mMapParams.put("status",String.valueOf(status));
        Request.getInstance().get(UrlPath.URL_COUPON_LIST, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                parseObject(responseJson, CouponBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    /**
     * 购物车优惠列表
     * @param response
     */
    public void couponCartUse(final OnHttpParseResponse<List<CouponBeans.Coupon>> response){
        mMapParams.clear();
        Request.getInstance().get(UrlPath.URL_COUPON_CARTUSE, mMapParams, new OnHttpParseResponse<String>() {
            @Override
            public void onSuccessResponse(String responseJson) {
                // Sends the emptied map, so the request carries no parameters of its own.
                parseObject(responseJson, CouponBeans.class,response, true);
            }

            @Override
            public void onErrorResponse(int code, String error) {
                response.onErrorResponse(code, error);
            }
        });
    }
    <T> T parseObject(String text, Class<T> clazz, OnHttpParseResponse response, Boolean isCallGetData) {
        T jsonBeans = null;
        try {
            // fastjson maps the reply onto clazz. Text it cannot read throws and lands in the
            // catch below.
            jsonBeans = JSON.parseObject(text, clazz);
            // Only BaseJsonBeans subclasses carry the code and msg checked next. A null result
            // fails this instanceof and takes the parse-error path.
            if (jsonBeans instanceof BaseJsonBeans) {
                // With a null listener the reply is still parsed and returned, but no success or
                // failure is reported.
                if (response != null) {
                    // Any non-zero code is a server error: the listener gets that code and msg,
                    // and isCallGetData is not used.
                    if (((BaseJsonBeans) jsonBeans).getCode() != 0) {
                        response.onErrorResponse(((BaseJsonBeans) jsonBeans).getCode(), ((BaseJsonBeans) jsonBeans).getMsg());
                    } else {
                        if (isCallGetData) {
                            // getDeclaredMethod finds only methods that clazz declares itself, so
                            // an inherited getData is not found. If it is missing,
                            // NoSuchMethodException goes to the catch and becomes a parse error.
                            Method getDataMethod = clazz.getDeclaredMethod("getData");
                            // The listener has a raw type, so nothing checks at compile time that
                            // it expects getData's type. A mismatch shows up as ClassCastException
                            // in the caller's callback, and the catch below reports it as a parse
                            // error.
                            response.onSuccessResponse(getDataMethod.invoke(jsonBeans));
                        } else {
                            // Without getData the whole bean goes out, code and msg included.
                            response.onSuccessResponse(jsonBeans);
                        }
                    }
                }
            } else {
                // Reached when the parsed value is not a BaseJsonBeans, including a null result.
                // The listener gets the parse error instead of a success.
                CException cException = new CException(CException.CODE_PARSE);
                if (response != null) {
                    response.onErrorResponse(cException.getCode(), cException.getMessage());
                }
            }

        } catch (Exception ex) {
            // Any exception in the try ends here, including one thrown from the listener's own
            // onSuccessResponse. The listener then gets the CODE_PARSE code and message.
            ex.printStackTrace();
            CException cException = new CException(CException.CODE_PARSE);
            if (response != null) {
                response.onErrorResponse(cException.getCode(), cException.getMessage());
            }
        }
        // Returns the parsed bean even when an error was reported, and null only when fastjson
        // itself threw. The request methods in this class ignore the return value.
        return jsonBeans;
    }

}
