/*
 * Address book screen. Each onResume reloads the address list through CoreController and refills
 * AdressManagerAdapter; the adapter's edit, delete and set-default buttons report back through
 * itemViewClickCallBack, which reads the row index from the view tag. When the static
 * mFromActivity is an OrderConfirmActivity, tapping a row sets that address as default and a
 * successful reply pops this screen; otherwise a successful default change just reloads the list.
 */
package cn.com.garrivo.activites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.adapter.AdressManagerAdapter;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.beans.AdressBeans;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.ActivityManager;
import cn.com.garrivo.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 地址管理
 *
 */
@ContentView(R.layout.activity_address_manager)
public class AddressManagerActivity extends BaseActivity
        implements AdressManagerAdapter.ItemViewClickCallBack, AdapterView.OnItemClickListener {

    /**
     * Passed to DeleteAdSureActivity so that screen can tell which caller opened it.
     */
    public static final String Action = "AddressManagerActivity";
    //来自于订单确认页面
    private static Activity mFromActivity;

    @ViewInject(R.id.layoutView_title_center)
    private TextView mTitle;

    //列表
    @ViewInject(R.id.lvView_addressmanager_adList)
    private ListView mAdressList;

    //适配器
    private AdressManagerAdapter adressManagerAdapter;

    //地址信息
    private List<AdressBeans.DataBean> dataBeen;

    public static void forwardAddressManagerActivity(Activity fromActivity) {
        // The static value outlives this screen: a later launch not made through this method sees
        // whichever caller was stored last.
        mFromActivity = fromActivity;
        Intent intent = new Intent(fromActivity, AddressManagerActivity.class);
        fromActivity.startActivity(intent);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tvView_newaddress_new, R.id.layoutView_title_left0})
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvView_newaddress_new:
            // SaveAddressInfoActivity receives the mode "new" and no bean here, and "edit" with
            // the chosen bean from itemViewClickCallBack.
            SaveAddressInfoActivity.forwardSaveAddressInfoActivity(this, "new", null);
            break;
        case R.id.layoutView_title_left0:
            finish();
            break;
        default:
            break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the save or delete
        // screens as well as on first show.
        CoreController.getInstance().getAdressList(callBack);
    }

    @Override protected void initData() {
        mTitle.setText("地址管理");
        // The adapter starts with no data; getAdressSuccess fills it through replaceAll.
        adressManagerAdapter = new AdressManagerAdapter(this, null, this);
        mAdressList.setAdapter(adressManagerAdapter);
        // Row taps are wired only when the caller is an OrderConfirmActivity; from anywhere else
        // tapping a row does nothing.
        if (mFromActivity != null) {
            if (mFromActivity.getClass().equals(OrderConfirmActivity.class)) {
                mAdressList.setOnItemClickListener(this);
            }
        }
    }

    protected CallBack callBack = new CallBack() {
        //获取地址列表
        @Override public void getAdressSuccess(AdressBeans addresBeans) {
            // dataBeen is replaced on each load, and the click handlers index into it, so
            // positions refer to the last loaded list.
            dataBeen = addresBeans.getData();
            adressManagerAdapter.replaceAll(dataBeen);
        }

        @Override public void getAdressError(String errorMsg) {
            ToastUtil.shortToast(AddressManagerActivity.this, errorMsg);
        }

        //设置默认地址
        @Override public void setDefultAdressSuccess(BaseJsonBeans baseJsonBeans) {
            //如果是从确认订单页面跳转过来的，保存完后，直接返回2级页面
            if (mFromActivity != null && mFromActivity.getClass().equals(OrderConfirmActivity.class)) {
                ActivityManager.pop();
            } else {
                int code = baseJsonBeans.getCode();
                // Only code 0 triggers a reload; any other code is ignored without a message.
                if (code == 0) {
                    CoreController.getInstance().getAdressList(callBack);
                }
            }
        }

        @Override public void setDefulAdressError(String errorMsg) {
            ToastUtil.shortToast(AddressManagerActivity.this, errorMsg);
        }
    };

    //适配器的点击回调
    @Override public void itemViewClickCallBack(View view) {
        // The adapter must tag each button with its Integer row position; the cast unboxes that
        // tag.
        int clickPosition = (int) view.getTag();
        switch (view.getId()) {
        case R.id.img_item_adress_edit:
            SaveAddressInfoActivity.forwardSaveAddressInfoActivity(this, "edit", dataBeen.get(clickPosition));
            break;
        case R.id.img_item_adress_delete:
            DeleteAdSureActivity.forwardDeleteAdSureActivity(this, dataBeen.get(clickPosition),
                    AddressManagerActivity.Action);
            break;
        case R.id.img_item_adress_defaultsetting:
            CoreController.getInstance().setDefultAdress(dataBeen.get(clickPosition).getAddress_id(), callBack);
            break;
        default:
            break;

        }
    }

    //item 的点击效果--列表的点击回调
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFromActivity != null) {
            if (mFromActivity.getClass().equals(OrderConfirmActivity.class)) {
                // position comes straight from the ListView and indexes the last loaded dataBeen
                // list.
                CoreController.getInstance().setDefultAdress(dataBeen.get(position).getAddress_id(), callBack);
            }
        }

    }
}
