/*
 * Main screen: a FragmentTabHost with five tabs and a left drawer. Each tab's fragment class, icon
 * and title come from three parallel arrays at the same index. Other code asks for a tab in one of
 * three ways: showFrament, which is applied at the next onResume; setCurrentTab, which switches at
 * once; or an EventBus event. A tab is found by matching the fragment's class name. EventBus
 * events also update the cart badge and open the drawer. At startup a logged-in user's cart is
 * loaded so the badge can show the quantity of selected items.
 */
package cn.com.garrivo.activites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.R;
import cn.com.garrivo.base.BaseActivity;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.frament.HomeMainFrament;
import cn.com.garrivo.frament.InspirationFrament;
import cn.com.garrivo.frament.ShopClassifyMainFrament;
import cn.com.garrivo.frament.ShoppingCartFrament;
import cn.com.garrivo.frament.UserCenterFrament;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.util.AnyEvent;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * A tab switch waiting for the next onResume. Only its class matters, because
     * getTabIndexByFrament compares class names.
     */
    public Fragment mForwardFrament;
    private FragmentManager mFragmentManagers;
    @ViewInject(android.R.id.tabhost)
    private FragmentTabHost mTabHost;
    /**
     * Index i in this array, mFramentIconArray and mFramentTextArray describes the same tab, so
     * all three must keep the same length and order. Index 3 is the shopping-cart tab.
     */
    private Class<?>[] mFramentArray = {HomeMainFrament.class, ShopClassifyMainFrament.class,
            InspirationFrament.class,
            ShoppingCartFrament.class,
            UserCenterFrament.class};
    private int[] mFramentIconArray = {R.drawable.selector_btn_tab_index0,
            R.drawable.selector_btn_tab_index1,
            R.drawable.selector_btn_tab_index2,
            R.drawable.selector_btn_tab_index3,
            R.drawable.selector_btn_tab_index4
    };
    private int[] mFramentTextArray = {R.string.frament_tab_index0,
            R.string.frament_tab_index1,
            R.string.frament_tab_index2,
            R.string.frament_tab_index3,
            R.string.frament_tab_index4};
    @ViewInject(R.id.dwLayout_main)
    private DrawerLayout mDwLayout;
    @ViewInject(R.id.lineView_side_left)
    private LinearLayout mNvLeftView;
    /**
     * Set by getTabItemView when the cart tab is built, so it is null until initData has added the
     * tabs.
     */
    private TextView mCartCountRemindView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes in before super.onCreate, so any view work the base class does there
        // finds this layout's views.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The pending tab is applied once and cleared, so later resumes do not switch back to it.
        if (mForwardFrament != null) {
            setCurrentTab(mForwardFrament);
            mForwardFrament = null;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        mFragmentManagers = getSupportFragmentManager();
        mTabHost.setup(this, mFragmentManagers, android.R.id.tabcontent);
        for (int i = 0; i < mFramentArray.length; i++) {
            // Each tab's tag is its localized title string. onTabChanged compares against the
            // title at index 0 to tell whether the home tab is showing.
            mTabHost.addTab(mTabHost.newTabSpec(getString(mFramentTextArray[i]))
                    .setIndicator(getTabItemView(i)), mFramentArray[i], null);
        }
        mTabHost.setOnTabChangedListener(this);
        // Passes a color resource id in place of a drawable id to remove the dividers between
        // tabs.
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);

        EventBus.getDefault().register(this);

        /**
         * 获取购物车列表
         */
        if (UserLogic.getDefaultUserInfo() != null) {
            // The cart is only requested for a logged-in user. Otherwise the badge stays hidden,
            // as getTabItemView left it.
            CoreController.getInstance().listShoppingCart(callBack);
        }
    }

    public void showFrament(Fragment fragment) {
        // Nothing changes on screen yet; onResume applies the switch.
        mForwardFrament = fragment;
    }

    public void setCurrentTab(Fragment fragment) {
        mTabHost.setCurrentTab(getTabIndexByFrament(fragment));
    }

    /**
     * Matching is by simple class name, so a freshly built instance such as new
     * ShopClassifyMainFrament() selects the existing tab. A class that is not among the tabs falls
     * back to index 0, the home tab. The fragment must be non-null.
     */
    private int getTabIndexByFrament(Fragment fragment) {
        for (int i = 0; i < mFramentArray.length; i++) {
            if (mFramentArray[i].getSimpleName().equals(fragment.getClass().getSimpleName())) {
                return i;
            }
        }
        return 0;
    }

    private View getTabItemView(int index) {
        // Inflated without a parent; the tab host attaches it as the tab's indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imgView_main_tab_icon);
        imageView.setImageResource(mFramentIconArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.txtView_main_tab_remind);
        textView.setVisibility(View.GONE);
        // The cart tab is recognised by its icon resource, here index 3, and its hidden text view
        // becomes the badge.
        if (mFramentIconArray[index] == R.drawable.selector_btn_tab_index3) {
            mCartCountRemindView = textView;
        }
        return view;
    }

    public void showDrawer(Boolean isShow) {

        if (isShow) {
            mDwLayout.openDrawer(Gravity.START);
        } else {
            mDwLayout.closeDrawers();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The drawer can only be swiped open on the home tab; on every other tab it is locked
        // closed.
        if (tabId.equals(getString(mFramentTextArray[0]))) {
            mDwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Event(value = {R.id.layoutView_side_women,
            R.id.layoutView_side_man,
            R.id.layoutView_side_liftstyle,
            R.id.layoutView_side_brand,
            R.id.layoutView_side_event,
    })
    private void menuItemClick(View v) {
        // Takes the fragment at the current tab's position in the fragment manager's list.
        mForwardFrament = mFragmentManagers.getFragments().get(mTabHost.getCurrentTab());
        switch (v.getId()) {
            case R.id.layoutView_side_women:
                // These three items only act while the home fragment is showing; on other tabs
                // they only close the drawer.
                if (mForwardFrament.getClass().equals(HomeMainFrament.class)) {
                    ((HomeMainFrament) mForwardFrament).
                            setCurrentTab(HomeMainFrament.HomeChildFragmentType.WOMENFRAGMENT);
                }
                break;
            case R.id.layoutView_side_man:
                if (mForwardFrament.getClass().equals(HomeMainFrament.class)) {
                    ((HomeMainFrament) mForwardFrament).
                            setCurrentTab(HomeMainFrament.HomeChildFragmentType.MANFRAGMENT);
                }
                break;
            case R.id.layoutView_side_liftstyle:
                if (mForwardFrament.getClass().equals(HomeMainFrament.class)) {
                    ((HomeMainFrament) mForwardFrament).
                            setCurrentTab(HomeMainFrament.HomeChildFragmentType.LIFTSTYLEFRAGMENT);
                }
                break;
            case R.id.layoutView_side_brand:
                // The static default tab is set before the switch, and the new instance only
                // serves to name the tab class.
                ShopClassifyMainFrament.DEFAULT_TAB = 1;
                setCurrentTab(new ShopClassifyMainFrament());
                break;
            case R.id.layoutView_side_event:
                setCurrentTab(new InspirationFrament());
                break;
        }
        // The drawer closes after any item, whether or not anything changed. The tab's fragment
        // was only looked at here, so no switch is left for onResume.
        mForwardFrament = null;
        mDwLayout.closeDrawers();
    }

    /**
     * Receives EventBus events while registered. getFromID picks the action, and getDiscribe
     * carries a payload whose type depends on it: an Integer count for the badge, or a BaseFrament
     * to switch to.
     */
    public void onEvent(AnyEvent event) {
        switch (event.getFromID()) {
            case R.id.change_cart_count_remind:
                Integer remindcount = (Integer) event.getDiscribe();
                // The Integer is unboxed, so a null payload would throw. A count of 0 hides the
                // badge, and any other value shows it as text.
                if (remindcount == 0) {
                    mCartCountRemindView.setVisibility(View.GONE);
                } else {
                    mCartCountRemindView.setVisibility(View.VISIBLE);
                    mCartCountRemindView.setText(String.valueOf(remindcount));
                }
                break;
            case R.id.imView_right_menu:
                showDrawer(true);
                break;
            case R.id.btnView_add_shopping_cart_confirm:
                BaseFrament fragment = (BaseFrament) event.getDiscribe();
                if (fragment != null) {
                    setCurrentTab(fragment);
                }
                break;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void shoppingCartListSuccess(ShoppingCartListBeans.ProductCart cartProducts) {

            int totalnum = 0;

            if (cartProducts != null) {

                // Adds up the quantities of items whose selected flag is "1". For example, items
                // with quantity "2" (selected "1") and "3" (selected "0") give 2. A null cart
                // gives 0, which hides the badge.
                for (ShoppingCartListBeans.ProductCart.ProductsBean productsBean : cartProducts.getProducts()) {
                    /**
                     * 是否被选中，没被选中的不做加法
                     */
                    if ("1".equals(productsBean.getSelected())) {
                        totalnum = totalnum + Integer.valueOf(productsBean.getQuantity());
                    }
                }
            }

            if (totalnum == 0) {
                mCartCountRemindView.setVisibility(View.GONE);
            } else {
                mCartCountRemindView.setVisibility(View.VISIBLE);
                mCartCountRemindView.setText(String.valueOf(totalnum));
            }
        }
    };
}
