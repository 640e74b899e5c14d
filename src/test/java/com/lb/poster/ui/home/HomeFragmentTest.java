/*
 * Drives the home tab of MainActivity against the test server: the first load, pull to refresh and
 * load more, the error and reload path, the screens opened by keywords, shortcuts and templates,
 * and the click guard. home() builds the activity, waits for topics and recommendations, then
 * clears the recorded activity starts, so next() returns only intents caused by the test's own
 * taps. ClickGuard.lastClickTime is a static shared with the app's click handling, and zeroing it
 * before a tap keeps the guard from dropping that tap. MoreActivityTest reuses home(), next(),
 * tap() and logIn() by static import.
 */
package com.lb.poster.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.more.MoreActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.dialog.PosterPreviewDialog;
import app.util.Analytics;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeFragment in MainActivity) against the backend stand-in. */
public class HomeFragmentTest extends BackendTest {

    @Before
    public void reset() {
        // Some tests point the static base URL at a dead address, so each test starts by pointing
        // it back at the server.
        Analytics.baseUrl = server.baseUrl();
        ClickGuard.lastClickTime = 0;
    }

    static HomeFragment home() {
        HomeFragment f = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // The two lists arrive through separate requests; waiting for both keeps later reads of
        // either list stable.
        waitFor(() -> f.topicList.size() > 0 && f.recommendList.size() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return f;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tap(View v) {
        // Zeroing the guard time makes every tap made through this helper count, however soon it
        // follows the last one.
        ClickGuard.lastClickTime = 0;
        v.performClick();
        // The short idle runs work that the click posted to the main looper, such as starting an
        // activity.
        idleFor(10);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A user held as after login, made by the server's login route. */
    public static void logIn() throws Exception {
        PicApplication.instance.userInfo = serverUser("home");
    }

    @Test
    public void homeLoadsTopicsKeywordsAndItems() {
        HomeFragment f = home();
        // There are three topic rows, and the first topic holds seven templates whose first card
        // is checked by its title.
        assertEquals(3, f.topicRecycler.getAdapter().getItemCount());
        View topic = f.topicRecycler.getChildAt(0);
        assertEquals("热门推荐", text(topic, R.id.topic_title));
        RecyclerView templates = topic.findViewById(R.id.topic_list);
        assertEquals(7, templates.getAdapter().getItemCount());
        assertEquals("春节快乐", text(templates.getChildAt(0), R.id.template_title));
        assertEquals(6, f.hotKeywordRecycler.getAdapter().getItemCount());
        assertEquals("春节", ((TextView) f.hotKeywordRecycler.getChildAt(0)).getText().toString());
        TextView func = (TextView) f.userItemRecycler.getChildAt(0);
        assertEquals(f.getString(R.string.more), func.getText().toString());
        assertNotNull(func.getCompoundDrawables()[1]);
        View more = f.moreRecycler.getChildAt(0);
        assertEquals(f.getString(R.string.traits), text(more, R.id.home_more_name));
        assertNotNull(((ImageView) more.findViewById(R.id.home_more_icon)).getDrawable());
        assertNull(f.loadingDialog);
        assertEquals(View.GONE, f.errorTextView.getVisibility());
    }

    @Test
    public void pullToRefreshReplacesTopicsAndLoadMoreEnds() throws Exception {
        HomeFragment f = home();
        SmartRefreshLayout layout = (SmartRefreshLayout) f.refreshLayout;
        layout.autoRefresh();
        waitFor(() -> f.getString(R.string.tips_refreshed).equals(ShadowToast.getTextOfLatestToast())
                && f.topicList.size() == 3);
        // The sleep and the idle let the refresh finish both in real time and on the looper before
        // load more is tried.
        Thread.sleep(300);
        idleFor(1000);
        assertEquals(3, f.topicList.size());
        // Topic id 501 in first place shows that the refresh replaced the list rather than
        // appending to it.
        assertEquals(501, f.topicList.get(0).getId());
        // The first load more starts; once it reports there is no more data, the layout refuses to
        // start another and autoLoadMore returns false.
        assertTrue(layout.autoLoadMore());
        idleFor(2000);
        assertFalse(layout.autoLoadMore());

        // A refresh whose reload fails leaves no old topic rows over the emptied list.
        Analytics.baseUrl = "http://127.0.0.1:1";
        layout.autoRefresh();
        waitFor(() -> f.errorTextView.getVisibility() == View.VISIBLE);
        idleFor(1000);
        // Zero children checks the recycler itself, not just topicList, after the failed reload.
        assertEquals(0, f.topicRecycler.getChildCount());
    }

    @Test
    public void serverDownShowsErrorAndReloadRecovers() {
        Analytics.baseUrl = "http://127.0.0.1:1";
        // The activity is built directly rather than through home(), which would wait for data
        // that never arrives.
        HomeFragment f = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        waitFor(() -> f.errorTextView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.reloadButton.getVisibility());
        assertEquals(View.VISIBLE, f.loadingAnimation.getVisibility());
        // The loading animation's composition must be loaded before the reload tap, which then
        // hides the animation.
        waitFor(() -> f.loadingAnimation.getComposition() != null);
        Analytics.baseUrl = server.baseUrl();
        tap(f.reloadButton);
        waitFor(() -> f.topicList.size() == 3);
        assertEquals(View.GONE, f.errorTextView.getVisibility());
        assertEquals(View.GONE, f.reloadButton.getVisibility());
        assertEquals(View.GONE, f.loadingAnimation.getVisibility());
    }

    @Test
    public void keywordsFindButtonAndItemsOpenTheirScreens() {
        HomeFragment f = home();
        // Keyword 1 is passed to FindActivity under bundle_home_to_find; the find button sends the
        // same key with an empty string.
        tap(f.hotKeywordRecycler.getChildAt(1));
        Intent find = next();
        assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("通知", find.getBundleExtra("bundle").getString("bundle_home_to_find"));
        tap(f.findButton);
        assertEquals("", next().getBundleExtra("bundle").getString("bundle_home_to_find"));
        // The second more item opens a listing with title_id 119 and the event title.
        tap(f.moreRecycler.getChildAt(1));
        Bundle more = next().getBundleExtra("bundle");
        assertEquals(119, more.getInt("title_id"));
        assertEquals(f.getString(R.string.event), more.getString("to_title_txt"));
        tap(f.userItemRecycler.getChildAt(1));
        // The second user item starts the video picker with request code 103, and the activity it
        // opens belongs to the picture library.
        assertEquals(103, f.videoPickerHelper.requestCode);
        assertTrue(next().getComponent().getClassName().startsWith("com.luck.picture.lib"));
    }

    @Test
    public void templateTapOpensLoginWithoutUserAndPreviewWithOne() throws Exception {
        HomeFragment f = home();
        RecyclerView templates = f.topicRecycler.getChildAt(0).findViewById(R.id.topic_list);
        View item = templates.getChildAt(0);
        // With no user held the card opens login; after logIn() the same item shows a preview
        // dialog and starts no activity.
        PicApplication.instance.userInfo = null;
        tap(item.findViewById(R.id.template_card));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        logIn();
        tap(item);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterPreviewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next());
    }

    @Test
    public void rapidDoubleTapOpensOneScreen() {
        HomeFragment f = home();
        // Both clicks happen without resetting the guard, so the second falls inside the guard's
        // window and only one MoreActivity start is recorded.
        f.category1Layout.performClick();
        f.category1Layout.performClick();
        assertEquals(MoreActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }
}
