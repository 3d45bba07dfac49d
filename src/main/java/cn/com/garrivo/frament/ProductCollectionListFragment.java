/*
 * Shows the user's collected shop products in a list whose rows can be swiped to reveal a delete
 * button. initData wires the listeners, installs an empty adapter and asks CoreController for the
 * product collection, whose reply arrives in the shared callBack. Tapping a row opens that
 * product's detail page. Pressing delete sends a delete request; when the reply carries code 0 the
 * same callback asks for the collection again, so the list is reloaded from the response rather
 * than edited locally. datas holds the last loaded products, and the delete handler indexes it by
 * row position.
 */
package cn.com.garrivo.frament;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.adapter.CollectionProductAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductCollectionBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.SwipeMenu.SwipeMenu;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuCreator;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuItem;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuListView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*************************************************************
 * function:商城商品收藏列表
 *************************************************************/
@ContentView(R.layout.fragment_product_collection_list)
public class ProductCollectionListFragment extends BaseFrament implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    @ViewInject(R.id.swListView_productCollection)
    private SwipeMenuListView mSwipeMenuProductList;
    private CollectionProductAdapter collectionProductAdapter;
    private static final String Collection_TYPE = "Collection_type";
    private List<ProductsBean> datas;

    /**
     * Returns a new instance carrying an empty arguments Bundle; initData reads nothing back from
     * the arguments.
     */
    public static ProductCollectionListFragment getInstance(String type_id) {
        ProductCollectionListFragment instance = new ProductCollectionListFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        iniSwipeMenuOption();
        mSwipeMenuProductList.setOnItemClickListener(this);
        mSwipeMenuProductList.setOnMenuItemClickListener(this);
        // The adapter starts with no data and is filled only when getCollectionListSuccess calls
        // replaceAll.
        collectionProductAdapter = new CollectionProductAdapter(getActivity(), null);
        mSwipeMenuProductList.setAdapter(collectionProductAdapter);
        // callBack is a field initializer, so it already exists when initData runs and can be
        // passed here.
        CoreController.getInstance().getCollectionList(MyCollectionActivity.CollctionType.PRODUCT, callBack);
    }

    private void iniSwipeMenuOption() {
        // The creator adds exactly one item to each row's menu, so that item arrives as index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                // 80 dp is converted to pixels for the current screen density before it is used as
                // the button width.
                deleteItem.setWidth(GlobalTools.dip2px(getActivity(),80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        mSwipeMenuProductList.setMenuCreator(creator);
    }

    /**
     * One callback serves both the list load and the collection change, so a delete reply can
     * trigger the reload through the same object.
     */
    private CallBack callBack = new CallBack() {


        @Override
        public void getCollectionListSuccess(ProductCollectionBeans productCollectionBeans) {
            hideLoadingDialog();
            ProductCollectionBeans.DataBean dataBean = productCollectionBeans.getData();
            // A response with no data block empties the adapter instead of showing the earlier
            // rows.
            if (dataBean == null) {
                collectionProductAdapter.removeAll();
            } else {
                // datas keeps the loaded list so that onMenuItemClick can map a swiped row
                // position to its product.
                datas = productCollectionBeans.getData().getProducts();
                collectionProductAdapter.replaceAll(datas);
            }

        }

        @Override
        public void getCollectionListError(String error) {
            hideLoadingDialog();
        }

        @Override
        public void productCollectionSuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            // Only code 0 triggers a reload; that reload's success handler hides the loading
            // dialog shown before the delete.
            if (code == 0) {
                CoreController.getInstance().getCollectionList(MyCollectionActivity.CollctionType.PRODUCT, callBack);
            }
        }

        @Override
        public void productCollectionError(String error) {
            hideLoadingDialog();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly with no header offset, because no header views are added
        // to this list.
        ProductsBean productsBean = (ProductsBean) collectionProductAdapter.getItem(position);
        if (productsBean != null) {
            ProductDetailActivity.forwartProductDetailActivity(getActivity(), productsBean.getProduct_id());
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // index is the item's place within the swipe menu, and 0 is the only item, the delete
        // button.
        switch (index){
            case 0:
                ProductsBean productsBean = datas.get(position);
                if (productsBean != null) {
                    showLoadingDialog();
                    // Sends a DELETE for this product id under the PRODUCT type, with null as the
                    // first argument; the reply comes to productCollectionSuccess or
                    // productCollectionError.
                    CoreController.getInstance().productCollection(null, productsBean.getProduct_id(), MyCollectionActivity.CollctionType.PRODUCT, MyCollectionActivity.CollctionAction.DELETE, callBack);
                }
                break;
        }

        return false;
    }
}
