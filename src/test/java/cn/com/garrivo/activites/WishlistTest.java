/*
 * Robolectric tests drive the wishlist, browsing history, coupon and share screens through their
 * views and check what the shop sends back. Screens are started from the intents that earlier
 * screens queue: fromMe opens the Me tab and taps an entry, nextStarted checks the next queued
 * intent, and startNext builds a screen from it. Lists are read through rows, which idles the main
 * looper briefly and collects text from the rows laid out. swipeDelete imitates a finger's left
 * swipe and then taps the row's delete button. Coupon pages are switched by tapping tab views, and
 * visibleList finds the list of the page now shown.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.ProductsDetailBean;
import cn.com.garrivo.logic.UserLogic;
import cn.com.garrivo.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Wishlist, browsing history, coupons, share: through the app's screens against
 * the stand-in shop and the stand-in WeChat, Weibo and QQ.
 */
public class WishlistTest extends AppTestBase {

    // ------------------------------------------------------------------ one test per job

    @Test
    public void heartAddsToCollectionAndSwipeDeletes() {
        // The heart saves to the signed-in account, so a sign-in comes first.
        login();
        // The extra key and product id are what the detail screen reads to load product 52.
        ProductDetailActivity detail = open(ProductDetailActivity.class, "prodectid", "52");
        waitFor(() -> "百褶半身裙".equals(text(detail, R.id.tvView_productdetail_name)));
        click(detail.findViewById(R.id.rlView_productdetail_collection));
        // The heart turns into the checked mipmap once the shop confirms the add.
        waitFor(() -> drawableOf(detail, R.id.imgView_productdetail_collection) == R.mipmap.checkbox_ok);

        MyCollectionActivity collection = fromMe(R.id.llView_collection, MyCollectionActivity.class);
        ListView products = collection.findViewById(R.id.swListView_productCollection);
        // The account already holds two products; the newly added one makes three and is shown
        // first.
        waitFor(() -> rows(products, R.id.tvView_collection_product_name).size() == 3);
        assertEquals(Arrays.asList("百褶半身裙", "真丝印花连衣裙", "羊绒大衣"), rows(products, R.id.tvView_collection_product_name));

        // Removes the second row; the other two keep their order.
        swipeDelete(products, 1);
        waitFor(() -> rows(products, R.id.tvView_collection_product_name).size() == 2);
        assertEquals(Arrays.asList("百褶半身裙", "羊绒大衣"), rows(products, R.id.tvView_collection_product_name));

        click(collection.findViewById(R.id.rbView_productManufacturer));
        // Idling lets the brand tab's list attach and load after the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ListView brands = collection.findViewById(R.id.swListView_manufacturerCollection);
        waitFor(() -> rows(brands, R.id.txtView_shopbrand_title).size() == 1);
        assertEquals(Arrays.asList("Aurora 极光"), rows(brands, R.id.txtView_shopbrand_title));
        swipeDelete(brands, 0);
        // The adapter count, not the rows, is checked because an empty list lays out no rows.
        waitFor(() -> brands.getAdapter().getCount() == 0);
    }

    @Test
    public void historyListsSwipeDeletesAndOpensTheProduct() {
        login();
        BrowsingHistoryActivity history = fromMe(R.id.llView_browsingHistory, BrowsingHistoryActivity.class);
        ListView list = history.findViewById(R.id.swListView_browsingHistory);
        // History starts with two products, newest first.
        waitFor(() -> rows(list, R.id.tvView_collection_product_name).size() == 2);
        assertEquals(Arrays.asList("百褶半身裙", "复古运动鞋"), rows(list, R.id.tvView_collection_product_name));

        swipeDelete(list, 0);
        waitFor(() -> rows(list, R.id.tvView_collection_product_name).size() == 1);
        assertEquals("复古运动鞋", rows(list, R.id.tvView_collection_product_name).get(0));

        // After the delete, the only remaining row is position 0; its tap should open that
        // product's page.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(ProductDetailActivity.class);
        // The detail screen is started with the product id of the tapped row.
        assertEquals("61", next.getStringExtra("prodectid"));
    }

    @Test
    public void couponTabsShowUnusedExpiredAndUsed() {
        login();
        CouponActivity coupons = fromMe(R.id.layoutView_coupon, CouponActivity.class);
        // The tab strip's first child holds one view per tab, so the tabs can be tapped directly.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) coupons.findViewById(R.id.pstsView_order_class_tab)).getChildAt(0);
        assertEquals("未使用", ((TextView) tabs.getChildAt(0)).getText().toString());

        // Tabs 0, 1 and 2 are unused, expired and used; each page shows one coupon.
        assertEquals(Arrays.asList("会员券 满1000减200"), couponPage(coupons, tabs, 0));
        assertEquals(Arrays.asList("春季券 满300减50"), couponPage(coupons, tabs, 1));
        assertEquals(Arrays.asList("周年券 满800减80"), couponPage(coupons, tabs, 2));
    }

    @Test
    public void shareAProductToWeChat() {
        // Sharing needs no account, so no sign-in happens here.
        ProductDetailActivity detail = open(ProductDetailActivity.class, "prodectid", "50");
        waitFor(() -> "真丝印花连衣裙".equals(text(detail, R.id.tvView_productdetail_name)));
        click(detail.findViewById(R.id.rlView_productdetail_share));
        ShopShareActivity share = startNext(ShopShareActivity.class);
        assertEquals("真丝印花连衣裙", text(share, R.id.tvView_share_productName));
        // The share icons need the product picture, so the test waits until it has loaded into the
        // header view.
        waitFor(() -> ((ImageView) share.findViewById(R.id.circleViwe_header_view)).getDrawable() != null);

        click(share.findViewById(R.id.circleImg_wx_share));
        // Building the started WeChat entry screen delivers the share result back to the app.
        startNext(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share closes the share screen.
        assertTrue(share.isFinishing());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void heartsWhileLoggedOutOpenLoginAndChangeNothing() {
        // No sign-in here, so each heart should lead to the login screen instead of saving.
        ProductDetailActivity detail = open(ProductDetailActivity.class, "prodectid", "52");
        waitFor(() -> "百褶半身裙".equals(text(detail, R.id.tvView_productdetail_name)));
        click(detail.findViewById(R.id.rlView_productdetail_collection));
        nextStarted(LoginActivity.class);

        ProductManufacturerActivity brand = open(ProductManufacturerActivity.class, "manufacturerid", "102");
        waitFor(() -> "Bellini 贝里尼".equals(text(brand, R.id.tvView_header_manufacturer_name)));
        click(brand.findViewById(R.id.rlView_header_manufacturer_collection));
        // Both hearts only started the login screen; neither reached the account.
        nextStarted(LoginActivity.class);

        // the user logs in: nothing was added
        login();
        MyCollectionActivity collection = fromMe(R.id.llView_collection, MyCollectionActivity.class);
        ListView products = collection.findViewById(R.id.swListView_productCollection);
        // Only the two products the account already had, so the logged-out tap on product 52 added
        // nothing.
        waitFor(() -> rows(products, R.id.tvView_collection_product_name).size() == 2);
        assertEquals(Arrays.asList("真丝印花连衣裙", "羊绒大衣"), rows(products, R.id.tvView_collection_product_name));
    }

    @Test
    public void brandHeartTogglesAndCollectionRowsOpenTheirPages() {
        login();
        ProductManufacturerActivity brand = open(ProductManufacturerActivity.class, "manufacturerid", "102");
        // The brand starts at 56 collectors; the heart raises it to 57 and turns the count red.
        waitFor(() -> "56".equals(text(brand, R.id.tvView_header_manufacturer_collectionAmount)));
        click(brand.findViewById(R.id.rlView_header_manufacturer_collection));
        waitFor(() -> "57".equals(text(brand, R.id.tvView_header_manufacturer_collectionAmount)));
        assertEquals(Color.RED, ((TextView) brand.findViewById(R.id.tvView_header_manufacturer_collectionAmount)).getCurrentTextColor());

        MyCollectionActivity collection = fromMe(R.id.llView_collection, MyCollectionActivity.class);
        click(collection.findViewById(R.id.rbView_productManufacturer));
        shadowOf(Looper.getMainLooper()).idle();
        ListView brands = collection.findViewById(R.id.swListView_manufacturerCollection);
        // The newly hearted brand is listed before the one the account already had.
        waitFor(() -> rows(brands, R.id.txtView_shopbrand_title).size() == 2);
        assertEquals(Arrays.asList("Bellini 贝里尼", "Aurora 极光"), rows(brands, R.id.txtView_shopbrand_title));
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        assertEquals("102", nextStarted(ProductManufacturerActivity.class).getStringExtra("manufacturerid"));

        // back to the products tab: a tap opens the product
        click(collection.findViewById(R.id.rbView_product_collection));
        shadowOf(Looper.getMainLooper()).idle();
        ListView products = collection.findViewById(R.id.swListView_productCollection);
        waitFor(() -> rows(products, R.id.tvView_collection_product_name).size() == 2);
        // Position 1 in the two-row product list opens product 59.
        products.performItemClick(products.getChildAt(1), 1, 1);
        assertEquals("59", nextStarted(ProductDetailActivity.class).getStringExtra("prodectid"));

        // a second tap on the brand heart takes it out again
        click(brand.findViewById(R.id.rlView_header_manufacturer_collection));
        // Tapping the same heart again brings the count back from 57 to 56.
        waitFor(() -> "56".equals(text(brand, R.id.tvView_header_manufacturer_collectionAmount)));

        // a recreated (turned) screen shows one product list
        ActivityController<MyCollectionActivity> turned = Robolectric.buildActivity(MyCollectionActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().size());
    }

    /**
     * Two deletes empty the list; the adapter count is checked because an empty list has no rows
     * to read.
     */
    @Test
    public void historyEmptiesAfterTheLastDelete() {
        login();
        BrowsingHistoryActivity history = fromMe(R.id.llView_browsingHistory, BrowsingHistoryActivity.class);
        ListView list = history.findViewById(R.id.swListView_browsingHistory);
        waitFor(() -> rows(list, R.id.tvView_collection_product_name).size() == 2);
        swipeDelete(list, 0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        swipeDelete(list, 0);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void couponRowsShowAmountThresholdDatesAndExpandTheCategory() {
        login();
        CouponActivity coupons = fromMe(R.id.layoutView_coupon, CouponActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) coupons.findViewById(R.id.pstsView_order_class_tab)).getChildAt(0);
        // The unused page's first row is read after its list has loaded.
        couponPage(coupons, tabs, 0);
        View row = visibleList(coupons).getChildAt(0);
        // The amount is shown with a leading space before the currency sign.
        assertEquals(" ￥200.0", text(row, R.id.textView_coupon_price));
        assertEquals("满1000元可用", text(row, R.id.textView_coupon_price_use));
        // Start and end dates are joined into one line.
        assertEquals("2024-01-01至2099-12-31", text(row, R.id.textView_coupon_addtime));
        assertEquals(Color.parseColor("#e14f39"), ((TextView) row.findViewById(R.id.textView_coupon_price)).getCurrentTextColor());
        View category = row.findViewById(R.id.textView_coupon_category2);
        // The category line is hidden until the row's info area is tapped, and each further tap
        // toggles it.
        assertEquals(View.GONE, category.getVisibility());
        click(row.findViewById(R.id.layoutView_coupon_findinfo));
        assertEquals(View.VISIBLE, category.getVisibility());
        assertEquals("限品类：购买全场品牌使用", text(row, R.id.textView_coupon_category2));
        click(row.findViewById(R.id.layoutView_coupon_findinfo));
        assertEquals(View.GONE, category.getVisibility());

        // expired coupons are grey
        couponPage(coupons, tabs, 1);
        View old = visibleList(coupons).getChildAt(0);
        // Expired coupons show their amount in grey instead of the red of unused ones.
        assertEquals(Color.parseColor("#999999"), ((TextView) old.findViewById(R.id.textView_coupon_price)).getCurrentTextColor());
    }

    @Test
    public void brandShareToMomentsWeiboAndQq() {
        // Brand 101 is shared without a sign-in.
        ProductManufacturerActivity brand = open(ProductManufacturerActivity.class, "manufacturerid", "101");
        waitFor(() -> "Aurora 极光".equals(text(brand, R.id.tvView_header_manufacturer_name)));

        ActivityController<ShopShareActivity> qq = shareFrom(brand);
        // The share screen shows only the part of the brand name before the space.
        assertEquals("Aurora", text(qq.get(), R.id.tvView_share_productName));
        waitFor(() -> ((ImageView) qq.get().findViewById(R.id.circleViwe_header_view)).getDrawable() != null);
        click(qq.get().findViewById(R.id.imgView_share_qq));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(qq.get().isFinishing());
        // The QQ share starts no screen and keeps the share screen open until back is tapped.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(qq.get().findViewById(R.id.imgView_back));
        assertTrue(qq.get().isFinishing());

        ActivityController<ShopShareActivity> moments = shareFrom(brand);
        waitFor(() -> ((ImageView) moments.get().findViewById(R.id.circleViwe_header_view)).getDrawable() != null);
        click(moments.get().findViewById(R.id.circlImg_friends_share));
        startNext(WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(moments.get().isFinishing());

        ActivityController<ShopShareActivity> weibo = shareFrom(brand);
        waitFor(() -> ((ImageView) weibo.get().findViewById(R.id.circleViwe_header_view)).getDrawable() != null);
        // Toasts are cleared so the success toast below must come from this share alone.
        ShadowToast.reset();
        click(weibo.get().findViewById(R.id.circleImg_sina_share));
        // The share result comes back as a new intent to the same share screen, which then
        // finishes.
        weibo.newIntent(nextStarted(ShopShareActivity.class));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void shareBeforeThePictureHasArrived() {
        // The screen is built directly from a product without a picture, so no thumbnail exists
        // when it opens.
        ProductsDetailBean.DataBean product = new ProductsDetailBean.DataBean();
        product.setName("真丝印花连衣裙");
        product.setShareurl("http://127.0.0.1/index.php?route=product/product&amp;product_id=50");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopShareActivity.class)
                .setAction(ShopShareActivity.PRODUCT_SHARE).putExtra("share", product);
        ShopShareActivity share = Robolectric.buildActivity(ShopShareActivity.class, intent).setup().get();

        // WeChat needs a thumbnail: nothing is sent
        click(share.findViewById(R.id.circleImg_wx_share));
        // WeChat sharing is refused without a thumbnail, and no screen is started.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // QQ shares the page without a picture
        click(share.findViewById(R.id.imgView_share_qq));
        // QQ still shares the page, and the share screen stays open.
        assertFalse(share.isFinishing());
    }

    // ------------------------------------------------------------------ helpers


    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        // Opens a screen with one string extra, as another screen would when starting it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the Me tab of MainActivity, taps an entry and starts the screen it asks for. */
    private static <T extends Activity> T fromMe(int entry, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's TabHost keeps the tabs to itself (no TabWidget children to tap)
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Idled so the Me tab's views are attached before the entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier screens may have queued intents, so the queue is drained first and startNext
        // reads this tap's intent.
        clearStarted();
        click(main.findViewById(entry));
        // Builds the screen from the intent the tap queued, after checking its class.
        return startNext(cls);
    }

    private ActivityController<ShopShareActivity> shareFrom(ProductManufacturerActivity brand) {
        // The brand's share button queues a share screen, which is built from that intent.
        click(brand.findViewById(R.id.imgView_header_manufacturer_share));
        Intent intent = nextStarted(ShopShareActivity.class);
        // A brand share carries MANUFACTURE_SHARE, unlike the product share, which uses
        // PRODUCT_SHARE.
        assertEquals(ShopShareActivity.MANUFACTURE_SHARE, intent.getAction());
        return Robolectric.buildActivity(ShopShareActivity.class, intent).setup();
    }

    private static void clearStarted() {
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier screens started
        }
    }

    private static Intent nextStarted(Class<?> cls) {
        // Idled so any screen started in a posted task is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        // Compares class names, since the component is set by name.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T startNext(Class<T> cls) {
        // Checks the queued intent and turns it into a live screen.
        return Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so ids inside fragments and dialogs attached to it are found
        // too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null rather than failing when the id is absent, so waitFor can keep polling.
        return view == null ? null : view.getText().toString();
    }

    private static int drawableOf(Activity activity, int id) {
        // The resource id the current drawable was created from, so it can be compared with
        // R.mipmap values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts of one view in each laid-out row of a list. */
    private static List<String> rows(ListView list, int id) {
        // A 50 ms idle lets pending layout and posted tasks run, so the rows reflect the latest
        // data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // A hidden list yields no texts, so a tab that is not shown reads as empty.
            if (t != null && list.isShown()) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Swipes a row to the left as a finger would, then taps its "删除" button. */
    private static void swipeDelete(ListView list, int row) {
        View child = list.getChildAt(row);
        // The swipe runs along the vertical middle of the row.
        float y = child.getTop() + child.getHeight() / 2f;
        // Starts 10 pixels inside the right edge; for a 600-pixel list that is x = 590.
        float from = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves, each one sixth of the width further left: for 600 pixels, x runs 490,
            // 390, 290, 190, 90.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * list.getWidth() / 6f, y, 0));
        }
        // Lifts at from minus five sixths of the width, where the last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, from - list.getWidth() * 5 / 6f, y, 0));
        // A 300 ms idle lets the row's slide finish before the menu is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View delete = findText(child, "删除");
        // The delete button's parent slides left when the menu opens, so a negative translation
        // proves the swipe worked.
        assertTrue("menu not open", ((View) delete.getParent()).getTranslationX() < 0);
        delete.performClick();
    }


    private static View findText(View root, String text) {
        // contentEquals compares against the CharSequence without converting it, and the first
        // match in depth-first order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no TextView below root shows the text.
        return null;
    }

    /** Taps a coupon tab and returns the coupon names its page shows. */
    private static List<String> couponPage(CouponActivity coupons, ViewGroup tabs, int index) {
        tabs.getChildAt(index).performClick();
        // A full second lets the pager switch pages and the page's fragment start loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page's view may not exist yet, so both a list and at least one row are awaited.
        waitFor(() -> visibleList(coupons) != null && !rows(visibleList(coupons), R.id.textView_coupon_category).isEmpty());
        return rows(visibleList(coupons), R.id.textView_coupon_category);
    }

    /** The coupon list of the page the pager shows now. */
    private static ListView visibleList(CouponActivity coupons) {
        ViewPager pager = coupons.findViewById(R.id.vpView_oder_class_content);
        // Takes the fragment that the adapter's getItem returns for the current page; its view is
        // null until that fragment is laid out.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.listView_coupon);
    }
}
