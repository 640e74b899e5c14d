/*
 * Tests for the poster preview dialog, the favourites screen, the web editor and its JavaScript
 * bridge. The file also holds static helpers that HistoryActivityTest imports: DOWN, the get
 * overloads, login, row, tap, touch, waitForImage and next. star() seeds favourites in memory and
 * optionally in the database. The tests then open the preview from StarHomeActivity and check its
 * image sizing, the star toggle and when it is written, editing (including a stale token and no
 * network), and the editor's permission flow, save bridge, file chooser and in-page payment.
 */
package com.lb.poster.ui.preview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.HistoryBean;
import com.lb.poster.bean.noRxResponse.UserBean;
import com.lb.poster.dialog.PermissionsDialog;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.share.ShareActivity;
import com.lb.poster.ui.activity.starHome.StarHomeActivity;
import com.lb.poster.ui.activity.webEdit.WebEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import app.dao.PicDao;
import app.dialog.PosterPreviewDialog;
import app.util.Analytics;
import app.webedit.image.ImageDownloader;
import app.webedit.image.WebEditChromeClient;

import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PosterPreviewTest extends BackendTest {

    /**
     * A loopback address on port 1 that tests expect to refuse connections. Assigning it to
     * Analytics.baseUrl simulates a server outage.
     */
    public static final String DOWN = "http://127.0.0.1:1";

    public static byte[] get(String path) throws Exception {
        // Returns the raw bytes, so images can be compared byte for byte.
        return new URL(server.baseUrl() + path).openStream().readAllBytes();
    }

    public static <T> T get(String path, Class<T> type) throws Exception {
        // Decodes the body as UTF-8 and parses it with the app's own Analytics.fromJson into the
        // given bean type.
        return Analytics.fromJson(new String(get(path), "UTF-8"), type);
    }

    /** A user from the server's login route, held as the app holds it after login. */
    public static UserInfoBean login(String code) throws Exception {
        UserInfoBean user = serverUser(code);
        // The user is set in memory with debug off and is also persisted. That way code reading
        // the database sees the login, and tests can check that the user is removed from it.
        PicApplication.instance.userInfo = user;
        PicApplication.debugEnabled = false;
        PicDao.insertOrReplaceUserInfo(user);
        return user;
    }

    public static View row(RecyclerView rv, int position) {
        // Measuring and laying out at an exact 1080x1080 makes the RecyclerView bind view holders
        // for visible positions. For a position that is not laid out,
        // findViewHolderForAdapterPosition returns null and the call throws.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 1080, 1080);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap after the repeated-tap guard's time has passed. */
    public static void tap(View v) {
        // Zeroing lastClickTime means the guard never treats this as a repeated tap.
        // performClick() returns true only when a click listener is set, so the assertion also
        // checks that the view is wired.
        ClickGuard.lastClickTime = 0;
        assertTrue(v.performClick());
    }

    /** A finger's tap on the target's middle, through the window. */
    static void touch(Activity a, int id) {
        View root = a.getWindow().getDecorView(), target = a.findViewById(id);
        int[] p = new int[2];
        // The middle is the window position plus half the size. For a view at (100, 200) that is
        // 80 by 40, the tap lands at (140, 220).
        target.getLocationInWindow(p);
        float x = p[0] + target.getWidth() / 2f, y = p[1] + target.getHeight() / 2f;
        ClickGuard.lastClickTime = 0;
        // Down at time 0 and up at time 9 make a short press dispatched from the decor view. The
        // touch then goes through normal hit-testing instead of calling the target directly.
        // idleFor(100) runs the click that the view posts.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** Waits for the served picture (not the placeholder). */
    public static void waitForImage(ImageView view, byte[] png) {
        // The pixel at (1, 1) of the served PNG is the reference. The wait ends only when the
        // shown bitmap has the same colour there, so a placeholder drawable does not count.
        int pixel = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(1, 1);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == pixel);
    }

    static void star(int id, boolean inDatabase) {
        // The id is used for both id fields, the title is "T" plus the id, the image is the
        // server's red.png, and the size is 1280 by 720.
        StarBean s = new StarBean(id, id, "T" + id, server.baseUrl() + "/img/red.png", 1280, 720);
        if (inDatabase) PicApplication.dbSession.insertOrReplace(s);
        // The star is always added to the in-memory list. The database gets it only when
        // inDatabase is true, so tests can tell a write on close apart from seeded data.
        PicApplication.instance.stars.add(s);
    }

    static StarHomeActivity starHome() {
        return Robolectric.buildActivity(StarHomeActivity.class).setup().get();
    }

    static PosterPreviewDialog openFirst(StarHomeActivity a) {
        tap(row(a.recyclerView, 0));
        assertTrue(a.dialog.isShowing());
        return a.dialog;
    }

    static Intent next(Activity a, Class<?> screen) {
        // Started intents with no component, such as implicit ones, are removed and skipped. The
        // wait ends at the first intent aimed at a specific screen, and its class must match.
        waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(a).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static WebEditActivity editor(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The editor reads its URL and title from these bundle keys.
        bundle.putString("bundle_web_top_txt_str", title);
        Intent intent = new Intent(PicApplication.instance, WebEditActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WebEditActivity.class, intent).setup().get();
    }

    static int storedStars() {
        return PicApplication.dbSession.loadAll(StarBean.class).size();
    }

    @Test
    public void previewShowsServedImageTitleWatermarkAndStar() throws Exception {
        login("pv1");
        star(1003, true);
        PosterPreviewDialog d = openFirst(starHome());
        waitForImage(d.posterImage, get("/img/red.png"));
        idleFor(100);
        assertTrue(d.posterImage.getWidth() > 0);
        // The 720x1280 portrait keeps its proportions.
        assertEquals(d.posterImage.getLayoutParams().width * 1280 / 720, d.posterImage.getLayoutParams().height);
        // The watermark overlay must match the poster's size.
        assertEquals(d.posterImage.getWidth(), d.watermarkView.getWidth());
        assertEquals(d.posterImage.getHeight(), d.watermarkView.getHeight());
        assertEquals("T1003", d.nameView.getText().toString());
        assertEquals(d.getContext().getString(R.string.home_star_btn), d.editButton.getText().toString());
        assertTrue(d.starButton.isShown() && d.starButton.isSelected());
        assertFalse(d.saveButton.isShown());
    }

    @Test
    public void starToggleIsWrittenOnCloseAndStarHomeRefreshes() throws Exception {
        login("pv2");
        star(1003, true);
        StarHomeActivity a = starHome();
        PosterPreviewDialog d = openFirst(a);
        // Unstarring only changes the button. The removal is written when the dialog closes, which
        // empties both the database and the in-memory list and makes the favourites screen show
        // its empty view.
        tap(d.starButton);
        assertFalse(d.starButton.isSelected());
        tap(d.closeButton);
        assertEquals(0, storedStars());
        assertTrue(PicApplication.instance.stars.isEmpty());
        assertTrue(a.emptyImage.isShown());

        // A poster that is not yet starred, opened by showDialog and then starred, is added to
        // both the database and memory when the dialog is dismissed.
        StarHomeActivity.showDialog(a, server.baseUrl() + "/img/blue.png", 1280, 720, 1005, "编辑", "T1005");
        tap(a.dialog.starButton);
        a.dialog.dismiss();
        assertEquals(1005, PicApplication.dbSession.loadAll(StarBean.class).get(0).getStarCodeId());
        assertEquals(1005, PicApplication.instance.stars.get(0).getStarCodeId());
    }

    @Test
    public void starToggledTwiceWritesNothing() throws Exception {
        login("pv3");
        star(1003, false);
        PosterPreviewDialog d = openFirst(starHome());
        // Two taps cancel out. Nothing reaches the database, which was not seeded, and the
        // in-memory list keeps its single entry.
        tap(d.starButton);
        tap(d.starButton);
        d.dismiss();
        assertEquals(0, storedStars());
        assertEquals(1, PicApplication.instance.stars.size());
    }

    @Test
    public void starHomeListsTwoColumnsOpensPreviewAndClears() throws Exception {
        login("pv8");
        star(1003, true);
        star(1005, true);
        StarHomeActivity a = starHome();
        // Favourites are laid out in a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertFalse(a.emptyImage.isShown());
        openFirst(a).dismiss();
        // The right title action is reached by a real touch. It clears everything: the database,
        // the adapter and the view, which now shows its empty state.
        touch(a, R.id.tv_right_txt);
        assertEquals(0, storedStars());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        assertTrue(a.emptyImage.isShown());
        // Clearing an already empty list only shows a toast.
        touch(a, R.id.tv_right_txt);
        assertEquals("暂未收藏模板，快去挑选喜欢的吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editCreatesDesignAndOpensEditor() throws Exception {
        UserInfoBean user = login("pv4");
        star(1003, true);
        StarHomeActivity a = starHome();
        PosterPreviewDialog d = openFirst(a);
        tap(d.editButton);
        Intent intent = next(a, WebEditActivity.class);
        // The new design's id is read back as the first entry of the server's first page of
        // designs.
        int id = get("/api/v4/design/mydesign?page=1&token=" + user.getToken(), HistoryBean.class).getData().getData().get(0).id;
        assertEquals(server.baseUrl() + "/h5/editor.html?token=" + user.getToken() + "&template_id=" + id + "&from=android",
                intent.getBundleExtra("bundle").getString("url"));
        assertEquals("T1003", intent.getBundleExtra("bundle").getString("bundle_web_top_txt_str"));
    }

    @Test
    public void editWithStaleTokenDropsUserAndOpensLogin() throws Exception {
        // A token the server rejects makes edit remove the stored user, show token_invalid and
        // open LoginActivity.
        login("pv5").setToken("stale");
        star(1003, true);
        StarHomeActivity a = starHome();
        tap(openFirst(a).editButton);
        next(a, LoginActivity.class);
        assertEquals(a.getString(R.string.token_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(PicApplication.dbSession.loadAll(UserInfoBean.class).isEmpty());
    }

    @Test
    public void editWithoutUserOrNetwork() throws Exception {
        login("pv6");
        star(1003, true);
        StarHomeActivity a = starHome();
        PosterPreviewDialog d = openFirst(a);
        // With the server down, edit shows network_error, hides its loading dialog and starts
        // nothing.
        Analytics.baseUrl = DOWN;
        tap(d.editButton);
        waitFor(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.loadingDialog.dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With no user at all, edit goes to LoginActivity.
        PicApplication.instance.userInfo = null;
        tap(d.editButton);
        next(a, LoginActivity.class);
    }

    @Test
    public void webEditorAsksPermissionLoadsPageAndConfirmsLeaving() {
        String url = server.baseUrl() + "/h5/editor.html?template_id=1";
        WebEditActivity a = editor(url, "T1003");
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("android") instanceof ImageDownloader);
        assertEquals("T1003", a.titleTextView.getText().toString());

        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Both requested permissions come back as -1, which is PERMISSION_DENIED, and this brings
        // up the permissions dialog.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idleFor(100);
        PermissionsDialog p = a.permissionsDialog;
        // As the test shows, the view held as cancelButton carries the go-to-settings label and
        // opens the app's details settings for a result, while settingsButton finishes the editor.
        // Pressing back removes the dialog.
        assertEquals(a.getString(R.string.permission_go_setting), p.cancelButton.getText().toString());
        p.cancelButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        p.settingsButton.performClick();
        assertTrue(a.isFinishing());
        p.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(100);
        assertFalse(p.isAdded());

        WebEditActivity b = editor(url, "T1003");
        // Pressing back, or tapping img_left, asks for confirmation first. Cancelling keeps the
        // editor open and confirming finishes it.
        b.onBackPressed();
        b.confirmDialog.dialog.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(b.isFinishing());
        b.findViewById(R.id.img_left).performClick();
        b.confirmDialog.dialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void pageSaveAndChooserGoThroughTheBridge() throws Exception {
        UserInfoBean user = login("pv7");
        WebEditActivity a = editor(server.baseUrl() + "/h5/editor.html", null);
        ShadowWebView web = shadowOf(a.webView);

        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ContentResolver resolver = PicApplication.instance.getContentResolver();
        // Writes to MediaStore entry 1 are captured in memory, so the gallery copy can be compared
        // with the served image.
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        ((ImageDownloader) web.getJavascriptInterface("android")).getPic_iOS(server.baseUrl() + "/img/green.png");
        Intent share = next(a, ShareActivity.class);
        assertEquals("图片已成功保存到/DCIM", ShadowToast.getTextOfLatestToast());
        File saved = new File(share.getBundleExtra("bundle").getString("file_str"));
        assertTrue(saved.getPath().matches(a.getExternalFilesDir("DCIM") + "/PicPost" + user.getId() + "\\d{13}\\.png"));
        assertArrayEquals(get("/img/green.png"), Files.readAllBytes(saved.toPath()));
        assertArrayEquals(get("/img/green.png"), gallery.toByteArray());

        // A download cut off mid-stream, then a gallery that refuses the copy: each says it failed
        // and opens no share page.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[1024]);
                    // The chunk header announces 0x64 (100) bytes but only 10 are sent before the
                    // socket closes, so the download ends early with an error.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n64\r\n0123456789".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            ((ImageDownloader) web.getJavascriptInterface("android")).getPic_iOS("http://127.0.0.1:" + cut.getLocalPort() + "/cut.png");
            // ImageDownloader.imageUrl is null once the download has finished.
            waitFor(() -> ImageDownloader.imageUrl == null);
        }
        assertEquals("图片保存失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Gallery entry 2 throws on every write, so the download succeeds but the copy fails. That
        // also gives the failure toast and starts no share screen.
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("gallery full");
            }
        });
        ((ImageDownloader) web.getJavascriptInterface("android")).getPic_iOS(server.baseUrl() + "/img/red.png");
        waitFor(() -> ImageDownloader.imageUrl == null);
        assertEquals("图片保存失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Uri[][] picked = new Uri[1][];
        ((WebEditChromeClient) web.getWebChromeClient()).onShowFileChooser(a.webView, value -> picked[0] = value, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", chooser.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Arrays.asList(photo), Arrays.asList(picked[0]));
        // Cancelled: the page is told there is no file.
        ((WebEditChromeClient) web.getWebChromeClient()).onShowFileChooser(a.webView, value -> picked[0] = value, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
        // The older chooser call with a document whose file path the providers don't know gets
        // the document's own address.
        Uri[] legacy = new Uri[1];
        ((WebEditChromeClient) web.getWebChromeClient()).openFileChooser(value -> legacy[0] = value);
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/1234-5678%3Aa.jpg");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(document, legacy[0]);
    }

    @Test
    public void pagePayOpensMembershipAndRefreshesTheUser() throws Exception {
        // The main screen sits on the "me" tab, so its VIP status text can show the refreshed
        // user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_me);
        UserInfoBean user = login("pv9");
        WebEditActivity a = editor(server.baseUrl() + "/h5/editor.html", null);
        // The server makes the user a member before the page calls appPay_iOS. The bridge opens
        // OpenVipActivity, and the refreshed is_vip 2 reaches memory, the stored user and the me
        // fragment's status text.
        server.setVip(user.getId(), 22);
        ((ImageDownloader) shadowOf(a.webView).getJavascriptInterface("android")).appPay_iOS("");
        next(a, OpenVipActivity.class);
        waitFor(() -> PicApplication.instance.userInfo.getIs_vip() == 2);
        assertEquals(2, PicApplication.dbSession.loadAll(UserInfoBean.class).get(0).getIs_vip());
        assertEquals(main.getString(R.string.fragment_me_vip_status_open), main.meFragment.vipStatusText.getText().toString());
    }
}
