/*
 * Tests for the list of saved designs, run against the test backend. Each test logs in a fresh
 * user through PosterPreviewTest's login, which also stores the user in the database. It creates
 * designs through the server's createTemplate route with design(), then builds HistoryActivity and
 * waits until the expected number of rows has loaded. The tests cover paging of six per page
 * newest first, retrying a failed page, pull-to-refresh, the empty state, deleting with and
 * without the server, the preview dialog's edit and save, and the hand-off to sharing. An outage
 * is simulated by pointing Analytics.baseUrl at DOWN.
 */
package com.lb.poster.ui.preview;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.HistoryBean;
import com.lb.poster.bean.noRxResponse.TemplateIdBean;
import com.lb.poster.ui.activity.history.HistoryActivity;
import com.lb.poster.ui.activity.share.ShareActivity;
import com.lb.poster.ui.activity.webEdit.WebEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.dialog.PosterPreviewDialog;
import app.util.Analytics;

import static com.lb.poster.ui.preview.PosterPreviewTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends BackendTest {

    /**
     * Set at the start of each test, before design() runs, because design() reads the token from
     * it.
     */
    UserInfoBean user;

    /** Designs made as the preview's edit makes them. */
    int[] design(int... templates) throws Exception {
        // Returns the server's design ids in creation order: ids[i] is the design made from
        // templates[i], so the last element is the newest.
        int[] ids = new int[templates.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = get("/api/v4/store/createTemplate?token=" + user.getToken() + "&t_id=" + templates[i], TemplateIdBean.class)
                    .getData().getTemplate_id();
        }
        return ids;
    }

    HistoryActivity history() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * After the row count matches, a second of looper time lets the adapter's posted updates run
     * before rows are inspected.
     */
    static void waitForRows(HistoryActivity a, int n) {
        waitFor(() -> a.historyList.size() == n);
        idleFor(1000);
    }

    @Test
    public void loadsPagesNewestFirstAndRefreshes() throws Exception {
        user = login("h1");
        int[] ids = design(1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008);
        HistoryActivity a = history();
        // Eight designs give a first page of six, newest first, so ids[7] is at the top.
        waitForRows(a, 6);
        assertEquals(ids[7], a.historyList.get(0).getId());
        // A failed page 2 is asked for again by the next pull.
        Analytics.baseUrl = DOWN;
        // The load-more request fails while the server is down, so the list stays at six rows.
        a.refreshLayout.autoLoadMore();
        waitFor(() -> a.getString(R.string.app_net_error_normal_two).equals(ShadowToast.getTextOfLatestToast()));
        idleFor(1000);
        Analytics.baseUrl = server.baseUrl();
        // With the server back, the next pull asks for page 2 again and brings the total to 8. The
        // oldest design, ids[0], ends up last at index 7.
        a.refreshLayout.autoLoadMore();
        waitForRows(a, 8);
        assertEquals(ids[0], a.historyList.get(7).getId());
        ShadowToast.reset();
        // A pull past the last page adds nothing and shows no toast. The home button stays hidden
        // because the list is not empty.
        a.refreshLayout.autoLoadMore();
        idleFor(3000);
        assertEquals(8, a.historyList.size());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.homeButton.isShown());

        int newest = design(1009)[0];
        // A refresh reloads from page 1, so the list goes back to six rows with the newly made
        // design first.
        a.refreshLayout.autoRefresh();
        idleFor(1000);
        waitFor(() -> a.historyList.size() == 6 && a.historyList.get(0).getId() == newest);
    }

    @Test
    public void noDesignsShowsEmptyAndGoMakeLeaves() throws Exception {
        user = login("h2");
        HistoryActivity a = history();
        waitFor(() -> "暂无历史数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.emptyImage.isShown() && a.homeButton.isShown());
        tap(a.homeButton);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteRemovesOnSuccessAndKeepsOnFailure() throws Exception {
        user = login("h3");
        int[] ids = design(1001, 1002);
        HistoryActivity a = history();
        waitForRows(a, 2);
        // Deleting row 0, the newer ids[1], leaves ids[0]. The server's total drops to 1 as well.
        row(a.recyclerView, 0).findViewById(R.id.ivDelete).performClick();
        waitForRows(a, 1);
        assertEquals(ids[0], a.historyList.get(0).getId());
        assertEquals(1, get("/api/v4/design/mydesign?page=1&token=" + user.getToken(), HistoryBean.class).getData().getTotal());

        Analytics.baseUrl = DOWN;
        // A delete that fails for lack of a network shows the network error and keeps the row in
        // the list.
        row(a.recyclerView, 0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> a.getString(R.string.app_net_error_normal_two).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, a.historyList.size());
    }

    @Test
    public void tapOpensPreviewWithSaveAndEditOpensThatDesign() throws Exception {
        user = login("h4");
        int id = design(1003)[0];
        HistoryActivity a = history();
        waitForRows(a, 1);
        tap(row(a.recyclerView, 0));
        PosterPreviewDialog d = a.dialog;
        // Opened from history, the preview shows save, hides the star, and labels edit with
        // history_btn.
        assertTrue(d.saveButton.isShown() && !d.starButton.isShown());
        assertEquals(a.getString(R.string.history_btn), d.editButton.getText().toString());
        tap(d.editButton);
        // Edit opens the editor page for this design's id, with the user's token and from=android.
        Intent editor = next(a, WebEditActivity.class);
        assertEquals(server.baseUrl() + "/h5/editor.html?token=" + user.getToken() + "&template_id=" + id + "&from=android",
                editor.getBundleExtra("bundle").getString("url"));
    }

    @Test
    public void saveDownloadsPosterAndShareSendsIt() throws Exception {
        user = login("h5");
        design(1005);
        HistoryActivity a = history();
        waitForRows(a, 1);
        tap(row(a.recyclerView, 0));
        byte[] png = get("/img/blue.png");
        // Save downloads the poster and opens ShareActivity with the saved file's path.
        tap(a.dialog.saveButton);
        Intent intent = next(a, ShareActivity.class);
        File saved = new File(intent.getBundleExtra("bundle").getString("file_str"));
        // The file is in the app's external DCIM directory, named "PicPost", then the user id,
        // then 13 digits and ".png". Its bytes are exactly the served blue.png.
        assertTrue(saved.getPath().matches(a.getExternalFilesDir("DCIM") + "/PicPost" + user.getId() + "\\d{13}\\.png"));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        waitForImage((ImageView) share.findViewById(R.id.share_image), png);
        share.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser. Its EXTRA_INTENT carries the file as a fileprovider
        // content Uri, and reading that Uri back gives the same bytes.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lb.poster.fileprovider", uri.getAuthority());
        assertArrayEquals(png, share.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void serverDownShowsNetworkErrorAndEmptyView() throws Exception {
        user = login("h6");
        // With the server down on the first load, the network error toast appears and the empty
        // view with its home button is shown.
        Analytics.baseUrl = DOWN;
        HistoryActivity a = history();
        waitFor(() -> a.getString(R.string.app_net_error_normal_two).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.emptyImage.isShown() && a.homeButton.isShown());
    }
}
