/*
 * Drives the order lists and the Me tab against the seed orders 5001 to 5005 by clicking their
 * views, and changes server state through the app's own CoreController calls. cancel and
 * placeOrder block on a success callback. A screen that a tap opens is then built from the intent
 * read by nextStarted, so each tap must come before its nextStarted. The lists load
 * asynchronously, so checks either idle the main looper or poll with waitFor. rows and row read
 * only the list's child views, and a ListView makes children only for rows that fit on screen, so
 * the tall class qualifier lets every loaded row appear.
 */
package cn.com.garrivo.activites;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.ConfirmOrderBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.thirdSDK.UFileSDKUtil;
import cn.selvalio.ufilesdk.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders and the Me tab, against the seed customer's orders. */
@Config(qualifiers = "w360dp-h8000dp")
public class OrdersTest extends AppTestBase {

    // ---------------------------------------------------------------- the jobs

    @Test
    public void myOrdersTabsShowTheOrdersAndActOnThem() {
        login();
        View me = meTab(Robolectric.buildActivity(MainActivity.class).setup());
        tap(me, R.id.tvView_lookorder_all);
        AllOrdersActivity orders = Robolectric.buildActivity(AllOrdersActivity.class,
                nextStarted(AllOrdersActivity.class)).setup().get();

        ListView all = tab(orders, 0);
        // The rows come in this order, and 5001 has an empty status text, so rows gives "5001 "
        // with a trailing space.
        waitFor(() -> rows(all).equals(asList("5005 等待付款", "5003 待发货", "5002 待收货", "5004 已取消", "5001 ")));
        // On a row awaiting shipment, the right button opens that order's detail.
        tap(row(all, "5003"), R.id.tvView_lookorder_right);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(OrderDetailActivity.class)).setup().get();
        assertEquals("5003", text(detail.getWindow().getDecorView(), R.id.tvView_order_num));
        assertEquals("共2件", text(detail.getWindow().getDecorView(), R.id.tvView_order_productAmount));
        // The detail's price must equal the total price shown on the list row.
        assertEquals(text(row(all, "5003"), R.id.tvView_order_totleprice),
                text(detail.getWindow().getDecorView(), R.id.order_title_price));

        ListView unpaid = tab(orders, 1);
        waitFor(() -> rows(unpaid).equals(asList("5005 等待付款")));
        tap(row(unpaid, "5005"), R.id.tvView_lookorder_right);
        // On an unpaid row, the right button starts the payment choice screen, and the left button
        // below cancels the order.
        assertNotNull(nextStarted(RechargeSelectActivity.class));
        tap(row(unpaid, "5005"), R.id.tvView_order_left);
        // The test waits for both the toast and the row leaving the unpaid list, since the list
        // updates after the server answers.
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && rows(unpaid).isEmpty());

        ListView shipped = tab(orders, 3);
        waitFor(() -> rows(shipped).equals(asList("5002 待收货")));
        tap(row(shipped, "5002"), R.id.tvView_order_left);
        waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && rows(shipped).isEmpty());

        // Back on tab 0 the list shows the earlier actions: 5005 now has the cancelled status and
        // 5002 has an empty status, like 5001.
        ListView again = tab(orders, 0);
        waitFor(() -> rows(again).equals(asList("5005 已取消", "5003 待发货", "5002 ", "5004 已取消", "5001 ")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // fewer "guess you like" images to load before the avatar
    public void meTabShowsTheUserAndTheOrderBadges() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.layoutView_no_login_layout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.layoutView_login_layout).getVisibility());
        // While logged out, an order shortcut starts the login screen instead of a list.
        tap(me, R.id.llView_unpaid_click);
        assertNotNull(nextStarted(LoginActivity.class));

        login();
        // The Me tab rereads the user and the badges on resume, so pausing and resuming makes the
        // login show.
        main.pause().resume();
        // One badge for each seed order state: 5005 unpaid, 5003 unshipped and 5002 shipped, so
        // each badge shows "1".
        waitFor(() -> "1".equals(text(me, R.id.llView_unpaid_remind)) && "1".equals(text(me, R.id.llView_unshipped_remind))
                && "1".equals(text(me, R.id.llView_order_shipped_remind)));
        assertEquals(View.VISIBLE, me.findViewById(R.id.llView_order_shipped_remind).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.layoutView_no_login_layout).getVisibility());
        assertEquals("张会员", text(me, R.id.txtView_usercenter_name));
        ImageView head = me.findViewById(R.id.imgView_head);
        // With no avatar set, the head image is the default mipmap resource.
        assertEquals(R.mipmap.icon_user_head, shadowOf(head.getDrawable()).getCreatedFromResId());

        // an avatar set through the app's own upload and account edit calls shows on the next
        // resume, and the badges still follow the orders
        boolean[] set = {false};
        // The upload sends a local stub image. Only on success is the name saved to the account,
        // and set is a one-element array so the anonymous callback can write to it.
        UFileSDKUtil.getInstance().uploadFile(new File("stubs/shop/data/img/b101.png"), "me.png", new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                CoreController.getInstance().editUserHeaderImg("me.png", new CallBack() {
                    @Override
                    public void editUserHeaderrSuccess(BaseJsonBeans b) {
                        set[0] = true;
                    }
                });
            }

            @Override
            public void onProcess(long len) {
            }

            @Override
            public void onFail(JSONObject response) {
            }
        });
        waitFor(() -> set[0]);
        // Cancelling 5005 brings the unpaid count to zero, so after the resume that badge hides
        // while the unshipped badge stays at "1".
        cancel("5005");
        main.pause().resume();
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.icon_user_head);
        waitFor(() -> me.findViewById(R.id.llView_unpaid_remind).getVisibility() == View.GONE);
        assertEquals("1", text(me, R.id.llView_unshipped_remind));
    }

    // ---------------------------------------------------------------- the rules they rest on

    /** The Me shortcuts open one status each; a row acted on leaves that list; a failed cancel says so. */
    @Test
    public void shortcutsListOneStatusAndDropTheRowActedOn() {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main);

        tap(me, R.id.llView_unshipped_click);
        // a recreated (turned) screen lists the orders once
        ActivityController<OrderActivity> turned = Robolectric.buildActivity(OrderActivity.class, nextStarted(OrderActivity.class)).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the activity holds a single fragment, so the orders are not listed
        // twice.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
        ListView unshipped = turned.get().findViewById(android.R.id.list);
        waitFor(() -> rows(unshipped).equals(asList("5003 待发货")));
        // An unshipped order has no left-button action, so that button is hidden.
        assertEquals(View.GONE, row(unshipped, "5003").findViewById(R.id.tvView_order_left).getVisibility());

        tap(me, R.id.llView_order_shipped);
        ListView shipped = single(OrderActivity.class);
        waitFor(() -> rows(shipped).equals(asList("5002 待收货")));
        // The screen title shows the status that the shortcut opened.
        assertEquals("待收货", text(shipped.getRootView(), R.id.layoutView_title_center));
        tap(row(shipped, "5002"), R.id.tvView_order_left);
        waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()) && rows(shipped).isEmpty());

        tap(me, R.id.llView_unpaid_click);
        ListView unpaid = single(OrderActivity.class);
        waitFor(() -> rows(unpaid).equals(asList("5005 等待付款")));
        cancel("5005"); // meanwhile, elsewhere: the server then refuses, the row stays
        tap(row(unpaid, "5005"), R.id.tvView_order_left);
        waitFor(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the list as it was.
        assertEquals(asList("5005 等待付款"), rows(unpaid));

        main.pause().resume();
        // The helper cancelled 5005 on the server, so after the resume the unpaid badge hides even
        // though the list still showed that order.
        waitFor(() -> me.findViewById(R.id.llView_unpaid_remind).getVisibility() == View.GONE
                && "1".equals(text(me, R.id.llView_unshipped_remind)));
    }

    /** Ten to a page: a pull-up appends the next page once (after a failed pull, the same page), a resume starts at page 1; the badge tops out at "9+". */
    @Test
    public void listsPageByTenAndTheBadgeShowsNinePlus() {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main);
        // 5005 plus eight new unpaid orders makes nine, shown as "9"; one more below makes ten,
        // shown as "9+".
        for (int i = 0; i < 8; i++) {
            placeOrder();
        }
        main.pause().resume();
        waitFor(() -> "9".equals(text(me, R.id.llView_unpaid_remind)));
        placeOrder();
        main.pause().resume();
        waitFor(() -> "9+".equals(text(me, R.id.llView_unpaid_remind)));

        ActivityController<AllOrdersActivity> controller = Robolectric.buildActivity(AllOrdersActivity.class).setup();
        ListView all = tab(controller.get(), 0);
        // With 5 seed orders and 9 placed there are 14 in all: page 1 holds 10 and page 2 the
        // other 4.
        waitFor(() -> rows(all).size() == 10);
        UserLogic.clearUserInfo(); // signed out meanwhile: the pull fails and ends
        pullUp(all);
        // The list's grandparent is the pull-to-refresh wrapper, and the wait holds until its
        // refresh has ended.
        waitFor(() -> !((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) all.getParent().getParent()).isRefreshing());
        login(); // the next pull asks for page 2 again
        pullUp(all);
        waitFor(() -> rows(all).size() >= 14);
        List<String> first = rows(all);
        // Fourteen distinct rows show that page 2 was added once and that page 1 was not repeated.
        assertEquals(14, new HashSet<>(first).size());
        // The newest orders come first, so page 2 holds the four oldest seed orders.
        assertEquals(asList("5003 待发货", "5002 待收货", "5004 已取消", "5001 "), first.subList(10, 14));
        pullUp(all); // page 3 is empty: nothing is added
        waitFor(() -> !((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) all.getParent().getParent()).isRefreshing());
        assertEquals(first, rows(all));

        controller.pause().resume();
        // A resume reloads from page 1, which cuts the list back to ten rows.
        waitFor(() -> rows(all).size() == 10);
        pullUp(all);
        waitFor(() -> rows(all).size() >= 14);
        // A pull after the reload fetches page 2 again and gives the same fourteen rows.
        assertEquals(first, rows(all));
    }

    // ---------------------------------------------------------------- helpers


    private static void cancel(String orderId) {
        boolean[] done = {false};
        // Only the success callback sets done, so the helper returns only after the server has
        // confirmed the cancel.
        CoreController.getInstance().orderCancle(orderId, new CallBack() {
            @Override
            public void OrderCancleSucess(BaseJsonBeans b) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** One unpaid order of product 70 through the app's own cart and checkout calls. */
    private static void placeOrder() {
        boolean[] done = {false};
        // The checkout starts inside the cart callback, so the order is formed only after the cart
        // add has succeeded.
        CoreController.getInstance().addShoppingCart("70", "70,50", "903", "1", new CallBack() {
            @Override
            public void addShoppingCartSuccess(UpdateGeneralBeans b) {
                CoreController.getInstance().checkOutConfirm("顺丰快递", "个人", null, new CallBack() {
                    @Override
                    public void checkOutConfirmSuccess(ConfirmOrderBeans.ConfirmOrder o) {
                        done[0] = true;
                    }
                });
            }
        });
        waitFor(() -> done[0]);
    }

    /** Switches MainActivity to the Me tab and returns its view. */
    private static View meTab(ActivityController<MainActivity> main) {
        // Robolectric's TabHost keeps its tabs to itself: no tab views to tap
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idling lets the tab switch attach the Me fragment, so it can be found by its tag and has
        // a view.
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager()
                .findFragmentByTag(main.get().getString(R.string.frament_tab_index4)).getView();
    }

    private static Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if no activity was started or if the started one is not screen; otherwise returns
        // the intent to build it from.
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the OrderActivity just started and returns its list. */
    private static ListView single(Class<OrderActivity> screen) {
        OrderActivity a = Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(android.R.id.list);
    }

    /**
     * Clicks the tab strip's tabs one by one up to index, and returns that tab's list. (A jump by
     * more pages keeps every page until the scroll ends, which needs frames Robolectric never draws.)
     */
    private static ListView tab(AllOrdersActivity a, int index) {
        // The strip's first child holds one view per tab, indexed as the pages are.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pstsView_order_class_tab)).getChildAt(0);
        // The loop steps one tab at a time from the current tab toward index, for example 0 to 3
        // clicks tabs 1, 2 and 3. It clicks nothing when the tab is already current.
        for (int at = a.getCurrentTab(); at != index; ) {
            at += at < index ? 1 : -1;
            tabs.getChildAt(at).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list comes from the fragment stored at the same index as the tab.
        return a.mOrderTabChildFragment.get(index).getView().findViewById(android.R.id.list);
    }

    /** Each order row shown, as "id status". */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without an order-number view, such as a header or footer, are skipped.
            if (row.findViewById(R.id.tvView_order_form) != null) {
                // The order-number prefix is removed, so a row for 5003 with a pending-shipment
                // status gives "5003" followed by a space and that status.
                out.add(text(row, R.id.tvView_order_form).replace("订单号：", "") + " " + text(row, R.id.tvView_order_status));
            }
        }
        return out;
    }

    private static View row(ListView list, String orderId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvView_order_form) != null
                    && text(row, R.id.tvView_order_form).equals("订单号：" + orderId)) {
                return row;
            }
        }
        // The failure message lists the rows that were shown, to make a missing order easy to see.
        throw new AssertionError("no row " + orderId + " in " + rows(list));
    }

    /** xUtils drops a click that comes within 300 ms of the one before, as a double tap. */
    private static void tap(View root, int id) {
        try {
            // This waits 300 ms of real time before each click, so consecutive taps are never
            // dropped.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger drag upwards over the list, as at its end. */
    private static void pullUp(ListView list) {
        View pull = (View) list.getParent().getParent();
        // All four events share the down time t and come 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // From the horizontal middle, y falls from 1000 to 200, an 800-pixel upward drag, ending
        // in an up event.
        float[] ys = {1000, 950, 500, 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
