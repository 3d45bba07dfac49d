/*
 * Drives the user-center tab: a profile header (login or guest panel, avatar, name, order badges)
 * sits on a grid of 20 recommended products. The header first draws from the locally cached user,
 * then onResume asks the server for fresh user info. On success that redraws the header and
 * requests three order lists, and each reply refreshes the badge counts. Most click targets send a
 * logged-out user to LoginActivity instead of the requested screen. Whether the user is logged out
 * is judged from mUserInfo, which only addUIData updates.
 */
package cn.com.garrivo.frament;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.activites.AddressManagerActivity;
import cn.com.garrivo.activites.AllOrdersActivity;
import cn.com.garrivo.activites.BrowsingHistoryActivity;
import cn.com.garrivo.activites.CouponActivity;
import cn.com.garrivo.activites.FeedBackActivity;
import cn.com.garrivo.activites.InvoiceManagementActivity;
import cn.com.garrivo.activites.LoginActivity;
import cn.com.garrivo.activites.MessageCenterActivity;
import cn.com.garrivo.activites.MyCollectionActivity;
import cn.com.garrivo.activites.OrderActivity;
import cn.com.garrivo.activites.PersonalDataActivity;
import cn.com.garrivo.activites.PersonalSettingsActivity;
import cn.com.garrivo.activites.VipGradeActivity;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ProductsListBean;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.beans.UserInfoBean;
import cn.com.garrivo.constant.AppCacheConstant;
import cn.com.garrivo.frament.OrderFragment.OrderStatus;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.GlobalTools;
import cn.com.garrivo.view.HeaderGridView;
import cn.com.garrivo.xutils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/* 用户界面 */
@ContentView(R.layout.fragment_usercenter)
public class UserCenterFrament extends BaseFrament implements AdapterView.OnItemClickListener {
    private View view;

    // 标题View
    @ViewInject(R.id.txtView_title_center2)
    private TextView mTitleView;

    // Header标题
    @ViewInject(R.id.imgView_head)
    private CircleImageView mUserHeaderView;
    @ViewInject(R.id.txtView_usercenter_name)
    TextView mUserNameView;
    @ViewInject(R.id.llView_unpaid_remind)
    TextView mUnPaidRemindView;
    @ViewInject(R.id.llView_unshipped_remind)
    TextView mUnShippedRemindView;
    @ViewInject(R.id.llView_order_evaluation_remind)
    TextView mOrderEvaluationRemindView;
    @ViewInject(R.id.txtView_order_refund_remind)
    TextView mOrderRefundRemindView;
    @ViewInject(R.id.llView_order_shipped_remind)
    TextView mOrderShippedRemindView;
    @ViewInject(R.id.layoutView_login_layout)
    private RelativeLayout mLoginLayout;
    @ViewInject(R.id.layoutView_no_login_layout)
    private RelativeLayout mNoLoginLayout;
    @ViewInject(R.id.txtView_login2regist)
    private TextView mLogin2RegistBtn;

    // 未付款
    @ViewInject(R.id.llView_unpaid_click)
    private ImageView mUnpaidView;

    // 个人资料区
    @ViewInject(R.id.tvView_usercenter_adressmanager)
    private TextView mAdressManagerView;

    // 用户信息
    private UserInfoBean.UserInfo mUserInfo;

    // 猜你喜欢商品列表
    @ViewInject(R.id.gridView_userFragment)
    private HeaderGridView mUserCenterContainerView;
    private InspirationChildDetailProductsAdapter mProductsAdapter;

    /**
     * One callback serves the product, user-info and order-list requests; empty handlers mean
     * those failures leave the current UI unchanged.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void listProductSuccess(ProductsListBean.ProductsData productsDataBean) {
            mProductsAdapter.replaceAll(productsDataBean.getResults());
        }

        @Override
        public void listProductError(String error) {

        }

        @Override
        public void getUserInfoSuccess() {
            // The server copy has refreshed the cached user, so the header is redrawn before the
            // order counts are requested.
            addUIData();
            getOrderInfo();
        }

        @Override
        public void getUserInfoError(String error) {
            // On failure, order counts are still fetched if a cached user exists, so a logged-in
            // user offline or on a server error still gets badge updates attempted.
            if (UserLogic.getDefaultUserInfo() != null) {
                getOrderInfo();
            }
        }

        @Override
        public void getOrderListSucess(OrderStatus orderStatus, ProductsOrderBeans productsOrderBeans) {
            // The response only decides whether to refresh. The badge numbers come from
            // AppCacheConstant, not from the returned order list.
            if (productsOrderBeans != null && productsOrderBeans.getData() != null) {
                List<ProductsOrderBeans.DataBean.OrdersBean> ordersBeanList = productsOrderBeans.getData().getOrders();
                if (ordersBeanList != null) {
                    addOrderRemind();
                }
            }
        }

        @Override
        public void getOrderListError(String error) {

        }
    };

    @Override
    protected void initData() {
        mTitleView.setText(R.string.usercenter_text);

        // 个人信息区头部View
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_usercenter, null);
        mUserCenterContainerView.addHeaderView(headerView);
        // Injection runs on the header so its @ViewInject fields (name, avatar, badges, login
        // panels) are bound before addUIData uses them.
        x.view().inject(this, headerView);

        // 猜你喜欢商品列表
        mProductsAdapter = new InspirationChildDetailProductsAdapter(getContext(), null, GlobalTools.dip2px(getContext(), 15));

        // The same 20-product request the cart fragment makes; the reply fills the grid through
        // listProductSuccess.
        CoreController.getInstance().listProductByCatetory(20, null, null, null, -1,
                -1, null, -1, -1, callBack);

        mUserCenterContainerView.setAdapter(mProductsAdapter);

        // Draws the header from the cached user and cached counts right away, before any network
        // reply.
        addUIData();
        addOrderRemind();
    }

    /**
     * 更新用户信息
     */
    private void addUIData() {
        mUserInfo = UserLogic.getDefaultUserInfo();
        // The guest and logged-in panels are mutually exclusive, driven only by whether a default
        // user is cached.
        mNoLoginLayout.setVisibility(mUserInfo == null ? View.VISIBLE : View.GONE);
        mLoginLayout.setVisibility(mUserInfo == null ? View.GONE : View.VISIBLE);

        if (mUserInfo != null) mUserNameView.setText(mUserInfo.getInfo().getFirstname());

        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getInfo().getHeadimgurl())) {
                // The default icon is set first, then ImageUtils.display is given the URL. With no
                // URL the default icon stays.
                mUserHeaderView.setImageResource(R.mipmap.icon_user_head);
                ImageUtils.display(mUserHeaderView, mUserInfo.getInfo().getHeadimgurl());
            } else {
                mUserHeaderView.setImageResource(R.mipmap.icon_user_head);
            }
        }
    }

    /**
     * Only the unpaid, unshipped and shipped badges are updated here.
     */
    private void addOrderRemind() {
        addOrderRemind(mUnPaidRemindView, AppCacheConstant.ORDER_UN_PAID_COUNT);
        addOrderRemind(mUnShippedRemindView, AppCacheConstant.ORDER_UN_SHIPPED_COUNT);
        addOrderRemind(mOrderShippedRemindView, AppCacheConstant.ORDER_SHIPPED_COUNT);
    }

    /**
     * 0 hides the badge, 1–9 show the number, and anything above 9 shows "9+", e.g. 12 → "9+".
     */
    private void addOrderRemind(TextView remindView, int count) {
        if (count == 0) {
            remindView.setVisibility(View.GONE);
        } else {
            remindView.setVisibility(View.VISIBLE);
            remindView.setText(count > 9 ? "9+" : String.valueOf(count));
        }
    }

    @Event(type = View.OnClickListener.class, value = {
            R.id.layoutView_vip_info, R.id.txtView_login2regist, R.id.tvView_usercenter_adressmanager,
            R.id.imgView_title_left2, R.id.imgView_title_right2, R.id.llView_collection, R.id.llView_browsingHistory,
            R.id.llView_unpaid_click, R.id.llView_unshipped_click, R.id.tvView_lookorder_all,
            R.id.tvView_usercenter_invoice, R.id.tvView_usercenter_myqa, R.id.llView_order_shipped,
            R.id.imgView_head, R.id.layoutView_coupon,
    })
    private void onClick(View v) {
        // Each gated case checks mUserInfo and opens LoginActivity when it is null; feedback,
        // settings, messages and the login button skip that check.
        switch (v.getId()) {
            //跳转VIP
            case R.id.layoutView_vip_info:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VipGradeActivity.class));
                }
                break;
            //登陆面板
            case R.id.txtView_login2regist:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            //跳转收藏
            case R.id.llView_collection:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    MyCollectionActivity.forwardMyCollectionActivity(getActivity());
                }
                break;
            //浏览记录
            case R.id.llView_browsingHistory:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    BrowsingHistoryActivity.forwardBrowsingHistoryActivity(getActivity());
                }
                break;
            //全部订单
            case R.id.tvView_lookorder_all:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    AllOrdersActivity.forwardAllOrdersActivity(getActivity());
                }
                break;
            //未付款点击区域
            case R.id.llView_unpaid_click:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The OrderStatus value picks which order list OrderActivity opens with.
                    OrderActivity.forwardOrderActivity(getActivity(), OrderStatus.UN_PAID);
                }
                break;
            //未发货区域
            case R.id.llView_unshipped_click:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    OrderActivity.forwardOrderActivity(getActivity(), OrderStatus.UN_SHIPPED);
                }
                break;
            //已发货区域
            case R.id.llView_order_shipped:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    OrderActivity.forwardOrderActivity(getActivity(), OrderStatus.SHIPPED);
                }
                break;

            //优惠券
            case R.id.layoutView_coupon:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CouponActivity.class));
                }
                break;
            case R.id.tvView_usercenter_myqa:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.tvView_usercenter_adressmanager:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    AddressManagerActivity.forwardAddressManagerActivity(getActivity());
                }
                break;
            case R.id.tvView_usercenter_invoice:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    InvoiceManagementActivity.forwardInvoiceManagementActivity(getActivity());
                }
                break;

            // 个人资料头像
            case R.id.imgView_head:
                if (mUserInfo == null) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                }
                break;

            // 个人中心设置
            case R.id.imgView_title_left2:
                startActivity(new Intent(getActivity(), PersonalSettingsActivity.class));
                break;

            // 消息中心
            case R.id.imgView_title_right2:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any dialog left showing, since this fragment starts none of its own requests
        // behind it.
        hideLoadingDialog();
        // Redraws immediately from the cache so a login or logout done on another screen shows
        // before getUserInfo returns.
        addUIData();
        CoreController.getInstance().getUserInfo(callBack);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // Three requests, one per status. Each reply calls getOrderListSucess, which refreshes all
        // three badges, so they may redraw up to three times.
        CoreController.getInstance().getOrderList(1, OrderStatus.UN_PAID, callBack);
        CoreController.getInstance().getOrderList(1, OrderStatus.UN_SHIPPED, callBack);
        CoreController.getInstance().getOrderList(1, OrderStatus.SHIPPED, callBack);
    }
}
