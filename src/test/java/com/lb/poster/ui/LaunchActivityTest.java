/*
 * Robolectric tests run LaunchActivity against the test backend. On first launch a protocol dialog
 * decides the outcome: agreeing sets up wxApi and Analytics, fetches a guest user and stores the
 * agreement; disagreeing finishes the launch; the back key and the two links open other screens. A
 * stored agreement skips the dialog. A stored user is refreshed by its token, deleted when the
 * server rejects the token, and kept when the server cannot be reached. The helpers read the next
 * started activity, the nickname rows through raw SQL, and the agreement flag in "PIC_DATA".
 */
package com.lb.poster.ui;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.LaunchActivity;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.dao.PicDao;
import app.util.Analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends BackendTest {

    /**
     * wxApi and Analytics.initialized are static and outlive each test in the same JVM. The agree
     * test asserts that they change from null and false, so they must start unset every time.
     */
    @Before
    public void reset() {
        PicApplication.wxApi = null;
        Analytics.initialized = false;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue. A second call returns the
     * start after it, or null when nothing more was started.
     */
    static String next(LaunchActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The USER_INFO_BEAN rows as stored, not through the session's identity scope. */
    public static String storedNicknames() {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor. The result uses List.toString, so one row "a"
        // gives "[a]" and an empty table gives "[]", which is the form the tests compare against.
        try (Cursor c = PicApplication.dbSession.getDatabase().rawQuery("SELECT NICKNAME FROM USER_INFO_BEAN", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names.toString();
    }

    private static int agreed(LaunchActivity a) {
        // The default of 0 covers a missing key, so 0 means the user never agreed and 1 is the
        // value the agree path leaves.
        return a.getSharedPreferences("PIC_DATA", 0).getInt("sure_user_protocol", 0);
    }

    @Test
    public void firstLaunchAgreeFetchesGuestAndOpensMain() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The short idle lets the dialog fragment's transaction run, so isAdded and getView are
        // valid.
        idleFor(100);
        assertTrue(a.protocolDialog.isAdded());
        a.protocolDialog.getView().findViewById(R.id.user_protocol_agree).performClick();
        // These are checked right after the click with no idling, so agreeing must set both
        // synchronously.
        assertNotNull(PicApplication.wxApi);
        assertTrue(Analytics.initialized);
        // The guest user arrives on another thread, so the test waits for it. Only after that is
        // debugEnabled expected to be true.
        waitFor(() -> PicApplication.instance.userInfo != null);
        assertTrue(PicApplication.debugEnabled);
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        assertEquals(1, agreed(a));
    }

    @Test
    public void firstLaunchDisagreeBackAndLinks() {
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(100);
        a.protocolDialog.getView().findViewById(R.id.user_protocol_agreement).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        // The agreement link's intent is fed into a real SettingNextActivity to check the title
        // that screen shows.
        SettingNextActivity agreement = Robolectric.buildActivity(SettingNextActivity.class, link).setup().get();
        assertEquals(a.getString(R.string.pics_lis_ag_txt), ((TextView) agreement.findViewById(R.id.tv_app_title)).getText().toString());
        a.protocolDialog.getView().findViewById(R.id.user_protocol_privacy).performClick();
        link = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), link.getComponent().getClassName());
        NewsActivity privacy = Robolectric.buildActivity(NewsActivity.class, link).setup().get();
        assertEquals("隐私协议", ((TextView) privacy.findViewById(R.id.tv_app_title)).getText().toString());
        assertTrue(a.protocolDialog.isAdded());

        // Disagreeing must finish the launch without starting anything, so next() is null.
        a.protocolDialog.getView().findViewById(R.id.user_protocol_disagree).performClick();
        idleFor(1100);
        assertTrue(a.isFinishing());
        assertNull(next(a));

        LaunchActivity b = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(100);
        // The back key is sent to a second launch's dialog. Unlike disagreeing, it still leads to
        // MainActivity, but the agreement stays 0.
        b.protocolDialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), next(b));
        assertEquals(0, agreed(b));
    }

    @Test
    public void protocolAgreedSkipsTheDialog() {
        // commit() writes synchronously, so the flag is already set when the activity reads it
        // during setup.
        PicApplication.instance.getSharedPreferences("PIC_DATA", 0).edit().putInt("sure_user_protocol", 1).commit();
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(1100);
        assertFalse(a.protocolDialog.isAdded());
        assertEquals(MainActivity.class.getName(), next(a));
        // With no stored user, the path that skips the dialog fetches nothing, so userInfo stays
        // null.
        assertNull(PicApplication.instance.userInfo);
    }

    @Test
    public void storedUserIsRefreshedByTokenAndStarsLoaded() throws Exception {
        UserInfoBean user = serverUser("launch");
        String nickname = user.getNickname();
        user.setNickname("old");
        // The stored copy has the nickname "old". After the launch, both memory and the table must
        // hold the server's nickname in exactly one row, so the refresh replaces the row rather
        // than adding one.
        PicDao.insertOrReplaceUserInfo(user);
        PicApplication.dbSession.insert(new StarBean(7, 42, "star", "", 10, 10));
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The stars are asserted right after setup with no waiting, so they must be loaded
        // synchronously from the database.
        assertEquals(1, PicApplication.instance.stars.size());
        assertEquals(42, PicApplication.instance.stars.get(0).getStarCodeId());
        waitFor(() -> PicApplication.instance.userInfo != null);
        assertEquals(nickname, PicApplication.instance.userInfo.getNickname());
        assertEquals("[" + nickname + "]", storedNicknames());
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void staleTokenDeletesTheStoredUser() throws Exception {
        UserInfoBean user = serverUser("stale");
        // The server does not know this token, which drives the path that deletes the user.
        user.setToken("unknown-token");
        PicDao.insertOrReplaceUserInfo(user);
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.get_user_token_fail_txt), ShadowToast.getTextOfLatestToast());
        assertEquals("[]", storedNicknames());
        assertNull(PicApplication.instance.userInfo);
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void networkErrorKeepsTheCachedUserAndMainStaysUp() throws Exception {
        UserInfoBean user = serverUser("offline");
        PicDao.insertOrReplaceUserInfo(user);
        // Nothing is expected to listen on port 1, so every request fails and the cached user must
        // survive unchanged.
        Analytics.baseUrl = "http://127.0.0.1:1";
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> PicApplication.instance.userInfo != null);
        assertEquals(user.getToken(), PicApplication.instance.userInfo.getToken());
        assertEquals("[" + user.getNickname() + "]", storedNicknames());
        idleFor(1100);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // MainActivity's visit count subscribes with no error consumer: its failure must not reach
        // the main thread's uncaught-exception handler, which ends the app on a device.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // MainActivity is built from the same intent that LaunchActivity started, still
            // pointing at the dead address, so the home tab shows its error and reload views.
            MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            waitFor(() -> m.homeFragment.errorTextView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, m.homeFragment.reloadButton.getVisibility());
            // Twenty rounds of a 20 ms sleep plus a 10 ms idle, about 600 ms in all, give late
            // background failures time to reach the main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                idleFor(10);
            }
            assertEquals("[]", uncaught.toString());
            assertFalse(m.isFinishing());
        } finally {
            // The original handler is restored even if an assertion fails, so later tests keep
            // normal crash reporting.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
    }
}
