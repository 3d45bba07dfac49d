/*
 * Tests the catalogue screens under Robolectric: product detail and its gallery, video, info and
 * favourite actions, the brand page with paging and its introduction tab, inspiration events with
 * coupon claims, and the "guess you like" grids. Screens are opened from the intent the previous
 * screen started, checked by nextStarted and built with full setup by open. List checks read the
 * app's own adapter with header wrappers removed, so counts and row positions exclude header
 * views. Server results are awaited by polling view text or counts with waitFor. A few checks call
 * CoreController directly to read an error the shop reports.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.WrapperListAdapter;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.frament.InspirationFrament;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The brand page, inspiration events and coupons, product detail, "guess you like". */
public class CatalogueProductTest extends AppTestBase {


    private static Intent nextStarted(Class<? extends Activity> expected) {
        // Consumes the next started intent and asserts it targets the expected activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ProductDetailActivity detail(String productId) {
        return open(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prodectid", productId));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int imageRes(Activity a, int id) {
        // The resource id the drawable was created from, so tests can tell which mipmap an icon
        // shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }


    /** The app's own adapter behind a list or grid (header/footer wrappers taken off). */
    private static ListAdapter adapter(AdapterView<?> view) {
        ListAdapter a = (ListAdapter) view.getAdapter();
        // Header and footer views wrap the app's adapter, so counts and items here exclude them.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(AdapterView<?> view) {
        // A list that does not exist yet, or has no adapter, counts as 0, so waitFor can poll
        // before a page is built.
        ListAdapter a = view == null ? null : adapter(view);
        return a == null ? 0 : a.getCount();
    }

    /** Row i as its adapter builds it for the list, with its click bindings. */
    private static View row(AdapterView<?> view, int i) {
        // A null convertView builds a fresh row bound to the adapter's current item; its positions
        // skip any header rows.
        return adapter(view).getView(i, null, view);
    }

    /** The event list of one Inspiration page, while that page has its view. */
    private static ListView events(InspirationFrament tab, InspirationFrament.InspirationFramentType type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Each page fragment carries its type as the INSPIRATIONCHILDTYPE argument. Enum
            // values are compared by identity, and pages without a view are skipped.
            if (f.getArguments().getSerializable("INSPIRATIONCHILDTYPE") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.lvView_inspirationgift_list);
            }
        }
        // Null while no page of that type has its view, which count() turns into 0.
        return null;
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what tapping the tab does (Robolectric draws no tab views)
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        waitFor(() -> true);
        return main;
    }

    private static void waitForText(Supplier<String> text, String expected) {
        waitFor(() -> expected.equals(text.get()));
    }

    @Test
    public void productDetailShowsTheProductAndOpensGalleryVideoInfoAndFavourite() {
        login();
        ProductDetailActivity a = detail("57");
        // The product name appears once the detail has loaded, so the other fields can be read
        // after it.
        waitForText(() -> text(a, R.id.tvView_productdetail_name), "雪纺连衣裙");
        assertEquals("￥1990.00", text(a, R.id.tvView_productdetail_price));
        assertEquals("Aurora", text(a, R.id.tvView_productdetail_manufacturer));
        assertEquals("4件商品", text(a, R.id.tvView_productdetail_likeamout));
        // Four products in the "guess you like" grid, matching the "4件商品" label.
        assertEquals(4, ((AdapterView<?>) a.findViewById(R.id.gvView_guessyou_like)).getAdapter().getCount());
        // Two rows of product information.
        assertEquals(2, ((ListView) a.findViewById(R.id.lvView_productdetail_infomation)).getAdapter().getCount());

        // banner → full-screen gallery over the three images
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        click(a.findViewById(R.id.imgView_productdetail_photo));
        ProductImageGalleryActivity gallery = open(ProductImageGalleryActivity.class, nextStarted(ProductImageGalleryActivity.class));
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.galleryView_product_image)).getAdapter().getCount());

        // video → player; at the end the replay button shows
        click(a.findViewById(R.id.rlView_productdetail_video));
        VideoPlayActivity video = open(VideoPlayActivity.class, nextStarted(VideoPlayActivity.class));
        VideoView view = video.findViewById(R.id.videoView_product_video);
        assertTrue(shadowOf(view).getVideoPath().endsWith("/img/v57.mp4"));
        // Calls the completion listener directly as the end of playback; the listener ignores the
        // null player here.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, video.findViewById(R.id.barView_product_re_play).getVisibility());

        // info → material, care, designer, country
        click(a.findViewById(R.id.rlView_productdetail_infomation));
        ProductInFomationActivity info = open(ProductInFomationActivity.class, nextStarted(ProductInFomationActivity.class));
        // The label contains a non-breaking space, which is replaced so that the comparison can
        // use a plain space.
        assertEquals("材质: 雪纺", text(info, R.id.tvView_product_info_material).replace('\u00a0', ' '));
        assertEquals("产地: 瑞典", text(info, R.id.tvView_product_info_country).replace('\u00a0', ' '));

        // heart → the server keeps it: a new detail screen shows it ticked
        assertEquals(R.mipmap.checkbox_empty, imageRes(a, R.id.imgView_productdetail_collection));
        click(a.findViewById(R.id.rlView_productdetail_collection));
        waitFor(() -> imageRes(a, R.id.imgView_productdetail_collection) == R.mipmap.checkbox_ok);
        // A second, new detail screen loads from the server, so a ticked heart there shows the
        // favourite was stored.
        ProductDetailActivity again = detail("57");
        waitForText(() -> text(again, R.id.tvView_productdetail_name), "雪纺连衣裙");
        assertEquals(R.mipmap.checkbox_ok, imageRes(again, R.id.imgView_productdetail_collection));

        // brand row → brand page
        click(a.findViewById(R.id.llView_productdetail_manfacturer));
        // The brand row passes the manufacturer id as a string extra.
        assertEquals("101", nextStarted(ProductManufacturerActivity.class).getStringExtra("manufacturerid"));
    }

    @Test
    public void productDetailWithoutVideoOrProductFallsBack() {
        // No login here, unlike the other tests, so the heart takes the logged-out path below.
        ProductDetailActivity a = detail("50");
        waitForText(() -> text(a, R.id.tvView_productdetail_name), "真丝印花连衣裙");
        // the special price wins; no video leaves the play button off
        assertEquals("￥2380.00", text(a, R.id.tvView_productdetail_price));
        assertFalse(a.findViewById(R.id.rlView_productdetail_video).isEnabled());
        // logged out, the heart opens the login screen
        click(a.findViewById(R.id.rlView_productdetail_collection));
        nextStarted(LoginActivity.class);

        // Product 999 does not exist on the shop: the screen shows a toast and finishes.
        ProductDetailActivity missing = detail("999");
        waitFor(() -> "商品信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void brandPageLoadsMoreShowsIntroductionFavouritesAndShares() {
        login();
        ProductDetailActivity d = detail("57");
        waitForText(() -> text(d, R.id.tvView_productdetail_name), "雪纺连衣裙");
        click(d.findViewById(R.id.llView_productdetail_manfacturer));
        ActivityController<ProductManufacturerActivity> c = Robolectric.buildActivity(ProductManufacturerActivity.class,
                nextStarted(ProductManufacturerActivity.class)).setup();
        ProductManufacturerActivity m = c.get();
        PullToRefreshHeadGridView grid = m.findViewById(R.id.gvView_product_manufacturer);
        // Page 1 of the brand's products holds two cards.
        waitFor(() -> count(grid.getRefreshableView()) == 2);
        waitForText(() -> m.mTitleView.getText().toString(), "Aurora");
        assertEquals("Aurora 极光", text(m, R.id.tvView_header_manufacturer_name));
        // The header shows the brand's favourite count, 129 before the heart is tapped.
        assertEquals("129", text(m, R.id.tvView_header_manufacturer_collectionAmount));

        // pulling up adds the next page; an empty page leaves the grid as it is
        grid.setRefreshing(true);
        // The pull is finished when refreshing turns off; page 2 has added one card, making 3.
        waitFor(() -> !grid.isRefreshing());
        assertEquals(3, count(grid.getRefreshableView()));
        grid.setRefreshing(true);
        waitFor(() -> !grid.isRefreshing());
        // Page 3 is empty, so the grid keeps its 3 cards.
        assertEquals(3, count(grid.getRefreshableView()));
        // coming back shows page 1 again, and the next pull asks for page 2
        c.pause().resume();
        // Resuming reloads page 1, so the grid is back to two cards and the page counter is reset.
        waitFor(() -> count(grid.getRefreshableView()) == 2);
        grid.setRefreshing(true);
        // Had the counter not been reset, this pull would ask for page 3 and get nothing.
        waitFor(() -> count(grid.getRefreshableView()) == 3);
        // Adapter item 2 is the card page 2 added.
        assertEquals("60", ((ProductsBean) adapter(grid.getRefreshableView()).getItem(2)).getProduct_id());

        // a card (after the header row) opens its product
        grid.getRefreshableView().performItemClick(null, 2, 0);
        // Grid positions include the header cells, so position 2 is not adapter item 2 (product
        // 60) but the card for product 50.
        assertEquals("50", nextStarted(ProductDetailActivity.class).getStringExtra("prodectid"));

        // the heart takes the brand off the wishlist and the header redraws from the server
        assertEquals(R.mipmap.icon_brand_collect_p, imageRes(m, R.id.imgView_header_manufacturer_collectionicon));
        click(m.findViewById(R.id.rlView_header_manufacturer_collection));
        // Removing the favourite drops the count from 129 to 128 once the header reloads.
        waitForText(() -> text(m, R.id.tvView_header_manufacturer_collectionAmount), "128");
        assertEquals(R.mipmap.icon_brand_collect_n, imageRes(m, R.id.imgView_header_manufacturer_collectionicon));

        // share opens the share screen with the brand
        click(m.findViewById(R.id.imgView_header_manufacturer_share));
        Intent share = nextStarted(ShopShareActivity.class);
        assertEquals("maunfacture_share", share.getAction());
        assertEquals("Aurora", text(open(ShopShareActivity.class, share), R.id.tvView_share_productName));

        // the introduction tab
        click(m.findViewById(R.id.rbView_manufacturer_right));
        // The introduction views exist only after the tab has been shown, so an absent title reads
        // as empty until then.
        waitForText(() -> m.findViewById(R.id.tvView_manufactorer_title) == null ? "" : text(m, R.id.tvView_manufactorer_title), "Aurora");
        assertEquals("Aurora 斯德哥尔摩", text(m, R.id.tvView_manufactorer_name));
        assertEquals("来自北欧的极简成衣品牌，以柔和的色彩和利落的剪裁见长。", text(m, R.id.tvView_manufactorer_introduce));
        assertEquals("128", text(m, R.id.tvView_manufactorer_collection));
        click(m.findViewById(R.id.rlView_manufactorer_collection));
        // Favouriting again from the introduction tab takes the count back to 129.
        waitForText(() -> text(m, R.id.tvView_manufactorer_collection), "129");
        assertEquals(R.mipmap.icon_brand_collect_p, imageRes(m, R.id.imgView_manufactorer_collection));

        // a brand the shop no longer has: its product list reports the shop's reason
        String[] error = {null};
        // Called directly rather than through a screen, to read the error text the shop returns.
        CoreController.getInstance().productManufacturerlList("999", 1, new CallBack() {
            @Override
            public void productManufacturerlListError(String e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("品牌不存在", error[0]);
    }

    @Test
    public void inspirationListsEventsPerTypeOpensOneAndClaimsCoupons() {
        login();
        MainActivity main = mainOnTab(2);
        InspirationFrament tab = null;
        // Takes the InspirationFrament among the activity's fragments; if there were several, the
        // last one found would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InspirationFrament) {
                tab = (InspirationFrament) f;
            }
        }
        // A copy of the found fragment, since lambdas can capture only effectively final locals.
        InspirationFrament inspiration = tab;
        // The ALL page lists six events once its view exists.
        waitFor(() -> count(events(inspiration, InspirationFrament.InspirationFramentType.ALL)) == 6);
        // the strip's fourth title is GIFT
        click(((ViewGroup) tab.mPagerSlidingTabStrip.getChildAt(0)).getChildAt(3));
        waitFor(() -> count(events(inspiration, InspirationFrament.InspirationFramentType.GIFT)) == 1);

        ListView gift = events(inspiration, InspirationFrament.InspirationFramentType.GIFT);
        // Position getHeaderViewsCount() is the first event row after any header rows.
        gift.performItemClick(null, gift.getHeaderViewsCount(), 0);
        Intent open = nextStarted(InspirationChildDetailActivity.class);
        // The event id travels as the string extra "evenid".
        assertEquals("3", open.getStringExtra("evenid"));
        InspirationChildDetailActivity event = open(InspirationChildDetailActivity.class, open);
        waitForText(() -> text(event, R.id.layoutView_title_center), "新人礼：领取优惠券");
        ListView banners = event.findViewById(R.id.lvView_inspirationChildDetail_head);
        // Two banners and three products in the event's goods grid.
        assertEquals(2, count(banners));
        assertEquals(3, count(event.findViewById(R.id.gvView_inspirationChildDetail_Listofgoods)));

        // the second banner asks for a code: empty is refused here, a wrong one by the shop
        click(row(banners, 1).findViewById(R.id.imgView_item_imspirationchilddetail_headimg));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText code = dialog.findViewById(R.id.editView_coupon_code);
        click(dialog.findViewById(R.id.imgView_coupon_submit));
        // An empty code is refused on the screen, before any request.
        assertEquals("优惠劵不可以为空", ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        click(dialog.findViewById(R.id.imgView_coupon_submit));
        // A wrong code goes to the shop, whose reason is shown as a toast; the dialog stays open
        // for another try.
        waitFor(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        code.setText("WELCOME100");
        click(dialog.findViewById(R.id.imgView_coupon_submit));
        waitFor(() -> "优惠券领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful claim closes the dialog.
        assertFalse(dialog.isShowing());

        // the first banner claims its own code, which the customer now holds already
        click(row(banners, 0).findViewById(R.id.imgView_item_imspirationchilddetail_headimg));
        // The first banner claims its own code; the shop answers that the customer already holds
        // it.
        waitFor(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));

        // an event the shop no longer has shows the shop's reason
        open(InspirationChildDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InspirationChildDetailActivity.class).putExtra("evenid", "99"));
        // Event 99 does not exist on the shop, and the shop's reason is shown as a toast.
        waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guessYouLikeGridsUnderMeAndUnderTheCart() {
        login();
        MainActivity main = mainOnTab(4);
        AdapterView<?> me = main.findViewById(R.id.gridView_userFragment);
        // The "me" tab's grid shows eight products.
        waitFor(() -> count(me) == 8);
        // The card's container view opens the product detail for that card.
        click(row(me, 0).findViewById(R.id.rlView_products_container));
        assertEquals("50", nextStarted(ProductDetailActivity.class).getStringExtra("prodectid"));
        // product 50 is on the wishlist: its heart takes it off
        ProductsBean first = (ProductsBean) adapter(me).getItem(0);
        assertEquals(1, first.getIs_wish());
        click(row(me, 0).findViewById(R.id.cbView_products_cellection));
        // Tapping the heart on a wished product clears is_wish on the same bean once the shop
        // answers.
        waitFor(() -> first.getIs_wish() == 0);

        // A separate MainActivity, on the cart tab, loads its own copy of the grid from the shop.
        MainActivity cart = mainOnTab(3);
        AdapterView<?> grid = cart.findViewById(R.id.gridView_shopping_cart);
        waitFor(() -> count(grid) == 8);
        // Product 50 appears here with is_wish 0, so the removal made under "me" was stored by the
        // shop.
        assertEquals(0, ((ProductsBean) adapter(grid).getItem(0)).getIs_wish());
    }
}
