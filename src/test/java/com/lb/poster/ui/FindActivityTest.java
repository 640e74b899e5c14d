/*
 * Drives FindActivity against the local Server, using a catalogue rewritten to two results per
 * page. open waits until the six hot keywords have loaded. Tests then act through the activity's
 * public fields and read back both the screen state and the FIND_HISTORY_BEAN rows. waitFor and
 * idleFor pump the main looper, because results arrive on network threads and the grids lay out
 * only when the looper runs.
 */
package com.lb.poster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.ui.view.click.ClickGuard;
import server.Server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search: hot keywords, history in FIND_HISTORY_BEAN, paged and sorted results. */
public class FindActivityTest extends BackendTest {

    /** The catalogue with pages of 2, so "通知" (3 titles) has 2 pages. */
    @BeforeClass
    public static void pagesOfTwo() throws Exception {
        // BackendTest's @BeforeClass runs first and starts a server with the default catalogue.
        // That server is stopped, and a new one is started that reads the changed copy.
        server.stop();
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        cat.addProperty("page_size", 2);
        // A temporary file leaves stubs/server/catalog.json itself unchanged.
        Path file = Files.createTempFile("catalog", ".json");
        Files.write(file, cat.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("poster.catalog", file.toString());
        server = Server.start(0);
        // The property is cleared right after start, so later servers in the same run use the
        // default catalogue.
        System.clearProperty("poster.catalog");
        // baseUrl still points at the stopped server, so it is moved here. resetStatics later
        // reads the same static server.
        app.util.Analytics.baseUrl = server.baseUrl();
    }


    static FindActivity open(String homeKeyword) {
        Intent intent = new Intent(PicApplication.instance, FindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_home_to_find", homeKeyword);
        intent.putExtra("bundle", bundle);
        FindActivity a = Robolectric.buildActivity(FindActivity.class, intent).setup().get();
        // open blocks until recommendList holds the six hot keywords.
        waitFor(() -> a.recommendList.size() == 6);
        return a;
    }

    static void history(String... keywords) {
        // Rows go straight into dbSession, without passing through the screen.
        for (String k : keywords) PicApplication.dbSession.insert(new FindHistoryBean(null, k));
    }

    static List<String> rows() {
        List<String> out = new ArrayList<>();
        for (Object o : PicApplication.dbSession.loadAll(FindHistoryBean.class)) out.add(((FindHistoryBean) o).getEVString());
        return out;
    }

    static List<Integer> ids(FindActivity a) {
        List<Integer> out = new ArrayList<>();
        a.resultList.forEach(d -> out.add(d.getId()));
        return out;
    }

    /** Waits for a result list of n items, then lets the grid lay out. */
    static void results(FindActivity a, int n) {
        waitFor(() -> a.resultList.size() == n);
        // The 10 ms lets the RecyclerView lay out, so findViewHolderForAdapterPosition returns a
        // holder.
        idleFor(10);
    }

    static void enter(FindActivity a, String text) {
        a.searchInput.setText(text);
        // A down and an up event are sent, as for a real key press.
        a.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** A pull of the refresh layout, run to its end. */
    static void pull(boolean started) {
        // started is what autoLoadMore or autoRefresh returned. Two seconds of looper time cover
        // the layout's animation and the request.
        assertTrue(started);
        idleFor(2000);
    }

    static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        // A position that is not laid out gives a null holder, and this line then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensWithHotKeywordsAndHistoryAndAHistoryTapSearches() {
        history("早安", "通知");
        FindActivity a = open(null);
        idleFor(10);
        assertEquals("春节", ((android.widget.TextView) item(a.recommendRecycler, 0)).getText().toString());
        assertEquals(6, a.recommendRecycler.getAdapter().getItemCount());
        assertEquals(Arrays.asList("早安", "通知"), Arrays.asList(a.historyList.get(0).getEVString(), a.historyList.get(1).getEVString()));
        assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());
        assertNotEquals(View.VISIBLE, a.loadingLayout.getVisibility());

        // Searching the tapped 早安 moves it after 通知 in the stored rows rather than adding a second
        // row.
        item(a.historyRecycler, 0).performClick();
        results(a, 2);
        assertEquals(Arrays.asList(1001, 1002), ids(a));
        assertEquals(Arrays.asList("通知", "早安"), rows());
    }

    @Test
    public void everySearchEntryStoresTheKeywordOnceAndLoadsPageOne() {
        FindActivity a = open("通知");
        results(a, 2);
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        assertNotEquals(View.VISIBLE, a.emptyLayout.getVisibility());
        assertEquals(Arrays.asList(1005, 1006), ids(a));
        // 通知 has three titles at two per page, so maxPage is 2.
        assertEquals(2.0, a.maxPage, 0);
        assertEquals("放假通知", ((android.widget.TextView) item(a.resultRecycler, 0).findViewById(R.id.keywords)).getText().toString());
        // the home keyword is the one the sort tags then use
        a.tabOrder1.performClick();
        waitFor(() -> ids(a).equals(Arrays.asList(1005, 1015)));

        enter(a, "早安");
        results(a, 2);
        assertEquals(Arrays.asList(1001, 1002), ids(a));
        // 早安 has only two titles, so there is a single page.
        assertEquals(1.0, a.maxPage, 0);
        a.searchInput.setText("招聘");
        // The editor action has to start a search too, not only the Enter key.
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> ids(a).equals(Arrays.asList(1007, 1008)));
        // The tap gives the ids seen for 通知 under tab 1, and 通知 moves to the end of the rows. So
        // the hot keyword was searched with the chosen sort kept.
        item(a.recommendRecycler, 1).performClick();
        waitFor(() -> ids(a).equals(Arrays.asList(1005, 1015)));
        assertEquals(Arrays.asList("早安", "招聘", "通知"), rows());
    }

    @Test
    public void sortTagsLoadMoreAndRefreshPageThroughTheResults() {
        FindActivity a = open(null);
        enter(a, "通知");
        results(a, 2);
        // Page two adds 1015. The next load-more, past maxPage, leaves three results.
        pull(a.refreshLayout.autoLoadMore());
        results(a, 3);
        assertEquals(Arrays.asList(1005, 1006, 1015), ids(a));
        pull(a.refreshLayout.autoLoadMore());
        assertEquals(3, a.resultList.size());

        // Choosing a sort reloads from page one, so the list drops back to two results.
        a.tabOrder1.performClick();
        results(a, 2);
        assertEquals(Arrays.asList(1005, 1015), ids(a));
        a.tabOrder2.performClick();
        waitFor(() -> ids(a).equals(Arrays.asList(1006, 1005)));
        pull(a.refreshLayout.autoLoadMore());
        results(a, 3);
        assertEquals(Arrays.asList(1006, 1005, 1015), ids(a));

        // Refresh also goes back to page one and keeps tab 2's order.
        pull(a.refreshLayout.autoRefresh());
        results(a, 2);
        assertEquals(Arrays.asList(1006, 1005), ids(a));
        // Enter on the emptied field keeps the results and the keyword the sort tab then uses.
        enter(a, "");
        assertEquals(2, a.resultList.size());
        a.tabOrder0.performClick();
        waitFor(() -> ids(a).equals(Arrays.asList(1005, 1006)));
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndNoMatchSaysSo() {
        FindActivity a = open(null);
        // Blank input starts no search: hasSearched stays false, the empty layout stays and
        // nothing is stored.
        enter(a, "   ");
        idleFor(500);
        assertFalse(a.hasSearched);
        assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());
        assertTrue(rows().isEmpty());

        enter(a, "没有这个模板");
        // A keyword with no match gives an empty list and the no-more toast. The results area
        // stays visible rather than the empty layout.
        waitFor(() -> a.getString(R.string.common_result_no_more).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.resultList.isEmpty());
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
    }

    @Test
    public void clearingTheHistoryDeletesTheRows() {
        history("早安", "通知");
        FindActivity a = open(null);
        // The click deletes the rows at once and empties the history adapter.
        a.clearButton.performClick();
        assertTrue(rows().isEmpty());
        assertEquals(0, a.historyRecycler.getAdapter().getItemCount());
    }

    @Test
    public void aResultTapOpensLoginWithoutAUserAndThePreviewWithOne() throws Exception {
        FindActivity a = open("早安");
        results(a, 2);
        item(a.resultRecycler, 0).findViewById(R.id.main).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Without a user the tap opens LoginActivity and builds no dialog.
        assertNull(a.dialog);

        PicApplication.instance.userInfo = serverUser("x");
        // The first tap started a 1500 ms guard window, which would refuse this tap without the
        // reset.
        ClickGuard.lastClickTime = 0;
        item(a.resultRecycler, 1).findViewById(R.id.main).performClick();
        // With a user the tap shows the preview dialog for the tapped result, 1002, and starts no
        // activity.
        assertTrue(a.dialog.isShowing());
        assertEquals(1002, a.dialog.templateId);
        assertEquals("早安心语", a.dialog.templateTitle);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
