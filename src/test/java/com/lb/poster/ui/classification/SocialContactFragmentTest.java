/*
 * Tests of the category tab inside MainActivity. The backend's categories fill a left list of top
 * categories and a right grid, where each category's header is followed by its subcategories;
 * positionMap maps a category index to its header's grid position. Taps and scrolls on either side
 * keep the two in step. Grid taps open ClassificationActivity with a bundle, search opens
 * FindActivity, and the all button opens id 0. A failed load shows error and retry views.
 */
package com.lb.poster.ui.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.classification.ClassificationActivity;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.fragment.appClassification.old.SocialContactFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.Analytics;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SocialContactFragmentTest extends BackendTest {

    MainActivity main;
    SocialContactFragment f;

    @Before
    public void reset() {
        ClickGuard.lastClickTime = 0;
        // Another test may have left the base URL at an address nothing listens on, so each test
        // starts from the working server.
        Analytics.baseUrl = server.baseUrl();
    }

    /**
     * MainActivity loads from the working server first. Only then does the base URL switch, so
     * only the tab's requests go to tabBaseUrl.
     */
    void openTab(String tabBaseUrl) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(300);
        Analytics.baseUrl = tabBaseUrl;
        main.bottomNavigation.setSelectedItemId(R.id.navigation_social_contact);
        f = main.socialContactFragment;
        idleFor(100);
    }

    void loaded() {
        waitFor(() -> f.rightAdapter.getItemCount() > 0);
        idleFor(100);
    }

    /**
     * Returns the row only if it is laid out; otherwise the view holder is null and the call
     * throws.
     */
    View row(androidx.recyclerview.widget.RecyclerView r, int pos) {
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Resetting the guard before each tap lets consecutive taps in one test through. The result is
     * the started intent, or null.
     */
    Intent tap(View v) {
        ClickGuard.lastClickTime = 0;
        v.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabShowsCategoriesAsHeadersWithSubItems() {
        openTab(server.baseUrl());
        loaded();
        assertEquals(9, f.leftAdapter.getItemCount());
        assertEquals("特色", f.sortBeans.get(0).bigSortName);
        // 特色 (header), 早安, 励志, then 文化 (header) ...
        assertEquals(0, f.sortItems.get(0).viewType);
        assertEquals(1, f.sortItems.get(1).viewType);
        assertEquals("早安", f.sortItems.get(1).name);
        assertEquals("文化", f.sortItems.get(3).name);
        assertEquals(0, f.sortItems.get(3).viewType);
        // Category 0 sits at 0 with sub-items 1 and 2, category 1 ("文化") at 3 with one sub-item at
        // 4, and category 2 at 5.
        assertEquals(Integer.valueOf(3), f.positionMap.get(1));
        assertEquals(Integer.valueOf(5), f.positionMap.get(2));
        GridLayoutManager lm = (GridLayoutManager) f.rightRecycler.getLayoutManager();
        // Headers take all 3 spans, while sub-items take 1.
        assertEquals(3, lm.getSpanSizeLookup().getSpanSize(3));
        assertEquals(1, lm.getSpanSizeLookup().getSpanSize(4));
        assertEquals("特色", ((android.widget.TextView) row(f.leftRecycler, 0).findViewById(R.id.item_category)).getText());
        assertEquals("早安", ((android.widget.TextView) row(f.rightRecycler, 1).findViewById(R.id.item_small_sort_name)).getText());

        // A new view for the same fragment loads the categories again, once.
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor(() -> f.rightRecycler.getAdapter().getItemCount() > 0);
        idleFor(100);
        assertEquals(9, f.sortBeans.size());
        assertEquals(Integer.valueOf(3), f.positionMap.get(1));
    }

    @Test
    public void leftTapScrollsGridAndGridScrollSelectsLeft() {
        openTab(server.baseUrl());
        loaded();
        // Tapping category 2 must scroll the grid to its header at 5 and move the selection flag
        // and marker to it.
        tap(row(f.leftRecycler, 2));
        idleFor(500);
        GridLayoutManager lm = (GridLayoutManager) f.rightRecycler.getLayoutManager();
        assertEquals(5, lm.findFirstVisibleItemPosition());
        assertEquals(2, f.leftAdapter.selectedPosition);
        assertTrue(f.sortBeans.get(2).isSelected);
        assertFalse(f.sortBeans.get(0).isSelected);
        assertEquals(View.VISIBLE, row(f.leftRecycler, 2).findViewById(R.id.item_left_img).getVisibility());

        // Scrolling the grid to category 1's header must move the left selection to 1 and clear it
        // from 2.
        f.rightRecycler.scrollToPosition(f.positionMap.get(1));
        idleFor(500);
        assertEquals(1, f.leftAdapter.selectedPosition);
        assertFalse(f.sortBeans.get(2).isSelected);
        assertEquals(View.VISIBLE, row(f.leftRecycler, 1).findViewById(R.id.item_left_img).getVisibility());
    }

    @Test
    public void gridTapsOpenCategoryAndSearchAndAllOpenTheirScreens() {
        openTab(server.baseUrl());
        loaded();
        // Row 3 is the "文化" header, so both titles are the category name and the id is the
        // category's own.
        Bundle b = tap(row(f.rightRecycler, 3)).getBundleExtra("bundle");
        assertEquals(2, b.getInt("bundle_classification_title_id"));
        assertEquals("文化", b.getString("bundle_classification_top_title"));
        assertEquals("文化", b.getString("bundle_classification_subhead"));
        // Row 2 is the "励志" sub-item under "特色", so it carries id 102 and both names.
        Intent sub = tap(row(f.rightRecycler, 2));
        assertEquals(ClassificationActivity.class.getName(), sub.getComponent().getClassName());
        b = sub.getBundleExtra("bundle");
        assertEquals(102, b.getInt("bundle_classification_title_id"));
        assertEquals("特色", b.getString("bundle_classification_top_title"));
        assertEquals("励志", b.getString("bundle_classification_subhead"));
        assertEquals(FindActivity.class.getName(), tap(f.searchView).getComponent().getClassName());

        Intent all = tap(f.getView().findViewById(R.id.class_all_btn));
        ClassificationActivity c = Robolectric.buildActivity(ClassificationActivity.class, all).setup().get();
        waitFor(() -> c.resultList.size() == 6); // title id 0: the first page of all templates
        assertEquals(0, c.titleId);
        assertEquals(1016, c.resultList.get(0).getId());
    }

    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        // Only the tab's requests fail. The loading view is still visible next to the error, and
        // the grid stays empty.
        openTab("http://127.0.0.1:1");
        waitFor(() -> f.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.retryView.getVisibility());
        assertEquals(View.VISIBLE, f.loadingView.getVisibility());
        assertEquals(0, f.rightAdapter.getItemCount());
        // Pointing back at the working server lets the retry tap load all 9 categories and hide
        // the error views.
        Analytics.baseUrl = server.baseUrl();
        tap(f.retryView);
        loaded();
        assertEquals(View.GONE, f.errorText.getVisibility());
        assertEquals(View.GONE, f.retryView.getVisibility());
        assertEquals(9, f.leftAdapter.getItemCount());
    }
}
