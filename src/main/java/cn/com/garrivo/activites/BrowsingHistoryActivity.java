/*
 * Shows the user's browsing history in a swipe-to-delete list. initData installs the swipe menu,
 * wires the item and menu listeners, binds an empty adapter and requests the history. The response
 * replaces the adapter's contents and keeps the same list in procut_list. A tap opens the product
 * detail page. A swipe action shows the loading dialog and deletes that product. A successful
 * delete (code 0) fetches the history again, and that fetch's success hides the dialog.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.BrowsingHistoryProductAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.BrowsingHistoryBeans;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.SwipeMenu.SwipeMenu;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuCreator;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuItem;
import cn.com.garrivo.view.SwipeMenu.SwipeMenuListView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 浏览历史页面
 */
@ContentView(R.layout.activity_browsing_history)
public class BrowsingHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeMenuListView.OnMenuItemClickListener {

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;
    @ViewInject(R.id.swListView_browsingHistory)
    private SwipeMenuListView mBrowsingHistoryListView;
    private BrowsingHistoryProductAdapter mBrowsHistoryAdapter;
    /**
     * The last list received from the server, the same one given to the adapter. onMenuItemClick
     * indexes it by row position, so the two must stay in step.
     */
    private List<ProductsBean> procut_list;

    @Override
    protected void initData() {
        // Installs the single delete action that appears when a row is swiped.
        iniSwipeMenuOption();
        mTitle.setText("浏览历史");

        mBrowsingHistoryListView.setOnItemClickListener(this);
        mBrowsingHistoryListView.setOnMenuItemClickListener(this);

        // Starts with no data. Rows appear once getBrowsingHistorySuccess calls replaceAll.
        mBrowsHistoryAdapter = new BrowsingHistoryProductAdapter(this, null);
        mBrowsingHistoryListView.setAdapter(mBrowsHistoryAdapter);

        CoreController.getInstance().getBrowsingHistorynList(callBack);
    }

    private void iniSwipeMenuOption(){
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds one delete item per row menu, 80 dp wide converted to pixels by dip2px, with
            // a white size-18 title. As it is the only item, onMenuItemClick ignores the index
            // argument.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        BrowsingHistoryActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(GlobalTools.dip2px(BrowsingHistoryActivity.this,80));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        mBrowsingHistoryListView.setMenuCreator(creator);
    }

    @Event(value = R.id.layoutView_title_left0)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layoutView_title_left0:
                // The back arrow in the title bar closes the page through ActivityManager.pop.
                ActivityManager.pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter, which holds the same list as procut_list. A null item opens
        // nothing.
        ProductsBean productsBean = (ProductsBean) mBrowsHistoryAdapter.getItem(position);
        if(productsBean != null){
            ProductDetailActivity.forwartProductDetailActivity(this,productsBean.getProduct_id());
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Looks up the swiped row by position in procut_list. Its product id is the key sent with
        // the delete request.
        ProductsBean productsBean = procut_list.get(position);
        if(productsBean != null){
            String product_id = productsBean.getProduct_id();
            showLoadingDialog();
            // The loading dialog opened here is closed by deleteBrowsingHistoryError, or by the
            // reload that a successful delete triggers.
            CoreController.getInstance().deleteBrowsingHistorynList(product_id,callBack);
        }
        return false;
    }

    private CallBack callBack = new CallBack(){
        @Override
        public void getBrowsingHistorySuccess(BrowsingHistoryBeans browsingHistoryBeans) {
            hideLoadingDialog();
            // If the response or its data is null, the list is left as it was. Only a null history
            // clears it.
            if(browsingHistoryBeans != null){
                BrowsingHistoryBeans.DataBean databean = browsingHistoryBeans.getData();
                if(databean != null){
                    BrowsingHistoryBeans.DataBean.HistoryBean history = databean.getHistory();
                    if(history != null){
                        //history不为空时，更新浏览历史列表
                        procut_list = history.getProduct_list();
                        // For example, three products in the response replace whatever rows were
                        // shown, and procut_list now points at those three for swipe deletes.
                        mBrowsHistoryAdapter.replaceAll(procut_list);
                    }else {//清除浏览历史
                        mBrowsHistoryAdapter.removeAll();
                    }
                }
            }

        }

        @Override
        public void getBrowsingHistoryError(String error) {
            //清除浏览历史
            mBrowsHistoryAdapter.removeAll();
            hideLoadingDialog();
        }

        @Override
        public void deleteBrowsingHistorySuccess(BaseJsonBeans baseJsonBeans) {
            int code = baseJsonBeans.getCode();
            // Reloads the whole list instead of removing one row locally, so procut_list and the
            // adapter are refreshed together.
            if(code == 0){
                CoreController.getInstance().getBrowsingHistorynList(callBack);

            }
        }
        @Override
        public void deleteBrowsingHistoryError(String error) {
            hideLoadingDialog();

        }
    };

    /**
     * A plain launch with no extras. The page loads its own data in initData.
     */
    public static void forwardBrowsingHistoryActivity(Activity fromActivity ){
        Intent intent = new Intent(fromActivity,BrowsingHistoryActivity.class);
        fromActivity.startActivity(intent);

    }
}
