/*
 * Covers logging in from the me tab, the me tab for logged-out and member users, the settings list
 * with cache clearing and logout, the text pages chosen by title, the privacy web page with its
 * script bridge, and account cancellation. meTab() starts the app's SDKs, grants storage
 * permission and switches MainActivity to the me tab; CustomerServiceTest reuses it together with
 * login(). login() takes a user made by the server, optionally gives it a membership, posts the
 * MainEventBean the app posts after login, and waits until PicApplication holds the user. tap()
 * reports what a click started, either as a class name or as an action.
 */
package com.lb.poster.ui.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.event.LoginEventBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.cancellation.CancellationActivity;
import com.lb.poster.ui.activity.feedback.FeedbackActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;
import com.lb.poster.ui.activity.setting.SettingActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;
import com.lb.poster.ui.fragment.appMe.MeFragment;
import com.lb.poster.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.dao.PicDao;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginSettingTest extends BackendTest {

    MainActivity main;
    MeFragment me;

    /** MainActivity on the me tab, with the SDKs started and storage granted. */
    static MainActivity meTab() {
        PicApplication.instance.initSdks();
        shadowOf(PicApplication.instance).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the navigation item switches to MeFragment; the short idle lets the switch
        // finish on the looper.
        main.bottomNavigation.setSelectedItemId(R.id.navigation_me);
        idleFor(10);
        return main;
    }

    @Before
    public void setUp() {
        main = meTab();
        me = main.meFragment;
    }

    /** Taps v (outside the click guard's window) and returns the screen it opened. */
    static String tap(View v) {
        ClickGuard.lastClickTime = 0;
        v.performClick();
        Intent i = shadowOf(PicApplication.instance).getNextStartedActivity();
        // Returns null when nothing started; an implicit intent has no component, so its action is
        // returned instead.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    static Intent next() {
        return shadowOf(PicApplication.instance).getNextStartedActivity();
    }

    /** Logs a user in the way the app does after login: the token goes to MainActivity's user-info event. */
    static UserInfoBean login(String code, int vipId) throws Exception {
        UserInfoBean user = serverUser(code);
        // Only a positive vipId gives the user a membership; 0 leaves a plain user.
        if (vipId > 0) server.setVip(user.id, vipId);
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info", user.getToken(), "ok"));
        // The user is held asynchronously after the event, hence the wait.
        waitFor(() -> PicApplication.instance.userInfo != null);
        return user;
    }

    @Test
    public void wechatLoginNeedsAgreementThenFillsMeTab() {
        assertEquals(LoginActivity.class.getName(), tap(me.avatarImage));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the agreement box unchecked, login is refused with a toast and nothing starts.
        login.findViewById(R.id.ll_wx_login).performClick();
        assertEquals("请阅读并勾选同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        ((CheckBox) login.findViewById(R.id.cb_agree_to_user_protocol)).setChecked(true);
        login.findViewById(R.id.ll_wx_login).performClick();
        Intent wx = next();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // WXEntryActivity finishes as soon as it is set up. Login then completes asynchronously:
        // it fills the me tab, writes the database row, shows the success toast and finishes
        // LoginActivity.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());
        waitFor(() -> PicApplication.instance.userInfo != null);
        UserInfoBean held = PicApplication.instance.userInfo;
        assertEquals("ID:" + held.getId(), me.idText.getText().toString());
        assertEquals(held.getNickname(), me.nicknameText.getText().toString());
        assertEquals(held.getToken(), PicApplication.dbSession.loadAll(UserInfoBean.class).get(0).getToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginShowsNetworkErrorAndLinksOpenPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty code in the login-finish event is refused, which leaves no user and keeps
        // LoginActivity open.
        EventBus.getDefault().post(new LoginEventBean("event_bus_str_app_login_login_finish_wx", ""));
        waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PicApplication.instance.userInfo);
        assertFalse(login.isFinishing());
        assertEquals(SettingNextActivity.class.getName(), tap(login.findViewById(R.id.tv_setting)));
        assertEquals(NewsActivity.class.getName(), tap(login.findViewById(R.id.tv_news)));
        login.findViewById(R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void meTabLoggedOutAndVipCard() throws Exception {
        assertEquals("点击登录", me.nicknameText.getText().toString());
        assertEquals(LoginActivity.class.getName(), tap(me.historyItem));
        assertEquals(LoginActivity.class.getName(), tap(me.starHomeItem));
        assertEquals(LoginActivity.class.getName(), tap(me.feedbackItem));
        // Membership id 22 shows the yearly card: its titles, the opened status, the year badge
        // and a hidden hint.
        UserInfoBean user = login("vip", 22);
        assertEquals("ID:" + user.id, me.idText.getText().toString());
        assertEquals("年度会员", me.titleText.getText().toString());
        assertEquals("12个月", me.subTitleText.getText().toString());
        assertEquals("已开通", me.vipStatusText.getText().toString());
        assertEquals(R.mipmap.ic_vip_year, shadowOf(me.vipBadge.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, me.vipHint.getVisibility());
        // Once logged in, the avatar starts nothing and only shows a toast, while the guarded
        // items open their screens.
        assertNull(tap(me.avatarImage));
        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedbackActivity.class.getName(), tap(me.feedbackItem));
        assertEquals(OpenVipActivity.class.getName(), tap(me.vipCard));
        assertEquals(SettingActivity.class.getName(), tap(me.settingItem));
    }

    /**
     * Subscriber that checks the order of steps during logout. On each MainEventBean it records
     * whether the user is still held both in memory and as the single database row. Each event
     * overwrites the flag, so it reflects the last event received.
     */
    public static class LogoutWatch {
        public boolean heldAtEvent;

        @Subscribe
        public void on(MainEventBean e) {
            heldAtEvent = PicApplication.instance.userInfo != null && PicApplication.dbSession.loadAll(UserInfoBean.class).size() == 1;
        }
    }

    @Test
    public void settingsItemsCacheAndLogoutOrder() throws Exception {
        login("out", 0);
        File dcim = PicApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // 2048 bytes in the app's DCIM folder and 1024 in the cache show as 2.0KB/1.0KB, in that
        // order.
        write(new File(dcim, "a.jpg"), 2048);
        write(new File(PicApplication.instance.getCacheDir(), "c.tmp"), 1024);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = s.recyclerView;
        // Measuring and laying out by hand makes the RecyclerView create its rows, so getChildAt
        // returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(NewsActivity.class.getName(), tap(list.getChildAt(0)));
        assertEquals(SettingNextActivity.class.getName(), tap(list.getChildAt(1)));
        assertEquals(CancellationActivity.class.getName(), tap(list.getChildAt(2)));
        assertEquals(SettingNextActivity.class.getName(), tap(list.getChildAt(3)));
        // Row 4 opens the market page with no target package; once the store package is installed,
        // the same row aims the intent at it.
        list.getChildAt(4).performClick();
        Intent market = next();
        assertEquals("market://details?id=com.lb.poster", market.getDataString());
        assertNull(market.getPackage());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.android.qqdownloader";
        shadowOf(s.getPackageManager()).installPackage(qq);
        list.getChildAt(4).performClick();
        assertEquals(qq.packageName, next().getPackage());
        assertEquals("2.0KB/1.0KB", s.cachePathText.getText().toString());
        s.cacheLayout.performClick();
        assertTrue(s.cacheDialog.isShowing());
        // Dialog item 0 clears only the app's DCIM files, so the first size drops to 0B while the
        // cache stays at 1.0KB.
        s.cacheDialog.listView.performItemClick(null, 0, 1);
        assertFalse(new File(dcim, "a.jpg").exists());
        assertEquals("0B/1.0KB", s.cachePathText.getText().toString());
        // Below Android Q the clear still leaves the shared DCIM folder (the user's photos) alone.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p.jpg");
        write(photo, 1024);
        // SDK_INT is a static field, so the finally sets it back; otherwise later tests would run
        // as API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            SettingActivity old = Robolectric.buildActivity(SettingActivity.class).setup().get();
            old.cacheLayout.performClick();
            old.cacheDialog.listView.performItemClick(null, 0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(photo.exists());
        s.cacheLayout.performClick();
        // Item 1 clears the cache directory, which brings both sizes to zero.
        s.cacheDialog.listView.performItemClick(null, 1, 2);
        assertEquals("0B/0B", s.cachePathText.getText().toString());

        LogoutWatch watch = new LogoutWatch();
        EventBus.getDefault().register(watch);
        assertEquals(View.VISIBLE, s.logoutText.getVisibility());
        s.logoutText.performClick();
        // Confirming logout clears the me tab and the stored user row, and the watch shows the
        // event went out while the user was still held.
        s.dialog.dialog.findViewById(R.id.confirm_ok).performClick();
        EventBus.getDefault().unregister(watch);
        assertTrue(watch.heldAtEvent);
        assertEquals("点击登录", me.nicknameText.getText().toString());
        assertTrue(PicApplication.dbSession.loadAll(UserInfoBean.class).isEmpty());
        // After logout the held user becomes non-null again, so the test waits for that, and
        // debugEnabled is expected to be true.
        waitFor(() -> PicApplication.instance.userInfo != null);
        assertTrue(PicApplication.debugEnabled);
    }

    static void write(File f, int size) throws Exception {
        // Parent folders are created first, then the file is filled with size zero bytes.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    static SettingNextActivity next(String title) {
        Bundle b = new Bundle();
        b.putString("to_title_txt", title);
        // SettingNextActivity picks its text from to_title_txt in the bundle.
        return Robolectric.buildActivity(SettingNextActivity.class, new Intent().putExtra("bundle", b)).setup().get();
    }

    @Test
    public void settingNextChoosesByTitle() {
        assertEquals("海报设计工厂是一款海报模板制作工具。", next("隐私政策").contentText.getText().toString());
        assertTrue(next("用户协议").contentText.getText().toString().startsWith("用户协议\n"));
        SettingNextActivity v = next("关于我们");
        // The about page shows the version card and a line that starts with V.
        assertEquals(View.VISIBLE, v.versionCard.getVisibility());
        assertTrue(v.contentText.getText().toString().contains("\nV"));
    }

    @Test
    public void privacyPageAndCancellation() throws Exception {
        NewsActivity n = Robolectric.buildActivity(NewsActivity.class).setup().get();
        WebView web = n.mWebView;
        assertEquals(server.baseUrl() + "/file/privacy.html", shadowOf(web).getLastLoadedUrl());
        // A URL on the server's host loads inside the web view, while another host is handed to an
        // outside activity through an intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1/a.html"));
        assertEquals("https://127.0.0.1/a.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/");
        assertEquals("https://example.com/", next().getDataString());
        // The page's script calls the bridge on its own thread.
        Object bridge = shadowOf(web).getJavascriptInterface("demo");
        Throwable[] thrown = new Throwable[1];
        // The bridge is called from a plain thread. Any throw is kept and checked after join, and
        // idleFor(0) runs what the bridge posted to the main looper.
        Thread script = new Thread(() -> {
            try {
                ((NewsActivity.JsBridge) bridge).showToast("来自页面");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        script.start();
        script.join();
        idleFor(0);
        assertNull(thrown[0]);
        assertEquals("来自页面", ShadowToast.getTextOfLatestToast());
        // After the bridge call, the last URL loaded is the script call init('abc').
        assertEquals("javascript:init('abc')", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // Pressing back while the web view can go back calls goBack exactly once.
        n.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        ShadowToast.reset();
        CancellationActivity c = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        c.submitButton.performClick();
        // Two taps produce two toasts, and the latest one is the toast held in c.toast.
        c.submitButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertSame(c.toast, ShadowToast.getLatestToast());
        assertEquals("已经提交申请,将在15-30工作日内处理", ShadowToast.getTextOfLatestToast());
    }
}
