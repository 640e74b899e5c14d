/*
 * Checks the service row of the me tab: online chat during service hours, which passes through
 * login and a permission screen, and calling by phone. The default time zone is saved when the
 * test instance is made and restored after each test, because TimeZone.setDefault affects the
 * whole JVM. pick() opens the service dialog and chooses an item. The started-activity queue of
 * MainActivity then shows what each choice launched.
 */
package com.lb.poster.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lb.poster.BackendTest;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.fragment.appMe.MeFragment;
import com.moor.imkf.ChatActivity;
import com.service.moor.launch.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.dao.PicDao;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * MeFragment reads the time as System.currentTimeMillis() shown in the default time zone, so the
 * device clock is set here through the default time zone: one whose offset puts "now" at the
 * wanted local time.
 */
public class CustomerServiceTest extends BackendTest {

    MainActivity main;
    MeFragment me;
    /**
     * Captured per test instance, which JUnit creates anew for each test.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        main = LoginSettingTest.meTab();
        me = main.meFragment;
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    static void clockAt(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Milliseconds since UTC midnight, at minute precision.
        long nowOfDay = (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) * 60000L;
        // The offset is the wanted time minus that value. At 03:30 UTC, clockAt(12, 0) gives (720
        // - 210) × 60000 = 30,600,000 ms, which is +8:30, so local time reads 12:00. At 20:00 UTC
        // it gives -8:00. The offset always stays within ±24 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L - nowOfDay), "test"));
    }

    /** Taps the service row and picks an item of its dialog. */
    void pick(int position) {
        ClickGuard.lastClickTime = 0;
        me.serviceItem.performClick();
        assertTrue(me.serviceDialog.isShowing());
        assertEquals(2, me.serviceDialog.items.size());
        // The item click gets the row position and position + 1 as its id; no row view is passed.
        me.serviceDialog.listView.performItemClick(null, position, position + 1);
    }

    @Test
    public void onlineServiceInHoursOpensChatForUser() throws Exception {
        clockAt(12, 0);
        // At noon without a user, the online item opens login first.
        pick(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserInfoBean user = LoginSettingTest.login("chat", 0);
        pick(0);
        // With a user, the online item asks for a result with request code 201, and the launched
        // screen is PermissionActivity.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(201, asked.requestCode);
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // PermissionActivity finishes during setup; its result is handed back to MainActivity,
        // which then opens the chat screen.
        ActivityController<PermissionActivity> perm = Robolectric.buildActivity(PermissionActivity.class, asked.intent).setup();
        assertTrue(perm.get().isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(perm.get()).getResultCode(), shadowOf(perm.get()).getResultIntent());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ViewGroup screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(android.R.id.content);
        assertTrue(((TextView) screen.getChildAt(0)).getText().toString().startsWith("已连接在线客服\n用户：" + user.id));

        // With no active network, a result extra of 0 shows the network toast instead of opening
        // chat, and -1 shows the permission toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(main).receiveResult(asked.intent, 200, new Intent().putExtra("result", 0));
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(asked.intent, 200, new Intent().putExtra("result", -1));
        assertEquals("权限不足！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineServiceOutsideHoursAndPhone() throws Exception {
        LoginSettingTest.login("late", 0);
        // 23:00 counts as outside hours, so the service-hours toast appears and no result is asked
        // for.
        clockAt(23, 0);
        pick(0);
        assertEquals("服务时间9点到23点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // The second item dials the service number with ACTION_DIAL, which needs no call
        // permission.
        pick(1);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());
    }
}
