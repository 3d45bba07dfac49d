/*
 * Exercises the catalogue screens under Robolectric from start to finish: the home waterfall tabs,
 * the shop category pages, a category's product list with its sort and filter pickers, and the
 * brand A-to-Z list. Each test builds a real activity, drives it through the static helpers below
 * and checks views, adapters and the intents the screen starts or returns. A screen opened for a
 * result is built by open from the intent its parent recorded, and its result goes back through
 * back, so a picker round trip always runs open, taps, then back. Every tap and row click first
 * sleeps past the click throttle and then runs the main looper.
 */
package cn.com.garrivo.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.activites.InspirationChildDetailActivity;
import cn.com.garrivo.activites.MainActivity;
import cn.com.garrivo.activites.ProductAttrBrandFilterActivity;
import cn.com.garrivo.activites.ProductAttrColorFilterActivity;
import cn.com.garrivo.activites.ProductAttrFilterActivity;
import cn.com.garrivo.activites.ProductAttrPriceFilterActivity;
import cn.com.garrivo.activites.ProductAttrSizeFilterActivity;
import cn.com.garrivo.activites.ProductCategoryListActivity;
import cn.com.garrivo.activites.ProductDetailActivity;
import cn.com.garrivo.activites.ProductManufacturerActivity;
import cn.com.garrivo.activites.ProductSortAttrActivity;
import cn.com.garrivo.adapter.InspirationChildDetailProductsAdapter;
import cn.com.garrivo.base.BaseFrament;
import cn.com.garrivo.beans.ProductsAttributesBean;
import cn.com.garrivo.beans.ProductsBean;
import cn.com.garrivo.beans.ShopBrandBeans;
import cn.com.garrivo.beans.ShopClassify1Beans;

import com.xf.pullbezierzoomview.lib.PullToZoomListViewEx;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.xutils.x;

/** Home waterfall, shop categories, a category's products with sort and filters, brands. */
public class CatalogueBrowseTest extends AppTestBase {

    /**
     * Checks the women's page first, then switches to the men's and lifestyle pages with their
     * radio buttons; titles are awaited rather than read at once.
     */
    @Test
    public void homeWaterfallPerTabLoadsMoreAndOpensItems() {
        HomeMainFrament home = (HomeMainFrament) tab(main(), 0);
        // Index 0 of mHomeChildFragment is the women's page; the men's and lifestyle pages are
        // read later from indexes 1 and 2, after their buttons are tapped.
        HomeWaterFallFrament women = (HomeWaterFallFrament) home.mHomeChildFragment.get(0);
        waitFor(() -> "Aurora 春夏系列".equals(women.mWaterFallTitle.getText().toString()));
        assertEquals("北欧的柔和色彩，独家首发", women.mWaterFallContext.getText().toString());
        assertEquals("真丝印花连衣裙", women.mHomeWaterFallAdapter.getAll().get(0).getObject_title());
        // Four items on the first page; the load-more step below raises the count to six.
        assertEquals(4, women.mHomeWaterFallAdapter.getCount());

        tap(women.getView().findViewById(R.id.imView_header_water_logo));
        assertEquals("1", next(InspirationChildDetailActivity.class).getStringExtra("evenid"));
        PullToZoomListViewEx list = women.getView().findViewById(R.id.lView_homewater_fall);
        // List positions count header views, so the first adapter item sits at
        // getHeaderViewsCount() and the second one past it; these two rows lead to different
        // screens.
        clickRow(list, list.getHeaderViewsCount());
        assertEquals("50", next(ProductDetailActivity.class).getStringExtra("prodectid"));
        clickRow(list, list.getHeaderViewsCount() + 1);
        assertEquals("105", next(ProductManufacturerActivity.class).getStringExtra("manufacturerid"));

        // A new row's logo has the header's 640:978 shape until its image comes.
        x.image().clearMemCache();
        // getView gets a null convertView, so a fresh row is inflated and measured with no
        // recycled state.
        ViewGroup.LayoutParams logo = women.mHomeWaterFallAdapter.getView(0, null, list).findViewById(R.id.imView_water_logo).getLayoutParams();
        // Height over width with a 0.01 tolerance: 978 / 640 is about 1.528, so a row 640 px wide
        // would have a logo 978 px tall.
        assertEquals(978f / 640f, (float) logo.height / logo.width, 0.01f);

        // Coming to rest at the end loads page 2, which adds the last two items.
        list.setSelection(list.getCount() - 1);
        // Lets the selection lay out before the scroll state is reported.
        idle();
        // The idle scroll state is reported to the list directly, which is what starts the request
        // for page 2.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> women.mHomeWaterFallAdapter.getCount() == 6);
        assertEquals("链条单肩包", women.mHomeWaterFallAdapter.getAll().get(5).getObject_title());

        tap(home.getView().findViewById(R.id.rbiew_man));
        HomeWaterFallFrament men = (HomeWaterFallFrament) home.mHomeChildFragment.get(1);
        waitFor(() -> "城市户外专题".equals(men.mWaterFallTitle.getText().toString()));
        tap(home.getView().findViewById(R.id.rbiew_liftstyle));
        HomeWaterFallFrament life = (HomeWaterFallFrament) home.mHomeChildFragment.get(2);
        // The lifestyle check guards mWaterFallTitle against null, since waitFor may poll before
        // that page's views exist.
        waitFor(() -> life.mWaterFallTitle != null && "新人礼".equals(life.mWaterFallTitle.getText().toString()));
        assertEquals("木质香薰蜡烛", life.mHomeWaterFallAdapter.getAll().get(0).getObject_title());
    }

    /**
     * Grid tiles and text-list rows both open ProductCategoryListActivity with the category's id
     * as an int extra and its name as a string extra.
     */
    @Test
    public void shopCategoriesOpenACategoryFromTileAndFirstTextRow() {
        ShopCategoryFragment women = categoryPage(0);
        List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> tiles = women.mShopCategoryAdapter.getAll();
        assertEquals(Arrays.asList("20", "21", "25", "28"), ids(tiles));
        // The first tile carries a local mipmap logo set on its bean.
        assertEquals(R.mipmap.logo_newwomen, tiles.get(0).getLocImage());

        AbsListView grid = women.getView().findViewById(R.id.gView_shopcategory);
        // each tile shows its category's name
        View tile = grid.getAdapter().getView(1, null, grid);
        assertEquals("服装", ((TextView) tile.findViewById(R.id.txtView_shop_category)).getText().toString());
        // Position 1 is the second tile, id 21, whose name was just read as 服装.
        clickRow(grid, 1);
        Intent category = next(ProductCategoryListActivity.class);
        // The bean holds the id as a string but it travels as an int; the default 0 would show a
        // missing extra.
        assertEquals(21, category.getIntExtra("CATAGORYID", 0));
        assertEquals("服装", category.getStringExtra("CATAGORYNAME"));

        ListView text = women.getView().findViewById(R.id.lView_shop_category);
        // The first text row after the headers is the first third-level category, id 22, not a
        // section title.
        clickRow(text, text.getHeaderViewsCount());
        category = next(ProductCategoryListActivity.class);
        assertEquals(22, category.getIntExtra("CATAGORYID", 0));
        assertEquals("连衣裙", category.getStringExtra("CATAGORYNAME"));
    }

    /**
     * Both pages must flatten their third-level categories into one list with one section per
     * second-level category, whichever JSON shape the level came in.
     */
    @Test
    public void categoryTreeReadsBothSubcategoryForms() {
        // Women's third level comes as an array, men's as an object keyed by index in no order.
        ShopCategoryFragment women = categoryPage(0);
        assertEquals(Arrays.asList("连衣裙", "上衣", "半身裙", "高跟鞋", "平底鞋", "手提包", "单肩包"), names(women));
        assertEquals(Arrays.asList("服装", "鞋履", "包袋"), Arrays.asList(women.mShopCategoryTextAdapter.getSections()));
        // Reaches the men's page through the parent fragment, reusing this activity instead of
        // building another with categoryPage.
        ShopCategoryFragment men = (ShopCategoryFragment) ((ShopCategoryMainFragment) women.getParentFragment()).mShopCategoryFragment.get(1);
        assertEquals(Arrays.asList("衬衫", "外套", "T恤", "运动鞋", "皮鞋", "腰带", "围巾"), names(men));
        assertEquals(Arrays.asList("服装", "鞋履", "配饰"), Arrays.asList(men.mShopCategoryTextAdapter.getSections()));
        // Section 1 is 鞋履; its first row is position 3 because 服装 holds the three rows before it:
        // 衬衫, 外套 and T恤.
        assertEquals(3, men.mShopCategoryTextAdapter.getPositionForSection(1));
        assertEquals(Arrays.asList("59", "60", "64", "67"), ids(men.mShopCategoryAdapter.getAll()));
        // Every resume hands the tree over again: the sections are built afresh.
        men.mShopCategoryTextAdapter.setData2(men.mShopCategoryAdapter.getAll());
        // Still three sections, not six, so setData2 replaces the old sections rather than adding
        // to them.
        assertEquals(Arrays.asList("服装", "鞋履", "配饰"), Arrays.asList(men.mShopCategoryTextAdapter.getSections()));
    }

    /**
     * Drives category 59 through paging, a price sort and four filters, then opens the filter
     * screen directly with one brand already chosen.
     */
    @Test
    public void categoryProductsLoadMoreSortAndFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryListActivity.class)
                .putExtra("CATAGORYID", 59).putExtra("CATAGORYNAME", "男士");
        ProductCategoryListActivity list = Robolectric.buildActivity(ProductCategoryListActivity.class, intent).setup().get();
        TextView count = list.findViewById(R.id.txtView_product_count);
        waitFor(() -> products(list).size() == 10);
        // The header counts all 11 products while the first page holds 10, so loadMore below
        // expects exactly one more.
        assertEquals("共11件商品", count.getText().toString());
        assertEquals("男士", ((TextView) list.findViewById(R.id.layoutView_title_center)).getText().toString());
        loadMore(list, 11);

        // A new sort after loading more replaces the list, and the next page follows on from it.
        tap(list.findViewById(R.id.txtView_product_order));
        ProductSortAttrActivity sort = open(list, ProductSortAttrActivity.class);
        // Sort choices are found by their view tag.
        tap(sort.findViewById(android.R.id.content).findViewWithTag("价格从低到高"));
        // Feeds the sort screen's result to the list, which reloads from page 1.
        back(list, sort);
        waitFor(() -> products(list).size() == 10);
        assertEquals(Arrays.asList("条纹T恤", "纯棉T恤", "牛皮腰带"), names(products(list).subList(0, 3)));
        // Index 2 of getCompoundDrawables is the right-hand drawable; after a sort the order label
        // carries one, while the filter label starts without.
        assertNotNull(((TextView) list.findViewById(R.id.txtView_product_order)).getCompoundDrawables()[2]);
        loadMore(list, 11);
        assertEquals("羊绒大衣", products(list).get(10).getName());

        // Filters: two brands, size M, two colours, price up to 2000.
        TextView filterLabel = list.findViewById(R.id.txtView_product_filter);
        assertNull(filterLabel.getCompoundDrawables()[2]);
        tap(filterLabel);
        // Each attribute row on the filter screen opens its own picker for a result, and each
        // picker's result goes back to the filter screen, not to the list.
        ProductAttrFilterActivity filter = open(list, ProductAttrFilterActivity.class);
        tap(filter.findViewById(R.id.layoutView_attr_brand));
        ProductAttrBrandFilterActivity brands = open(filter, ProductAttrBrandFilterActivity.class);
        tapText(brands, R.id.txtView_item_product_attr_brand_context, "Fjord");
        tapText(brands, R.id.txtView_item_product_attr_brand_context, "Aurora");
        tap(brands.findViewById(R.id.btnView_product_attr_brand_ok));
        back(filter, brands);
        // The picker sorts the list it was handed; under Robolectric that is the filter screen's own list.
        String chosen = ((TextView) filter.findViewById(R.id.textView_product_attr_filter_brand)).getText().toString();
        // Comparing as sets leaves the order of the joined names out of the check.
        assertEquals(new HashSet<>(Arrays.asList("Fjord", "Aurora")), new HashSet<>(Arrays.asList(chosen.split(","))));
        tap(filter.findViewById(R.id.layoutView_attr_size));
        ProductAttrSizeFilterActivity sizes = open(filter, ProductAttrSizeFilterActivity.class);
        tapText(sizes, R.id.txtView_item_product_attr_color2size_context, "M");
        tap(sizes.findViewById(R.id.btnView_product_attr_size_ok));
        back(filter, sizes);
        assertEquals("M", ((TextView) filter.findViewById(R.id.textView_product_attr_filter_size)).getText().toString());
        tap(filter.findViewById(R.id.layoutView_attr_color));
        ProductAttrColorFilterActivity colors = open(filter, ProductAttrColorFilterActivity.class);
        tapText(colors, R.id.txtView_item_product_attr_color2size_context, "白色");
        tapText(colors, R.id.txtView_item_product_attr_color2size_context, "藏青");
        tap(colors.findViewById(R.id.btnView_product_attr_color_ok));
        back(filter, colors);
        // The two colours come back joined by a comma, in this order.
        assertEquals("白色,藏青", ((TextView) filter.findViewById(R.id.textView_product_attr_filter_color)).getText().toString());
        tap(filter.findViewById(R.id.layoutView_attr_price));
        ProductAttrPriceFilterActivity price = open(filter, ProductAttrPriceFilterActivity.class);
        // 2000 is given in the slider's own units; dragHighThumb turns it into a pixel position.
        dragHighThumb(price.findViewById(R.id.sekView_price_select), 2000);
        tap(price.findViewById(R.id.btnView_product_attr_price_ok));
        back(filter, price);
        tap(filter.findViewById(R.id.btnView_product_attr_ok));
        // Only this final result reaches the list, which then requests the filtered products.
        back(list, filter);

        // Four of the eleven products match the filters.
        waitFor(() -> "共4件商品".equals(count.getText().toString()));
        assertEquals(Arrays.asList("条纹T恤", "纯棉T恤", "牛津纺衬衫", "亚麻衬衫"), names(products(list)));
        assertNotNull(filterLabel.getCompoundDrawables()[2]);

        // Opened before the list had the attributes, the screen fetches them and then shows the chosen brand.
        ProductAttrFilterActivity.forwartProductAttrFilterActivity(new ArrayList<>(Arrays.asList("101")), -1,
                new ArrayList<>(), -1, -1, 59, null, list, 1);
        ProductAttrFilterActivity fetched = open(list, ProductAttrFilterActivity.class);
        TextView fetchedBrand = fetched.findViewById(R.id.textView_product_attr_filter_brand);
        waitFor(() -> "Aurora".equals(fetchedBrand.getText().toString()));
    }

    @Test
    public void brandFilterTakesBrandsThatStartWithADigit() {
        // No brand starts with a letter, so the digit one sorts first, above any section title.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // One brand name in Chinese and one beginning with a digit are passed in as the picker's
        // brand list.
        ProductAttrBrandFilterActivity.forwardProductAttrBrandFilterActivity(new ArrayList<>(),
                new ArrayList<>(Arrays.asList(brand("201", "江南布衣"), brand("202", "3.1 Phillip Lim"))), from, 1);
        ProductAttrBrandFilterActivity brands = open(from, ProductAttrBrandFilterActivity.class);
        tapText(brands, R.id.txtView_item_product_attr_brand_context, "3.1 Phillip Lim");
        tap(brands.findViewById(R.id.btnView_product_attr_brand_ok));
        // The result carries manufacturer ids, not names, under PRODUCT_BRAND.
        assertEquals(Arrays.asList("202"), shadowOf(brands).getResultIntent().getStringArrayListExtra("PRODUCT_BRAND"));
    }

    @Test
    public void sortChoicesGiveTheServersSortKeys() {
        // Each case is {tag, expected SORT, expected ORDER}; a null ORDER means the choice returns
        // no order value.
        String[][] cases = {{"默认排序", "pd.name", null}, {"价格从低到高", "p.price", "ASC"},
                {"价格从高到低", "p.price", "DESC"}, {"评价最高", "rating", null}};
        for (String[] c : cases) {
            Intent result = chooseSort(c[0]);
            // The tag is the assertion message, so a failure names the choice.
            assertEquals(c[0], c[1], result.getStringExtra("SORT"));
            assertEquals(c[0], c[2], result.getStringExtra("ORDER"));
        }
        // Closing keeps the sort that was in force.
        Intent kept = chooseSort(null);
        // chooseSort always starts the screen with p.price and DESC, so these are the values it
        // came in with.
        assertEquals("p.price", kept.getStringExtra("SORT"));
        assertEquals("DESC", kept.getStringExtra("ORDER"));
    }

    @Test
    public void brandsAtoZWithLetterBarAndBestFilter() {
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The drawer's brand entry is tapped first; tab(main, 1) below then selects the shop tab
        // again and returns its fragment.
        tap(main.findViewById(R.id.layoutView_side_brand));
        idle();
        ShopClassifyMainFrament shop = (ShopClassifyMainFrament) tab(main, 1);
        ShopBrandMainFragment brandMain = (ShopBrandMainFragment) shop.mShopClassifyChildFragment.get(1);
        ShopBrandFragment women = (ShopBrandFragment) brandMain.mShopBrandFragment.get(0);
        waitFor(() -> women.mShopBrandAdapter != null && women.mShopBrandAdapter.getCount() == 5);
        assertEquals(Arrays.asList("Aurora", "Bellini", "Corvo", "Daria", "Eterna"), brandNames(women));
        // One key per first letter of the five brands, in A to E order.
        assertEquals(Arrays.asList('A', 'B', 'C', 'D', 'E'), new ArrayList<>(women.mLetterDataMap.keySet()));

        View letters = women.getView().findViewById(R.id.llvView_product_brand_touch);
        ListView list = women.getView().findViewById(R.id.lView_homewater_fall);
        // Runs layout so the letter bar has its size before it is drawn and touched.
        idle();
        touchLetter(letters, "C");
        // The list's first row is the header under the title bar: the drawn "C" brings Corvo to the list's top edge.
        assertEquals("Corvo", ((ShopBrandBeans.StopBrand) list.getItemAtPosition(list.pointToPosition(list.getWidth() / 2, 0))).getName());
        touchLetter(letters, "E");
        // The drawn "E" scrolls the list down until its last row, Eterna, shows whole.
        assertEquals(true, list.getFirstVisiblePosition() > 0);
        int last = list.getLastVisiblePosition();
        assertEquals("Eterna", ((ShopBrandBeans.StopBrand) list.getItemAtPosition(last)).getName());
        assertEquals(true, list.getChildAt(last - list.getFirstVisiblePosition()).getBottom() <= list.getHeight());
        clickRow(list, last);
        // The last row opens the manufacturer screen with that brand's id.
        assertEquals("105", next(ProductManufacturerActivity.class).getStringExtra("manufacturerid"));
        // Back from the brand page, the shop tab that the drawer chose stays.
        controller.pause().resume();
        assertEquals(1, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

        tap(women.getView().findViewById(R.id.imView_brand_threeppint));
        tap(women.getView().findViewById(R.id.cTxtView_best_filter));
        // The best filter keeps three of the five brands.
        waitFor(() -> women.mShopBrandAdapter.getCount() == 3);
        assertEquals(Arrays.asList("Aurora", "Corvo", "Eterna"), brandNames(women));
        // Corvo names no designer: its row, drawn over an earlier brand's, shows none.
        idle();
        // An empty string here, and not the earlier brand's text, shows that the reused row's
        // designer text is cleared.
        assertEquals("", designerOf(list, "Corvo"));
        // The letter bar hides while the best filter is on and shows again for the default list.
        assertEquals(View.GONE, letters.getVisibility());
        tap(women.getView().findViewById(R.id.cTxtView_default_filter));
        waitFor(() -> women.mShopBrandAdapter.getCount() == 5);
        assertEquals(View.VISIBLE, letters.getVisibility());
        assertEquals(Arrays.asList("Aurora", "Bellini", "Corvo", "Daria", "Eterna"), brandNames(women));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity main() {
        // Each call builds and starts a new MainActivity, so tests that call it twice get separate
        // activities.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects the bottom tab as its tap does (Robolectric's TabHost keeps no tab views) and returns its fragment. */
    private static BaseFrament tab(MainActivity main, int index) {
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(index);
        idle();
        // Fragment tags by tab index: 0 is the home tab and 1 the shop tab; any other index throws
        // ArrayIndexOutOfBoundsException.
        String[] tags = {"首页", "商城"};
        return (BaseFrament) main.getSupportFragmentManager().findFragmentByTag(tags[index]);
    }

    /**
     * Waits until all three category pages exist and the third one has tiles, then returns the
     * page asked for from a new MainActivity.
     */
    private static ShopCategoryFragment categoryPage(int index) {
        ShopClassifyMainFrament shop = (ShopClassifyMainFrament) tab(main(), 1);
        ShopCategoryMainFragment categories = (ShopCategoryMainFragment) shop.mShopClassifyChildFragment.get(0);
        waitFor(() -> categories.mShopCategoryFragment.size() == 3
                && ((ShopCategoryFragment) categories.mShopCategoryFragment.get(2)).mShopCategoryAdapter != null
                && ((ShopCategoryFragment) categories.mShopCategoryFragment.get(2)).mShopCategoryAdapter.getCount() > 0);
        return (ShopCategoryFragment) categories.mShopCategoryFragment.get(index);
    }

    /**
     * Starts the sort screen as if p.price DESC were in force, taps the tagged choice or, when tag
     * is null, the close icon, and returns the result intent; the screen must finish on either
     * path.
     */
    private static Intent chooseSort(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSortAttrActivity.class)
                .putExtra("SORT", "p.price").putExtra("ORDER", "DESC");
        ProductSortAttrActivity sort = Robolectric.buildActivity(ProductSortAttrActivity.class, intent).setup().get();
        View content = sort.findViewById(android.R.id.content);
        tap(tag == null ? content.findViewById(R.id.imView_product_sort_close) : content.findViewWithTag(tag));
        assertEquals(true, sort.isFinishing());
        return shadowOf(sort).getResultIntent();
    }

    /** Runs the main looper a little while, so layout passes happen too. */
    private static void idle() {
        // 100 ms of looper time runs the tasks that are due in that window, including delayed
        // ones, but not later ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent next(Class<? extends Activity> screen) {
        // Takes one started intent from the application's queue, so every call uses up one start
        // and calls must match the starts made; null fails the check.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that from asked for a result. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Reads the pending for-result request from the parent's shadow and builds the child from
        // that request's intent, so the child sees the extras the parent put in.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    /** Hands the finished child's result back to from. */
    private static void back(Activity from, Activity child) {
        assertEquals(true, child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        // receiveResult matches the child's intent to the request it came from to find the request
        // code, then delivers the result code and intent to the parent's onActivityResult.
        shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Clicks as a user does; xUtils drops a click that follows another within 300 ms. */
    private static void tap(View view) {
        // Sleeping before the click keeps it outside the throttle window opened by the previous
        // click.
        pause();
        view.performClick();
        idle();
    }

    private static void pause() {
        try {
            // 320 ms leaves a 20 ms margin over the 300 ms window.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting the click go early.
            throw new AssertionError(e);
        }
    }

    /**
     * The position is absolute, and the row view is found by subtracting the first visible
     * position, so the row must be laid out and on screen.
     */
    private static void clickRow(AbsListView list, int position) {
        pause();
        // Runs layout after the sleep so the list's children are current.
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void tapText(Activity screen, int id, String text) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop below keeps only the view with this id and exactly this text; otherwise M could hit
        // another row whose text holds that letter.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == id && text.equals(((TextView) v).getText().toString())) {
                tap(v);
                return;
            }
        }
        // No view matched both the id and the exact text.
        fail("no row " + text);
    }

    /**
     * Selects the last product row and waits for the adapter to hold expected products; unlike on
     * the home list, no scroll state is reported here.
     */
    private static void loadMore(ProductCategoryListActivity screen, int expected) {
        ListView list = screen.findViewById(android.R.id.list);
        idle();
        // Footer views are skipped: with 10 products, one footer and no header, getCount is 11 and
        // position 9, the last product, is selected.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        idle();
        waitFor(() -> products(screen).size() == expected);
    }

    /** Drags the slider's right thumb from its end (the slider's thumbs are 11dp round). */
    private static void dragHighThumb(View bar, int value) {
        idle();
        // Turns 11dp into pixels by the screen density.
        float radius = 11 * bar.getResources().getDisplayMetrics().density;
        // Thumb centres run from radius to width minus radius, and value is placed on that span as
        // a fraction of 30000: with width 330 and radius 11, 2000 lands at 11 + 308 × 2000 /
        // 30000, about 31.5.
        float to = radius + (bar.getWidth() - 2 * radius) * value / 30000f;
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The press starts at width minus radius, where the right thumb's centre rests at the high
        // end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - radius, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Touches the middle of the row where the letter bar draws the letter. */
    private static void touchLetter(View bar, String letter) {
        // Draws the bar into an offscreen bitmap so the shadow canvas records each drawn text with
        // its baseline y.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Row height is the gap between the first two drawn baselines, so at least two letters
        // must be drawn; the touch goes half a row above the letter's baseline, in the middle of
        // its row.
        float row = drawn.getDrawnTextEvent(1).y - drawn.getDrawnTextEvent(0).y;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            if (letter.equals(drawn.getDrawnTextEvent(i).text)) {
                touch(bar, bar.getWidth() / 2f, drawn.getDrawnTextEvent(i).y - row / 2);
                idle();
                return;
            }
        }
        // The letter was never drawn, so there is nowhere to touch.
        fail(letter + " is not drawn");
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A press and a release 50 ms later at the same point, with no move in between.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<ProductsBean> products(ProductCategoryListActivity screen) {
        // The cast holds only while the screen's list adapter is an
        // InspirationChildDetailProductsAdapter.
        return ((InspirationChildDetailProductsAdapter) screen.getListAdapter()).getAll();
    }

    private static List<String> names(List<ProductsBean> products) {
        List<String> names = new ArrayList<>();
        for (ProductsBean p : products) {
            names.add(p.getName());
        }
        return names;
    }

    private static List<String> names(ShopCategoryFragment page) {
        List<String> names = new ArrayList<>();
        // Reads the flattened third-level rows of the text adapter, not the tiles.
        for (ShopClassify1Beans.ShopCategory.SubcategoriesBeanX.SubcategoriesBean c : page.mShopCategoryTextAdapter.getAll()) {
            names.add(c.getCategory_name());
        }
        return names;
    }

    private static List<String> ids(List<ShopClassify1Beans.ShopCategory.SubcategoriesBeanX> tiles) {
        List<String> ids = new ArrayList<>();
        for (ShopClassify1Beans.ShopCategory.SubcategoriesBeanX t : tiles) {
            ids.add(t.getCategory_id());
        }
        return ids;
    }

    private static ProductsAttributesBean.ProductsAttributesData.ManufacturersBean brand(String id, String name) {
        // Sets only the id and the name, which is all the picker lists and returns.
        ProductsAttributesBean.ProductsAttributesData.ManufacturersBean b = new ProductsAttributesBean.ProductsAttributesData.ManufacturersBean();
        b.setManufacturer_id(id);
        b.setName(name);
        return b;
    }

    private static String designerOf(ListView list, String brand) {
        // Only laid-out children are searched, so the brand's row must be on screen; rows with no
        // title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtView_shopbrand_title);
            if (title != null && brand.equals(title.getText().toString())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.txtView_shopbrand_des)).getText().toString();
            }
        }
        // The brand has no visible row.
        throw new AssertionError("no row " + brand);
    }

    private static List<String> brandNames(ShopBrandFragment page) {
        List<String> names = new ArrayList<>();
        // Names in adapter order, so the checks above also test the order.
        for (ShopBrandBeans.StopBrand b : page.mShopBrandAdapter.getAll()) {
            names.add(b.getName());
        }
        return names;
    }
}
