/*
 * Shared setup for the Robolectric screen tests. Each test class starts one Server on port 0, so
 * the system picks a free port, and its base URL goes into Analytics.baseUrl. Before each test the
 * statics are cleared and baseUrl is written again from server, because a subclass's own
 * @BeforeClass may replace that server.
 */
package com.lb.poster;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.dao.PicDao;
import app.time.LastTimeHolder;
import app.util.Analytics;
import common.ui.view.click.ClickGuard;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.UserBean;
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
        // Clearing the private defaultInstance by reflection makes the next EventBus.getDefault()
        // build a new bus. Subscribers from earlier tests then miss this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PicDao.session = null;
        ClickGuard.lastClickTime = 0;
        LastTimeHolder.lastTime = 0;
        PicApplication.debugEnabled = false;
        Analytics.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A user made by the server's WeChat login route, built as the app builds it after login. */
    public static UserInfoBean serverUser(String code) throws Exception {
        String body;
        // Calls the login route directly, outside the app, and reads the whole reply as UTF-8
        // JSON.
        try (InputStream in = new URL(server.baseUrl() + "/api/v4/login/wxopenid?app=app1&code=" + code).openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        UserBean.DataBean d = Analytics.fromJson(body, UserBean.class).getData();
        // A missing viptype becomes an empty ViptypeBean. Otherwise it is copied into the database
        // bean's type by a JSON round trip.
        UserInfoBean.ViptypeBean vip = d.getViptype() == null ? new UserInfoBean.ViptypeBean()
                : Analytics.fromJson(Analytics.toJson(d.getViptype()), UserInfoBean.ViptypeBean.class);
        // d.getId() fills both of the first two constructor arguments.
        return new UserInfoBean(d.getId(), d.getId(), d.getCode(), d.getNickname(), d.getAvater(), d.getWx_unionid(),
                d.getIs_vip(), d.getVip_etime(), d.getStatus(), d.getToken(), vip);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds. Each pass runs the due main-thread tasks, then sleeps 20 ms
        // so background threads can post their results.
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
