package com.lb.poster;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.dao.DaoSessionCache;
import app.dao.DaoSessionProvider;
import app.dao.PicDao;
import app.time.LastTimeHolder;
import app.util.Analytics;
import common.ui.view.click.ClickGuard;
import com.lb.poster.application.PicApplication;
import server.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend stand-in runs on a free loopback port and the app's base
 * URL points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    public static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        Analytics.baseUrl = server.baseUrl();
    }

    /**
     * Statics outlive a test's application: the DAO helpers' sessions, the tap and back clocks, the
     * guest flag, and the default EventBus with the screens earlier tests left registered.
     */
    @Before
    public void resetStatics() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PicDao.session = null;
        DaoSessionCache.session = null;
        DaoSessionProvider.session = null;
        ClickGuard.lastClickTime = 0;
        LastTimeHolder.lastTime = 0;
        PicApplication.debugEnabled = false;
        Analytics.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets delayed main-thread work (such as the launch screen's 1 s hop) run. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
