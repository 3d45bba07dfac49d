/*
 * Drives the shopping flow through real screens under Robolectric: the add-to-cart screen, the
 * cart tab of MainActivity, order confirmation and preview, and the payment screen. Cart lines are
 * seeded directly through CoreController with addLine. Each screen is opened by taking the intent
 * the previous one started off the application's queue and building it with Robolectric.
 * Asynchronous loads are awaited by polling view text or adapter counts with waitFor. Taps go
 * through tap, which spaces clicks using one static timestamp shared by every test in the class.
 * Orders are checked by asking CoreController for the order list.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.CouponBeans;
import cn.com.garrivo.beans.ProductsOrderBeans;
import cn.com.garrivo.beans.ShoppingCartListBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.frament.OrderFragment;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Add to cart, the cart tab, checkout and payment, against the stand-in shop. */
public class CartTest extends AppTestBase {

    @Test
    public void addToCartTakesColourSizeQuantityRefusesSoldOutAndOpensTheCart() {
        login();
        // MainActivity is built first so that, once the add succeeds, its cart tab can be seen
        // being resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("prodectid", "50");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        TextView name = detail.findViewById(R.id.tvView_productdetail_name);
        // A non-empty name means the product detail has arrived, so the add button has something
        // to add.
        waitFor(() -> name.getText().length() > 0);
        tap(detail.findViewById(R.id.tvView_productdetail_addshopping));
        // peek leaves the intent queued, so start(AddShoppingCartActivity.class) below takes the
        // same intent again for a second instance.
        Intent addIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // a confirm before the colours and sizes arrive asks for a colour
        AddShoppingCartActivity early = Robolectric.buildActivity(AddShoppingCartActivity.class, addIntent).create().get();
        tap(early.findViewById(R.id.btnView_add_shopping_cart_confirm));
        assertEquals("选择颜色", ShadowToast.getTextOfLatestToast());
        // A fully set-up instance of the same screen, whose options load asynchronously.
        AddShoppingCartActivity add = start(AddShoppingCartActivity.class);
        TextView size = add.findViewById(R.id.txtView_add_shopping_cart_attr_size);
        // Size options open at "S", so "S" shows that they have loaded.
        waitFor(() -> "S".contentEquals(size.getText()));

        // Wheel rows count from 0, so row 2 is the third size, "L".
        pick(size, 2);
        assertEquals("L", size.getText().toString());
        tap(add.findViewById(R.id.btnView_add_shopping_cart_confirm));
        // refused on the screen, before any request
        assertEquals("选择的尺寸已售罄", toast());

        // Row 1 is "M", the size the cart line later shows.
        pick(size, 1);
        TextView color = add.findViewById(R.id.txtView_add_shopping_cart_attr_color);
        pick(color, 1);
        assertEquals("红色", color.getText().toString());
        TextView count = add.findViewById(R.id.txtView_add_shopping_product_count);
        // Tapping minus at a quantity of 1 leaves it at 1, so the count does not go below one.
        tap(add.findViewById(R.id.imgView_less_add_product_number));
        assertEquals("1", count.getText().toString());
        tap(add.findViewById(R.id.imgView_add_product_number));
        // Two taps on plus take the quantity from 1 to 3.
        tap(add.findViewById(R.id.imgView_add_product_number));
        tap(add.findViewById(R.id.btnView_add_shopping_cart_confirm));
        // After a successful add, the cart tab of the MainActivity built above becomes the resumed
        // fragment.
        waitFor(() -> cartTab(main.get()) != null && cartTab(main.get()).isResumed());
        assertEquals("加入购物车成功", toast());

        ListView list = main.get().findViewById(R.id.lvView_shopping_cart);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("颜色：红色 尺码：M", text(row, R.id.textView_shopping_cart_product_color2size));
        assertEquals("数量：3", text(row, R.id.textView_shopping_cart_product_number));
        // 3 pieces for ¥7140.00 is 2380.00 each.
        assertEquals("合计：¥ 7140.00（共3件）", text(main.get(), R.id.textView_shopping_carttotal_price));
        // The tab badge shows the piece count (3), not the line count (1).
        assertEquals("3", badge(main.get()).getText().toString());
    }

    @Test
    public void cartRowsEditQuantityHeartDeleteOneAndClearAll() {
        login();
        // Row 0 holds product 51 at 1580 each and row 1 holds product 52 at 990, as the totals
        // below show: 2 × 1580 + 990 = 4150.
        addLine("51", "46", "905", 2);
        addLine("52", "46", "904", 1);
        ActivityController<MainActivity> main = cart();
        ListView list = main.get().findViewById(R.id.lvView_shopping_cart);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("合计：¥ 4150.00（共3件）", text(main.get(), R.id.textView_shopping_carttotal_price));

        // The edit link on row 0 starts UpdateShoppingCartActivity, which start() then takes off
        // the queue.
        tap(row(list, 0).findViewById(R.id.textView_shopping_cart_update));
        UpdateShoppingCartActivity edit = start(UpdateShoppingCartActivity.class);
        tap(edit.findViewById(R.id.imgView_add_product_number));
        assertEquals("3", text(edit, R.id.txtView_add_shopping_product_count));
        tap(edit.findViewById(R.id.btnView_add_shopping_cart_confirm));
        // A finishing edit screen means its save request has come back.
        waitFor(edit::isFinishing);
        // Cycling MainActivity through pause and resume makes the cart tab reload, so the new
        // quantity appears.
        main.pause().resume();
        // Row 0 now holds 3 × 1580 = 4740, plus 990, giving 5730 for 4 pieces.
        waitText("合计：¥ 5730.00（共4件）", () -> total(main));
        // row() builds a fresh view from the adapter, so it reads the reloaded data rather than a
        // stale view.
        assertEquals("数量：3", text(row(list, 0), R.id.textView_shopping_cart_product_number));
        assertEquals("4", badge(main.get()).getText().toString());

        tap(row(list, 1).findViewById(R.id.imgView_shopping_cart_collection));
        // The heart is checked on the row's bean; the adapter's item for row 1 gets is_wished set
        // to 1.
        waitFor(() -> item(list, 1).getIs_wished() == 1);

        tap(row(list, 1).findViewById(R.id.imgView_shopping_cart_del));
        DeleteAdSureActivity one = start(DeleteAdSureActivity.class);
        assertEquals("确定删除该商品吗？", text(one, R.id.tvView_view));
        // Confirming the dialog deletes the line; the dialog screen finishes once the request
        // returns.
        tap(one.findViewById(R.id.imgView_ad_ok));
        waitFor(one::isFinishing);
        main.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Only product 51 is left, so the deleted row 1 was product 52.
        assertEquals("51", item(list, 0).getProduct_id());

        // A second line is added so that "clear" has more than one line to remove.
        addLine("52", "47", "901", 1);
        main.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        tap(main.get().findViewById(R.id.textView_shopping_cart_clear));
        DeleteAdSureActivity all = start(DeleteAdSureActivity.class);
        assertEquals("确定清空购物车吗？", text(all, R.id.tvView_view));
        tap(all.findViewById(R.id.imgView_ad_ok));
        waitFor(all::isFinishing);
        main.pause().resume();
        // The empty-cart layout turning visible shows that the cart reloaded after being cleared.
        waitFor(() -> main.get().findViewById(R.id.layoutView_no_product_cart).getVisibility() == View.VISIBLE);
        assertEquals("您的购物车当前没有添加商品", toast());
        assertEquals(0, list.getAdapter().getCount());
        // With no pieces left, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge(main.get()).getVisibility());
    }

    @Test
    public void checkoutWithDefaultAddressInvoiceAndPercentCouponCreatesTheOrder() {
        login();
        // A one-element array serves as a flag the anonymous callback can set, since a captured
        // local must be effectively final.
        boolean[] claimed = {false};
        // The customer claims the VIP8 coupon first, so the coupon list at checkout holds it.
        CoreController.getInstance().getCoupon("VIP8", new CallBack() {
            @Override
            public void couponGetSuccess(UpdateGeneralBeans response) {
                claimed[0] = true;
            }
        });
        waitFor(() -> claimed[0]);
        addLine("51", "46", "905", 2);
        addLine("52", "46", "904", 1);
        ActivityController<MainActivity> main = cart();
        ListView list = main.get().findViewById(R.id.lvView_shopping_cart);
        waitFor(() -> list.getAdapter().getCount() == 2);
        tap(main.get().findViewById(R.id.textView_shopping_carttotal_settlement));
        // getNextStartedActivity consumes the intent the settle button started.
        Intent confirmIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OrderConfirmActivity> confirmController =
                Robolectric.buildActivity(OrderConfirmActivity.class, confirmIntent).setup();
        OrderConfirmActivity confirm = confirmController.get();
        // mOrderConfirm is set once the confirmation data has loaded; the views below are filled
        // from it.
        waitFor(() -> confirm.mOrderConfirm != null);
        assertEquals("张三  13800138000", text(confirm, R.id.textView_address_name2tel));
        assertEquals("个人", text(confirm, R.id.textView_invoice_info));
        assertEquals("3", text(confirm, R.id.textView_quantity_count));
        assertEquals("共3件", text(confirm, R.id.textView_order_confirm_product_imgs_next));
        // This screen formats amounts with one decimal place, unlike the cart's two.
        assertEquals("¥ 4150.0", text(confirm, R.id.textView_order_total));

        tap(confirm.findViewById(R.id.layoutView_coupon_select));
        Intent couponIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        CartCouponActivity coupons = Robolectric.buildActivity(CartCouponActivity.class, couponIntent).setup().get();
        ListView couponList = coupons.findViewById(R.id.listView_coupon);
        // Two coupons are offered here, one of them the VIP8 coupon claimed above.
        waitFor(() -> couponList.getAdapter().getCount() == 2);
        // Finds the position of the coupon by its name instead of assuming the list's order; a
        // missing name runs past the end of the list and throws.
        int vip = 0;
        while (!"会员8折券".equals(((CouponBeans.Coupon) couponList.getAdapter().getItem(vip)).getName())) {
            vip++;
        }
        // Clicking the item sets the coupon screen's result; no view is needed, so null is passed.
        couponList.performItemClick(null, vip, vip);
        // The two activities were built separately, so the coupon screen's result is handed to the
        // confirm screen by hand.
        shadowOf(confirm).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        confirmController.pause().resume();
        // 8折 is 80%: 4150 × 0.8 = 3320.
        waitFor(() -> confirm.mOrderConfirm.getCoupon() != null && text(confirm, R.id.textView_order_total).equals("¥ 3320.0"));
        assertEquals("优惠: 8折", text(confirm, R.id.layoutView_order_confirm_coupon));

        tap(confirm.findViewById(R.id.btnView_add_shopping_cart_confirm));
        OrderConfirmPreviewActivity preview = start(OrderConfirmPreviewActivity.class);
        assertEquals("共3件", text(preview, R.id.tvView_order_preview_productAmount));
        // The preview uses a different currency sign (￥) than the confirm screen (¥), so the
        // strings differ.
        assertEquals("￥ 4150.0", text(preview, R.id.tvView_order_preview_product_totle));
        assertEquals("8折", text(preview, R.id.tvView_order_preview_coupon));
        // The preview's total shows the coupon already applied, 3320.0 against a product sum of
        // 4150.0.
        assertEquals("￥3320.0", text(preview, R.id.textView_orderpreview_total));
        ListView lines = preview.findViewById(R.id.lvView_order_preview_product_list);
        assertEquals("颜色[驼色]/尺码[S]", text(row(lines, 0), R.id.tvView_order_color));
        assertEquals("颜色[藏青]/尺码[S]", text(row(lines, 1), R.id.tvView_order_color));
        tap(preview.findViewById(R.id.btnView_order_commit));
        // Committing the order finishes both the preview and the confirm screen.
        waitFor(() -> preview.isFinishing() && confirm.isFinishing());
        // Payment is started for a result from the preview, so it is read from the preview's
        // shadow, not from the application.
        Intent pay = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(RechargeSelectActivity.class.getName(), pay.getComponent().getClassName());

        // The new order is expected first in the unpaid list.
        ProductsOrderBeans.DataBean.OrdersBean order = orders(OrderFragment.OrderStatus.UN_PAID).get(0);
        // The payment screen carries the order id as an int extra, while the order list holds it
        // as a string.
        assertEquals(String.valueOf(pay.getIntExtra("ORDERID", 0)), order.getOrder_id());
        assertEquals("3320.00", order.getTotal());
        assertEquals("顺丰快递", order.getInfos().getShipping_method());
        main.pause().resume();
        // The ordered lines leave the cart, so after a reload it shows the empty layout.
        waitFor(() -> main.get().findViewById(R.id.layoutView_no_product_cart).getVisibility() == View.VISIBLE);
    }

    @Test
    public void payingAnswersCancelledSoTheOrderStaysUnpaidThenCancelClosesIt() {
        login();
        // An order added 5 minutes ago is well inside the payment window.
        RechargeSelectActivity pay = recharge("5005", 5);
        tap(pay.findViewById(R.id.btnView_recharge_order_pay));  // Alipay is checked
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closes once the pay request has been handed off.
        waitFor(() -> !loading.isShowing());
        long end = System.currentTimeMillis() + 500;  // the Alipay stand-in answers 6001 (cancelled) on its thread
        waitFor(() -> System.currentTimeMillis() > end);
        // A cancelled answer leaves the payment screen open for another try.
        assertFalse(pay.isFinishing());
        tap(pay.findViewById(R.id.radioView_recharge_wechat));
        tap(pay.findViewById(R.id.btnView_recharge_order_pay));
        // The WeChat path starts WXEntryActivity asynchronously, so the test polls for it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        // The entry activity finishes as soon as it has handled the answer, and the payment screen
        // stays open.
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());
        // Neither payment answer paid the order, so it is still first among the unpaid orders.
        assertEquals("5005", orders(OrderFragment.OrderStatus.UN_PAID).get(0).getOrder_id());

        tap(pay.findViewById(R.id.btnView_recharge_order_canl));
        waitFor(pay::isFinishing);
        assertEquals("订单已取消", toast());
        // Once cancelled, the order leaves the unpaid list, so it is looked up by id in the full
        // list.
        assertEquals("canceled", orders(OrderFragment.OrderStatus.ALL).stream()
                .filter(o -> o.getOrder_id().equals("5005")).findFirst().get().getOrder_status());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void selectionDrivesTotalsAndBadgeAndSettleNeedsASelectedLine() {
        login();
        addLine("51", "46", "905", 2);
        addLine("52", "46", "904", 1);
        ActivityController<MainActivity> main = cart();
        ListView list = main.get().findViewById(R.id.lvView_shopping_cart);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // The checkbox is fetched from a freshly built row view, which is bound to the adapter's
        // data.
        CheckBox box = row(list, 0).findViewById(R.id.checkView_select_product);
        // The box is marked pressed, as a finger would press it, before the click.
        box.setPressed(true);
        tap(box);
        // Deselecting row 0 (2 × 1580 = 3160) leaves only row 1's 990 for 1 piece.
        waitText("合计：¥ 990.00（共1件）", () -> total(main));
        // The badge follows the selected pieces, not every line in the cart.
        assertEquals("1", badge(main.get()).getText().toString());
        // A newly built row 0 reads the unselected state back from the adapter.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkView_select_product)).isChecked());

        View all = main.get().findViewById(R.id.textView_shopping_cart_all);
        // The first tap on "all" selects both lines, and the second tap deselects them.
        tap(all);
        waitText("合计：¥ 4150.00（共3件）", () -> total(main));
        tap(all);
        waitText("合计：¥ 0.00（共0件）", () -> total(main));
        assertEquals(View.GONE, badge(main.get()).getVisibility());
        tap(main.get().findViewById(R.id.textView_shopping_carttotal_settlement));
        assertEquals("请选择商品", toast());
        // An empty selection shows the toast and starts no screen, so the queue stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The row is rebuilt because the earlier view no longer matches the adapter's state.
        box = row(list, 0).findViewById(R.id.checkView_select_product);
        box.setPressed(true);
        tap(box);
        // Only row 0 is selected now: 2 × 1580 = 3160 for 2 pieces.
        waitText("合计：¥ 3160.00（共2件）", () -> total(main));
    }

    @Test
    public void paymentIsRefusedAfterThirtyMinutesAndTheCountdownRuns() {
        login();
        // 31 minutes is past the 30-minute payment window, so the pay tap is refused at once with
        // a toast.
        RechargeSelectActivity late = recharge("5005", 31);
        tap(late.findViewById(R.id.btnView_recharge_order_pay));
        assertEquals("订单已过期", toast());

        RechargeSelectActivity fresh = recharge("5005", 10);
        TextView countdown = fresh.findViewById(R.id.textView_order_countdown);
        // Added 10 minutes ago, the order has about 20 minutes left, so the countdown reads 19
        // minutes and some fifty seconds shortly after opening.
        waitFor(() -> countdown.getText().toString().startsWith("19分5"));
    }

    // ---------------------------------------------------------------- helpers


    private void addLine(String product, String size, String color, int quantity) {
        boolean[] done = {false};
        // The second argument joins the product and size ids, so addLine("51", "46", ...) sends
        // "51,46". The quantity is sent as a string.
        CoreController.getInstance().addShoppingCart(product, product + "," + size, color, String.valueOf(quantity), new CallBack() {
            @Override
            public void addShoppingCartSuccess(UpdateGeneralBeans response) {
                done[0] = true;
            }
        });
        // Returns only after the shop reports success; a failed add leaves the flag unset, and
        // waitFor runs out.
        waitFor(() -> done[0]);
    }

    /**
     * Fetches page 1 of the orders with the given status straight from CoreController and blocks
     * until the list arrives.
     */
    private List<ProductsOrderBeans.DataBean.OrdersBean> orders(OrderFragment.OrderStatus status) {
        Object[] got = {null};
        CoreController.getInstance().getOrderList(1, status, new CallBack() {
            @Override
            public void getOrderListSucess(OrderFragment.OrderStatus s, ProductsOrderBeans beans) {
                got[0] = beans.getData().getOrders();
            }
        });
        waitFor(() -> got[0] != null);
        // The holder is an Object array, so the list is cast back to its element type.
        return (List<ProductsOrderBeans.DataBean.OrdersBean>) got[0];
    }

    private RechargeSelectActivity recharge(String orderId, int minutesAgo) {
        // The timestamp is the current time minus minutesAgo, formatted in the default time zone.
        // Locale.ROOT keeps the digits ASCII. The multiplication is done in long (60000L).
        String added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        // The order id is passed as an int extra and the added time as a string, the two values
        // the payment screen reads for its countdown and expiry.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeSelectActivity.class)
                .putExtra("ORDERID", Integer.parseInt(orderId)).putExtra("ADDEDTIME", added);
        return Robolectric.buildActivity(RechargeSelectActivity.class, i).setup().get();
    }

    /** MainActivity on the cart tab (Robolectric's TabHost keeps the tab views off screen, so the tab is chosen as a tap does). */
    private ActivityController<MainActivity> cart() {
        // Tab 3 is the tab whose tag is frament_tab_index3, which cartTab and badge look up.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> cartTab(main.get()) != null && cartTab(main.get()).isResumed());
        return main;
    }

    private static Fragment cartTab(MainActivity main) {
        // The cart tab's fragment is found by its tab tag; before the tab has been shown, this
        // returns null.
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.frament_tab_index3));
    }

    private static TextView badge(MainActivity main) {
        // The shadow exposes the tab specs, so the indicator view that holds the badge can be
        // reached without drawing the tabs.
        ShadowTabHost tabs = Shadow.extract(main.findViewById(android.R.id.tabhost));
        ShadowTabHost.ShadowTabSpec cart = Shadow.extract(tabs.getSpecByTag(main.getString(R.string.frament_tab_index3)));
        return cart.getIndicatorAsView().findViewById(R.id.txtView_main_tab_remind);
    }

    /** The latest toast's text, once the main looper has shown it. */
    private static String toast() {
        // Toasts are posted to the main looper, so idling it lets pending ones show before the
        // text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Time of the previous tap. It is static, so the spacing also holds between the tests of this
     * class.
     */
    private static long lastTap;

    /** Taps like a user: xUtils drops a click that comes within 300 ms of the one before. */
    private static void tap(View view) {
        // Waits out the rest of a 350 ms gap, 50 ms more than the 300 ms window: if the previous
        // tap was 100 ms ago, it sleeps 250 ms.
        long wait = lastTap + 350 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting a click through too early.
                throw new AssertionError(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Waits until the text reads as expected; on a time-out, shows what it read instead. */
    private static void waitText(String expected, java.util.function.Supplier<String> text) {
        try {
            // waitFor signals a time-out with an AssertionError, which is caught here.
            waitFor(() -> expected.equals(text.get()));
        } catch (AssertionError timedOut) {
            // Repeats the comparison as assertEquals, so the failure message shows the expected
            // and the actual text.
            assertEquals(expected, text.get());
        }
    }

    private static String total(ActivityController<MainActivity> main) {
        return text(main.get(), R.id.textView_shopping_carttotal_price);
    }

    private static <T extends Activity> T start(Class<T> type) {
        // Consumes the next started intent and checks it targets the expected class before
        // building that activity with full setup.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row bound to the current data. It is
        // not the view on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static ShoppingCartListBeans.ProductCart.ProductsBean item(ListView list, int position) {
        // The adapter's item at that position, as a cart product bean.
        return (ShoppingCartListBeans.ProductCart.ProductsBean) list.getAdapter().getItem(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the option view, turns the picker's wheel to the row and taps 确定. */
    private static void pick(TextView option, int index) {
        tap(option);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        // The dialog's button labelled 确定 confirms the choice.
        tap(find(root, Button.class, "确定"));
    }

    private static View find(View view, Class<?> type, String label) {
        // Depth-first, returning the first view that matches. A label is compared only by casting
        // to TextView, so it suits TextView types such as Button.
        if (type.isInstance(view) && (label == null || label.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree matches.
        return null;
    }
}

