package cn.com.garrivo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;
import cn.com.garrivo.switches.URLParse;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/**
 * Runs the app in Robolectric against the stand-in shop server, started once in-process on a
 * free port (the app's setting URLParse.BASE_URL points at it) and reset to its seed data before
 * every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ShopServer server;

    @Before
    public void startShop() {
        if (server == null) {
            server = ShopServer.start(0);
            URLParse.BASE_URL = server.base();
        } else {
            server.reset();
        }
    }

    /**
     * Closes and destroys the screens a test left, as leaving them would, so that their countdown
     * timers stop: a timer that still ticks posts into the main looper while the next test starts.
     */
    @After
    public void closeScreens() {
        for (Stage stage : new Stage[] {Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                activity.finish();
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        // The payment countdown sees the finish on its next tick, posts once more and ends.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the shop sent to a phone or mailbox ("sms0:<tel>", "sms2:<tel>", "mail:<email>"). */
    public static String sentCode(String to) {
        return server.sentCode(to);
    }

    /** Runs the main looper, where xUtils delivers the replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks a view as a user would: xUtils drops a click that comes within 300 ms (wall clock)
     * of the one before.
     */
    public static void click(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed customer in through the app's own login call (login, then account). */
    public static void login() {
        login("13800138000");
    }

    public static void login(String phone) {
        boolean[] done = {false};
        CoreController.getInstance().login(phone, "123456", new CallBack() {
            @Override
            public void getUserInfoSuccess() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }
}
