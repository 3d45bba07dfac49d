/*
 * Renders each order as a list row showing its item count, order number, total price, a status
 * label and up to two action buttons chosen by the order's status string, with the order's
 * products in a nested ListView. Tapping a product opens its detail screen. Both buttons share one
 * xUtils click handler, which finds the order from the row index stored in the button's tag. The
 * right button opens payment or order detail. The left button asks CoreController to cancel the
 * order or confirm receipt while a progress dialog shows. A myCallBack bound to that row index
 * then marks the order CANCELED or FINISHED and either removes the row or refreshes the host
 * activity's current tab.
 */
package cn.com.garrivo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.App;
import cn.com.garrivo.R;
import cn.com.garrivo.activites.AllOrdersActivity;
import cn.com.garrivo.activites.OrderActivity;
import cn.com.garrivo.activites.OrderDetailActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.RechargeSelectActivity;
import cn.com.garrivo.base.SimpleBaseAdapter;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.dialog.ProgressDialog;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.util.GetitemHeightUtil;
import cn.com.garrivo.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UnpaidParentAdapter extends SimpleBaseAdapter<ProductsOrderBeans.DataBean.OrdersBean> {

    /**
     * Status strings compared with the order's order_status; rows are laid out only for UN_PAID,
     * UN_SHIPPED, CANCELED and SHIPPED, while CANCELED and FINISHED are also written back after a
     * successful request.
     */
    public static final String ALL = "all";
    public static final String UN_PAID = "unpaid";
    public static final String CANCELED = "canceled";
    public static final String PAID = "paid";
    public static final String UN_SHIPPED = "unshipped";
    public static final String SHIPPED = "shipped";
    public static final String SHIPPED2 = "shipped2";
    public static final String FINISHED = "finished";


    private RefreshCallBack refreshCallBack;

    public void setRefreshCallBack(RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public UnpaidParentAdapter(Context context, List<ProductsOrderBeans.DataBean.OrdersBean> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_unpaid_list;
    }

    @Override
    public void getItemData(int position, View convertView, ViewHolder holder) {

        ViewItemHolder viewHolder = (ViewItemHolder) holder;

        // data is the base adapter's list, indexed by the row position being bound.
        final ProductsOrderBeans.DataBean.OrdersBean dataBean = data.get(position);

        // These stay empty for any status outside the four handled below, so such a row shows a
        // blank status label and blank buttons.
        String leftBtnText = "";
        String rightBtnText = "";
        String currentOrderStatusType = "";

        String orderSatus = dataBean.getOrder_status();

        // getInfos() must not be null here; a null products list counts as zero items and is
        // handed as-is to the child adapter.
        List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean> productsBeen = dataBean.getInfos().getProducts();

        // For products with quantities "2" and "3", getProductTotleAmount returns 5 and the label
        // reads "共5件".
        viewHolder.mTotleAmount.setText("共" + getProductTotleAmount(productsBeen) + "件");
        viewHolder.mOrderformNum.setText("订单号：" +dataBean.getOrder_id());
        viewHolder.mTotlePrice.setText("￥"+dataBean.getTotal());

        /**
         * 等待付款 unpaid
         * 待发货 unshipped
         * 已取消 canceled
         * 待收货 shipped
         */

        if (UN_PAID.equals(orderSatus)) {
            viewHolder.mLeftView.setVisibility(View.VISIBLE);
            currentOrderStatusType = "等待付款";
            leftBtnText = "取消订单";
            rightBtnText = "付款";
        } else if (UN_SHIPPED.equals(orderSatus)) {
            currentOrderStatusType = "待发货";
            rightBtnText = "查看详情";
            viewHolder.mLeftView.setVisibility(View.GONE);
        } else if (CANCELED.equals(orderSatus)) {
            currentOrderStatusType = "已取消";
            rightBtnText = "查看详情";
            viewHolder.mLeftView.setVisibility(View.GONE);
        } else if (SHIPPED.equals(orderSatus)) {
            currentOrderStatusType = "待收货";
            rightBtnText = "查看详情";
            leftBtnText = "确认收货";
            viewHolder.mLeftView.setVisibility(View.VISIBLE);
        }

        viewHolder.mOrderStatus.setText(currentOrderStatusType);
        // Row views are recycled, so the tags are rewritten on every bind to point the shared
        // click handler at the order now shown in this row.
        viewHolder.mRightView.setTag(position);
        viewHolder.mLeftView.setTag(position);
        viewHolder.mRightView.setText(rightBtnText);
        viewHolder.mLeftView.setText(leftBtnText);


        // A new child adapter is made on each bind, and the item listener reads products from that
        // adapter, not from the outer list.
        final UnpaidChildAdapter unpaidChildAdapter = new UnpaidChildAdapter(context, productsBeen);
        viewHolder.mLvOrderList.setAdapter(unpaidChildAdapter);
        viewHolder.mLvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This local dataBean is the tapped product and shadows the order of the same
                // name.
                ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean dataBean = (ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean) unpaidChildAdapter.getItem(position);
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException here and in the button handlers.
                ProductDetailActivity.forwartProductDetailActivity((Activity) context, dataBean.getProduct_id());


            }
        });
        // Called after the child adapter is set, so the helper works on the rows that were just
        // bound.
        GetitemHeightUtil.setListViewHeightBasedOnChildren(viewHolder.mLvOrderList);
    }

    @Override
    public ViewHolder getVewHolder(View convertView) {
        return new ViewItemHolder(convertView);
    }

    private class ViewItemHolder extends ViewHolder {

        @ViewInject(R.id.tvView_order_amount)
        public TextView mTotleAmount;

        @ViewInject(R.id.tvView_order_form)
        public TextView mOrderformNum;

        @ViewInject(R.id.tvView_order_status)
        public TextView mOrderStatus;

        @ViewInject(R.id.tvView_order_totleprice)
        public TextView mTotlePrice;

        @ViewInject(R.id.tvView_order_left)
        public TextView mLeftView;
        @ViewInject(R.id.tvView_lookorder_right)
        public TextView mRightView;

        @ViewInject(R.id.tvView_order_list)
        public ListView mLvOrderList;

        /**
         * xUtils routes clicks on both buttons to this private method.
         */
        @Event(value = {R.id.tvView_lookorder_right, R.id.tvView_order_left}, type = View.OnClickListener.class)

        private void onClick(View view) {
            int pos = (int) view.getTag();
            ProductsOrderBeans.DataBean.OrdersBean dataBean = data.get(pos);
            String status = dataBean.getOrder_status();
            String order_id = dataBean.getOrder_id();

            switch (view.getId()) {
                case R.id.tvView_lookorder_right:
                    if (UN_PAID.equals(status)) {
                        // Integer.parseInt throws NumberFormatException if the order id is not
                        // numeric.
                        RechargeSelectActivity.forwartRechargeSelectActivity(Integer.parseInt(order_id), dataBean.getDate_added(), (Activity) context,1);
                    } else {

                        // Any status other than unpaid opens the order detail screen, which is
                        // passed the summed product quantity as a string.
                        int totleSize = getProductTotleAmount(dataBean.getInfos().getProducts());

                        OrderDetailActivity.forwardOrderActivity((Activity) context, dataBean,String.valueOf(totleSize));
                    }
                    break;
                case R.id.tvView_order_left:
                    // The left button acts only for unpaid orders (cancel) and shipped orders
                    // (confirm receipt). Each request gets a myCallBack holding this row index, so
                    // its response updates the same order.
                    if (UN_PAID.equals(status)) {
                        ProgressDialog.getInstance(context).showDialog();
                        CoreController.getInstance().orderCancle(order_id, new myCallBack(pos));
                    } else if (SHIPPED.equals(status)) {
                        ProgressDialog.getInstance(context).showDialog();
                        CoreController.getInstance().confirmReceipt(order_id, new myCallBack(pos));
                    }

                    break;
            }
        }

        public ViewItemHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Adds up the products' quantity strings: a null list gives 0, and a non-numeric quantity
     * throws NumberFormatException.
     */
    public int getProductTotleAmount(List<ProductsOrderBeans.DataBean.OrdersBean.InfosBean.ProductsBean> productsBeen) {

        int totle = 0;
        if (productsBeen != null) {
            for (int i = 0; i < productsBeen.size(); i++) {
                String quantity = productsBeen.get(i).getQuantity();
                int productAmount = Integer.parseInt(quantity);
                totle += productAmount;
            }
        }

        return totle;
    }

    /**
     * Receives the CoreController results. Every handler first hides the progress dialog shown
     * before the request.
     */
    public class myCallBack extends CallBack {
        private int position;

        public myCallBack(int position) {
            this.position = position;
        }

        @Override
        public void OrderCancleSucess(BaseJsonBeans baseJsonBeans) {

            ProgressDialog.getInstance(context).hideDialog();
            int code = baseJsonBeans.getCode();
            // Only code 0 is treated as success; any other code just closes the dialog, with no
            // toast and no change to the row.
            if (code == 0) {
                data.get(position).setOrder_status(CANCELED);
                notifyDataSetChanged();
                ToastUtil.longToastCenter(App.getInstance(), "订单已取消");

                // Inside OrderActivity the row is dropped from the list; inside AllOrdersActivity
                // the tab on show, which holds the row, is refreshed instead.
                if (context instanceof OrderActivity) {

                    remove(position);
                } else if (context instanceof AllOrdersActivity) {
                    ((AllOrdersActivity) context).refreshFragment(((AllOrdersActivity) context).getCurrentTab());
                }
            }
        }

        @Override
        public void OrderCancleError(String error) {
            ProgressDialog.getInstance(context).hideDialog();
            ToastUtil.longToastCenter(App.getInstance(), "订单取消失败");
        }

        @Override
        public void confirmReceiptSuccess(BaseJsonBeans baseJsonBeans) {
            ProgressDialog.getInstance(context).hideDialog();
            int code = baseJsonBeans.getCode();
            if (code == 0) {
                // After a receipt is confirmed, the order is marked finished and handled like a
                // cancelled one: the row is removed in OrderActivity, or the current tab is
                // refreshed in AllOrdersActivity.
                data.get(position).setOrder_status(FINISHED);
                notifyDataSetChanged();
                ToastUtil.longToastCenter(App.getInstance(), "收货成功");
                if (context instanceof OrderActivity) {
                    remove(position);
                } else if (context instanceof AllOrdersActivity) {
                    ((AllOrdersActivity) context).refreshFragment(((AllOrdersActivity) context).getCurrentTab());
                }
            }
        }


        @Override
        public void confirmReceiptError(String error) {
            ProgressDialog.getInstance(context).hideDialog();
            ToastUtil.longToastCenter(App.getInstance(), "收货失败");
        }
    }


    public interface RefreshCallBack {
        void update(int state);
    }

}
