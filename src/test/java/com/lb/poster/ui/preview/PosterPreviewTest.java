package com.lb.poster.ui.preview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.UserBean;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.share.ShareActivity;
import com.lb.poster.ui.activity.starHome.StarHomeActivity;
import com.lb.poster.ui.activity.webEdit.WebEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.dao.DaoSessionCache;
import common.ui.view.click.ClickGuard;
import app.dao.PicDao;
import app.dialog.PosterPreviewDialog;
import app.util.Analytics;
import app.webedit.image.ImageDownloader;
import app.webedit.image.WebEditChromeClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PosterPreviewTest extends BackendTest {

    public static final String DOWN = "http://127.0.0.1:1";

    public static byte[] get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Signs a user in through the server's login route and holds it as the app does after login. */
    public static UserInfoBean login(String code) throws Exception {
        String json = new String(get("/api/v4/login/wxopenid?app=app1&code=" + code), StandardCharsets.UTF_8);
        UserBean.DataBean d = Analytics.fromJson(json, UserBean.class).getData();
        UserInfoBean user = new UserInfoBean(d.id, d.id, d.code, d.nickname, d.avater, d.wx_unionid, d.is_vip,
                d.vip_etime, d.status, d.token, new UserInfoBean.ViptypeBean());
        PicApplication.instance.userInfo = user;
        PicApplication.debugEnabled = false;
        PicDao.insertOrReplaceUserInfo(user);
        return user;
    }

    /** Lays the list out and returns the row's view. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap after the app's repeated-tap guard has passed. */
    public static void tap(View v) {
        ClickGuard.lastClickTime = 0;
        assertTrue(v.performClick());
    }

    /** Waits until the image view shows the served picture (not its placeholder). */
    public static void waitForImage(ImageView view, byte[] png) {
        int pixel = BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(1, 1);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == pixel);
    }

    static StarBean star(int id, boolean inDatabase) {
        StarBean s = new StarBean(id, id, "T" + id, server.baseUrl() + "/img/red.png", 720, 1280);
        if (inDatabase) PicApplication.dbSession.insertOrReplace(s);
        PicApplication.instance.stars.add(s);
        return s;
    }

    static StarHomeActivity starHome() {
        StarHomeActivity a = Robolectric.buildActivity(StarHomeActivity.class).setup().get();
        idleFor(100);
        return a;
    }

    static PosterPreviewDialog openFirst(StarHomeActivity a) {
        tap(row(a.recyclerView, 0));
        assertTrue(a.dialog.isShowing());
        return a.dialog;
    }

    static Intent next(Activity a, Class<?> screen) {
        waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(a).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int storedStars() {
        return PicApplication.dbSession.loadAll(StarBean.class).size();
    }

    @Before
    public void before() {
        reset();
    }

    public static void reset() {
        PicDao.session = null;
        DaoSessionCache.session = null;
        Analytics.baseUrl = server.baseUrl();
        ImageDownloader.imageUrl = null;
    }

    @Test
    public void previewShowsServedImageTitleAndStar() throws Exception {
        login("pv1");
        star(1003, true);
        PosterPreviewDialog d = openFirst(starHome());
        waitForImage(d.posterImage, get("/img/red.png"));
        assertEquals("T1003", d.nameView.getText().toString());
        assertEquals(d.getContext().getString(R.string.home_star_btn), d.editButton.getText().toString());
        assertEquals(View.VISIBLE, d.starButton.getVisibility());
        assertTrue(d.starButton.isSelected());
        assertEquals(View.GONE, d.saveButton.getVisibility());
    }

    @Test
    public void starToggleIsWrittenOnCloseAndStarHomeRefreshes() throws Exception {
        login("pv2");
        star(1003, true);
        StarHomeActivity a = starHome();
        PosterPreviewDialog d = openFirst(a);
        tap(d.starButton);
        assertFalse(d.starButton.isSelected());
        assertEquals(1, storedStars());
        tap(d.closeButton);
        assertEquals(0, storedStars());
        assertTrue(PicApplication.instance.stars.isEmpty());
        assertEquals(View.VISIBLE, a.emptyImage.getVisibility());

        StarHomeActivity.showDialog(a, server.baseUrl() + "/img/blue.png", 720, 1280, 1005, "编辑", "T1005");
        tap(a.dialog.starButton);
        assertTrue(a.dialog.starButton.isSelected());
        a.dialog.dismiss();
        assertEquals(1005, PicApplication.dbSession.loadAll(StarBean.class).get(0).getStarCodeId());
        assertEquals(1, PicApplication.instance.stars.size());
    }

    @Test
    public void starToggledTwiceWritesNothing() throws Exception {
        login("pv3");
        star(1003, false);
        PosterPreviewDialog d = openFirst(starHome());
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
        assertEquals(2, ((StaggeredGridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, a.emptyImage.getVisibility());
        assertEquals("T1005", ((android.widget.TextView) row(a.recyclerView, 1).findViewById(R.id.tvPosterTitle)).getText().toString());
        openFirst(a).dismiss();
        a.findViewById(R.id.img_right).performClick();
        assertEquals(0, storedStars());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.emptyImage.getVisibility());
        a.findViewById(R.id.img_right).performClick();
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
        String designs = new String(get("/api/v4/design/mydesign?page=1&token=" + user.getToken()), StandardCharsets.UTF_8);
        int id = Analytics.fromJson(designs, com.lb.poster.bean.noRxResponse.HistoryBean.class).getData().getData().get(0).id;
        assertEquals(server.baseUrl() + "/h5/editor.html?token=" + user.getToken() + "&template_id=" + id + "&from=android",
                intent.getBundleExtra("bundle").getString("url"));
        assertEquals("T1003", intent.getBundleExtra("bundle").getString("bundle_web_top_txt_str"));
        assertFalse(d.isShowing());
    }

    @Test
    public void editWithStaleTokenDropsUserAndOpensLogin() throws Exception {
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
        Analytics.baseUrl = DOWN;
        tap(d.editButton);
        waitFor(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.loadingDialog.dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        PicApplication.instance.userInfo = null;
        tap(d.editButton);
        next(a, LoginActivity.class);
    }

    @Test
    public void webEditorAsksPermissionLoadsPageAndConfirmsLeaving() {
        Intent intent = new Intent(PicApplication.instance, WebEditActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", server.baseUrl() + "/h5/editor.html?template_id=1");
        bundle.putString("bundle_web_top_txt_str", "T1003");
        intent.putExtra("bundle", bundle);
        WebEditActivity a = Robolectric.buildActivity(WebEditActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(a.webView);
        assertEquals(server.baseUrl() + "/h5/editor.html?template_id=1", web.getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("android") instanceof ImageDownloader);
        assertEquals("T1003", a.titleTextView.getText().toString());

        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idleFor(100);
        assertTrue(a.permissionsDialog.isAdded());
        android.widget.TextView toSettings = a.permissionsDialog.cancelButton;
        assertEquals(a.getString(R.string.permission_go_setting), toSettings.getText().toString());
        toSettings.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.permissionsDialog.settingsButton.performClick();
        assertTrue(a.isFinishing());
        a.permissionsDialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(100);
        assertFalse(a.permissionsDialog.isAdded());

        WebEditActivity b = Robolectric.buildActivity(WebEditActivity.class, intent).setup().get();
        b.onBackPressed();
        b.loadingDialog2.dialog.findViewById(R.id.confirm_cancel).performClick();
        assertFalse(b.isFinishing());
        b.findViewById(R.id.img_left).performClick();
        b.loadingDialog2.dialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void pageSaveAndChooserGoThroughTheBridge() throws Exception {
        UserInfoBean user = login("pv7");
        Intent intent = new Intent(PicApplication.instance, WebEditActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", server.baseUrl() + "/h5/editor.html");
        intent.putExtra("bundle", bundle);
        WebEditActivity a = Robolectric.buildActivity(WebEditActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(a.webView);

        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ContentResolver resolver = PicApplication.instance.getContentResolver();
        shadowOf(resolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        ((ImageDownloader) web.getJavascriptInterface("android")).getPic_iOS(server.baseUrl() + "/img/green.png");
        Intent share = next(a, ShareActivity.class);
        assertEquals("图片已成功保存到/DCIM", ShadowToast.getTextOfLatestToast());
        File saved = new File(share.getBundleExtra("bundle").getString("file_str"));
        assertEquals(a.getExternalFilesDir("DCIM"), saved.getParentFile());
        assertTrue(saved.getName().startsWith("PicPost" + user.getId()));
        assertArrayEquals(get("/img/green.png"), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(saved.getName(), insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(get("/img/green.png"), gallery.toByteArray());

        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> page = value -> picked[0] = value;
        assertTrue(((WebEditChromeClient) web.getWebChromeClient()).onShowFileChooser(a.webView, page, null));
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("image/*", chooser.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Arrays.asList(photo), Arrays.asList(picked[0]));
    }
}
