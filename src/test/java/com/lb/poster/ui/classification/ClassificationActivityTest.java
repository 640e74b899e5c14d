/*
 * Tests drive ClassificationActivity through the bundle it reads, which holds a category id, a top
 * title and a subhead. They check the title row, the result order for each sort, search by button
 * and by Enter, and that refresh resets the page but keeps the keyword. A title tap must switch
 * the category and clear the keyword. Paging must stop after the last page, and result taps open
 * login or the poster preview. The static guard, debug and user state are reset first.
 */
package com.lb.poster.ui.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.ClassificationBean;
import com.lb.poster.ui.activity.classification.ClassificationActivity;
import com.lb.poster.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.dialog.PosterPreviewDialog;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClassificationActivityTest extends BackendTest {

    ClassificationActivity a;

    @Before
    public void reset() {
        // Zeroing lastClickTime keeps a time left by an earlier test from refusing the first tap.
        // A null userInfo makes result taps start at login.
        ClickGuard.lastClickTime = 0;
        PicApplication.debugEnabled = false;
        PicApplication.instance.userInfo = null;
    }

    /**
     * The extras are nested in a Bundle under "bundle". The final idle lets the recycler lay out
     * rows so findViewHolderForAdapterPosition returns them.
     */
    void open(int id, String top, String subhead, int results) {
        Bundle b = new Bundle();
        b.putInt("bundle_classification_title_id", id);
        b.putString("bundle_classification_top_title", top);
        b.putString("bundle_classification_subhead", subhead);
        a = Robolectric.buildActivity(ClassificationActivity.class,
                new Intent().putExtra("bundle", b)).setup().get();
        waitFor(() -> a.resultList.size() == results);
        idleFor(300);
    }

    List<Integer> ids() {
        List<Integer> out = new ArrayList<>();
        for (ClassificationBean.DataBeanX.DataBean d : a.resultList) out.add(d.getId());
        return out;
    }

    /**
     * Clearing the list first matters because a new sort returns the same number of items, so
     * waiting on the size could otherwise pass on the old list.
     */
    void reloads(Runnable action, int results) {
        a.resultList.clear();
        action.run();
        waitFor(() -> a.resultList.size() == results);
    }

    @Test
    public void categoryShowsTitlesResultsSortSearchRefreshAndTitleTap() {
        open(1, "特色", "特色", 3);
        waitFor(() -> a.titleList.size() == 2);
        idleFor(300);
        assertEquals("特色分类", ((TextView) a.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("早安", ((TextView) a.titleRecycler.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.category_name)).getText().toString());
        assertEquals(List.of(1002, 1001, 1003), ids()); // newest first (order 2)
        reloads(() -> a.salesSortView.performClick(), 3);
        assertEquals(List.of(1001, 1003, 1002), ids()); // hottest first (order 1)
        reloads(() -> a.defaultSortView.performClick(), 3);
        assertEquals(List.of(1002, 1001, 1003), ids());

        // A blank keyword must not search, so the three results are still there when checked at
        // once.
        a.searchEdit.setText("  ");
        a.searchButton.performClick();
        assertEquals(3, a.resultList.size());
        a.searchEdit.setText("早安");
        // Both the Enter key down and up are dispatched, as a real key press would be.
        a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> a.resultList.size() == 2);
        assertEquals(List.of(1002, 1001), ids());
        // The searched word is kept as the field's hint.
        assertEquals("早安", a.searchEdit.getHint().toString());

        // Setting the page to 3 shows that refresh goes back to page 1.
        a.currentPage = 3;
        a.refreshLayout.autoRefresh();
        idleFor(2000);
        waitFor(() -> a.resultList.size() == 2);
        assertEquals(1, a.currentPage);
        assertEquals(List.of(1002, 1001), ids()); // the search's keyword stays

        // Tapping the second title switches to id 102, clears the keyword and shows only 1003.
        a.titleRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ids().equals(List.of(1003)));
        assertEquals(102, a.titleId);
        assertEquals("", a.keyword);
    }

    @Test
    public void pagingStopsAfterLastPageAndSortRestartsPaging() throws Exception {
        open(0, "", "", 6); // 0: all 16 templates, 6 a page
        assertEquals(1016, (int) ids().get(0));
        // Page 2 appends 1005 to 1010, so the list holds 12 items.
        a.refreshLayout.autoLoadMore();
        waitFor(() -> a.resultList.size() == 12);
        assertEquals(1005, (int) ids().get(6));
        // Changing the sort starts again from a single page of 6, after which load-more fetches
        // page 2 of the new order.
        reloads(() -> a.salesSortView.performClick(), 6);
        assertEquals(1014, (int) ids().get(0));
        idleFor(2000);
        a.refreshLayout.autoLoadMore();
        waitFor(() -> a.resultList.size() == 12);
        assertEquals(1013, (int) ids().get(6)); // page 2 of the new order
        idleFor(2000);
        a.refreshLayout.autoLoadMore();
        // The third page adds only 4 items, 6 + 6 + 4 = 16, which marks the end.
        waitFor(() -> a.resultList.size() == 16);
        idleFor(2000);
        a.refreshLayout.autoLoadMore();
        idleFor(2000);
        // The extra sleep and idle give any late answer time to arrive before checking that
        // nothing changed.
        Thread.sleep(500);
        idleFor(100);
        assertEquals(16, a.resultList.size());
        assertNull(ShadowToast.getLatestToast()); // no request for page 4
        assertEquals(4, a.currentPage);
    }

    @Test
    public void resultTapOpensPreviewOrLogin() throws Exception {
        open(101, "特色", "早安", 2);
        // In category 101, row 1 is template 1001, the second of the two results.
        View card = a.resultRecycler.findViewHolderForAdapterPosition(1).itemView;
        card.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PicApplication.instance.userInfo = serverUser("x");
        // The guard is reset because the card was just tapped.
        ClickGuard.lastClickTime = 0;
        card.performClick();
        PosterPreviewDialog d = (PosterPreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(1001, d.templateId);
        assertEquals("早安问候", d.templateTitle);
        assertEquals(server.baseUrl() + "/img/orange.png", d.imageUrl);
        assertEquals(1280, d.width); // the dialog takes h_size, then w_size
        assertEquals(720, d.height);
    }
}
