/*
 * Checks the topic listing screen, whether opened from the home shortcuts and topic headers or
 * directly with a bundle. It covers titles, paging up to the last page, refresh back to page one,
 * network failures and retries, and the login gate on poster taps. open() builds the activity from
 * an intent and waits until dataList reaches the expected size. ids() reduces the list to distinct
 * ids, so a page appended twice would show as fewer ids than rows.
 */
package com.lb.poster.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.MoreBean;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.more.MoreActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.dialog.PosterPreviewDialog;
import app.util.Analytics;
import common.ui.view.click.ClickGuard;

import static com.lb.poster.ui.home.HomeFragmentTest.*;
import static org.junit.Assert.*;

/** The topic listing (MoreActivity) as the home tab opens it, against the backend stand-in. */
public class MoreActivityTest extends BackendTest {

    @Before
    public void reset() {
        Analytics.baseUrl = server.baseUrl();
        ClickGuard.lastClickTime = 0;
    }

    static MoreActivity open(Intent intent, int count) {
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        // Waiting for an exact count ties each caller to the number of items the server returns
        // for that listing.
        waitFor(() -> a.dataList.size() == count);
        return a;
    }

    static Set<Integer> ids(MoreActivity a) {
        Set<Integer> ids = new HashSet<>();
        for (MoreBean.DataBeanX.DataBean d : a.dataList) ids.add(d.getId());
        return ids;
    }

    @Test
    public void categoryShortcutOpensItsListing() {
        HomeFragment f = home();
        // The third category shortcut passes title_id 3, which gives a listing of four items under
        // the office title.
        tap(f.category3Layout);
        Intent intent = next();
        Bundle b = intent.getBundleExtra("bundle");
        assertEquals(3, b.getInt("title_id"));
        MoreActivity a = open(intent, 4);
        assertEquals(f.getString(R.string.office), ((TextView) a.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("放假通知", a.dataList.get(0).getTitle());
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pagingStopsAtLastPageAndRefreshStartsAgain() {
        HomeFragment f = home();
        tap(f.topicRecycler.getChildAt(0).findViewById(R.id.topic_more));
        MoreActivity a = open(next(), 6);
        SmartRefreshLayout layout = (SmartRefreshLayout) a.refreshLayout;
        // The first load more adds page 2, bringing the list to 7 items with lastPage at 2; a
        // second load more still starts but adds nothing, and a third is refused.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> a.dataList.size() == 7);
        assertEquals(2, a.lastPage);
        idleFor(2000);
        assertTrue(layout.autoLoadMore());
        idleFor(2000);
        assertFalse(layout.autoLoadMore());
        // Seven distinct ids for seven rows means no page was appended twice.
        assertEquals(7, ids(a).size());
        layout.autoRefresh();
        // The refresh drops back to page 1 and replaces the list with its six items.
        waitFor(() -> a.currentPage == 1 && a.dataList.size() == 6);
        assertEquals(6, ids(a).size());
    }

    @Test
    public void failedPageShowsNetworkToast() {
        Analytics.baseUrl = "http://127.0.0.1:1";
        // The empty bundle carries no title_id; with the server unreachable the first page fails
        // with the network toast and the list stays empty.
        Intent intent = new Intent().putExtra("bundle", new Bundle());
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        waitFor(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.dataList.isEmpty());

        // A failed next page is asked for again by the next pull.
        Analytics.baseUrl = server.baseUrl();
        HomeFragment f = home();
        tap(f.topicRecycler.getChildAt(0).findViewById(R.id.topic_more));
        MoreActivity b = open(next(), 6);
        SmartRefreshLayout layout = (SmartRefreshLayout) b.refreshLayout;
        Analytics.baseUrl = "http://127.0.0.1:1";
        // Clearing the toasts makes the wait below match only the toast from this failed page.
        ShadowToast.reset();
        assertTrue(layout.autoLoadMore());
        waitFor(() -> b.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        idleFor(2000);
        Analytics.baseUrl = server.baseUrl();
        // Once the server is back, the next pull asks for page 2 again and the list reaches seven
        // items.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> b.dataList.size() == 7);
    }

    @Test
    public void posterTapOpensLoginWithoutUserAndPreviewWithOne() throws Exception {
        Bundle b = new Bundle();
        // title_id 502 selects a listing of three posters.
        b.putInt("title_id", 502);
        MoreActivity a = open(new Intent().putExtra("bundle", b), 3);
        idleFor(100);
        View card = a.recyclerView.getChildAt(0).findViewById(R.id.cvPoster);
        PicApplication.instance.userInfo = null;
        tap(card);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        logIn();
        tap(card);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PosterPreviewDialog);
    }
}
