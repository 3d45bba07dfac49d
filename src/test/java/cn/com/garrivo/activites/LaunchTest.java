/*
 * Drives a cold launch under Robolectric, from the splash through the ad screen to MainActivity
 * and each of its tabs. Each next screen is built from the intent the previous one started, read
 * by nextStarted, so the steps must run in this order. Work that runs later on the main looper is
 * released by idling the looper, and data that loads asynchronously is awaited with waitFor.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The splash asks for the ads, shows them, and MainActivity opens with its five tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashThenAdsThenMainWithEachTabShowingTheShop() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad screen's page count is checked against this list later, so the test waits until
        // the splash has stored it.
        waitFor(() -> splash.mAdvs != null);
        // Moving the main looper four seconds ahead lets the splash's delayed start of the ad
        // screen run; without it nextStarted finds no intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent adIntent = nextStarted();
        assertEquals(SplashVideo2ImgActivity.class.getName(), adIntent.getComponent().getClassName());

        // the ad screen: image ads in the banner, no video; the last page's button goes on
        SplashVideo2ImgActivity ads = Robolectric.buildActivity(SplashVideo2ImgActivity.class, adIntent).setup().get();
        assertEquals(View.GONE, ads.findViewById(R.id.centerLayout_video).getVisibility());
        ViewPager banner = ads.findViewById(R.id.viewPager);
        // The banner has one page per ad that the splash loaded.
        assertEquals(splash.mAdvs.size(), banner.getAdapter().getCount());
        // Paging to the last item and idling makes the pager lay that page out, so the last child
        // is taken as that page when the button is looked up.
        banner.setCurrentItem(banner.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View button = banner.getChildAt(banner.getChildCount() - 1).findViewById(R.id.btnView_splash);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Intent mainIntent = nextStarted();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // home: the waterfall's first item is the header
        waitFor(() -> ((TextView) main.findViewById(R.id.txtView_header_water_title)).length() > 0);
        click(main.findViewById(R.id.imView_right_menu));
        DrawerLayout drawer = main.findViewById(R.id.dwLayout_main);
        // Forty steps of 20 ms give the drawer 800 ms of looper time, and each computeScroll moves
        // its scroller on by one step.
        for (int step = 0; step < 40; step++) {
            // Robolectric draws no frames: settle the open animation as a draw would
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.showDrawer(false);
        // shop: the categories; inspiration: the events; cart and me: the logged-out state and the picks
        int[] lists = {R.id.gView_shopcategory, R.id.lvView_inspirationgift_list, R.id.gridView_shopping_cart,
                R.id.gridView_userFragment};
        // Tab i is checked against lists[i - 1], so tabs 1 to 4 match the four lists in order; tab
        // 0, home, was checked above. Each wait needs a non-null adapter with at least one item.
        for (int i = 1; i < 5; i++) {
            tabs.setCurrentTab(i);
            int list = lists[i - 1];
            waitFor(() -> {
                AdapterView<?> view = main.findViewById(list);
                return view != null && view.getAdapter() != null && view.getAdapter().getCount() > 0;
            });
        }
        // Nothing logs in during this test, so the last tab, the Me tab, shows its logged-out
        // layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutView_no_login_layout).getVisibility());
    }

    /**
     * Returns the earliest started-activity intent not yet taken from the shadow application, or
     * null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
