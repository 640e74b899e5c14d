/*
 * Robolectric tests for the membership purchase screen, run against the test backend. Each test
 * logs a user in through the server's login route and opens the screen at a chosen clock hour. It
 * then checks prices, promo visibility, plan and pay-type selection, the H5 pay page and how its
 * URLs are handled, the order check on returning from payment, and the customer-service dialog.
 * The static day counter is shared by every test. reset() turns debug off and re-runs initSdks
 * before each test. The get and data helpers read server responses directly, so tests can confirm
 * server-side state such as is_vip.
 */
package com.lb.poster.ui.openvip;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.openVip.OrderResultActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import app.util.Analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OpenVipActivityTest extends BackendTest {

    /**
     * Day-of-month counter shared by all tests in the class. open() pre-increments it, so the
     * first call gets day 1 and no two calls get the same day. Calendar is lenient by default, so
     * a count past the month's end rolls into the next month instead of failing.
     */
    static int day;

    /**
     * Runs before every test, so a debugEnabled left true by payOpensLoginOrLoadsTheH5PayPage does
     * not carry over into the next test.
     */
    @Before
    public void reset() {
        PicApplication.debugEnabled = false;
        PicApplication.instance.initSdks();
    }

    /**
     * Returns the whole body as one string, because the "\\A" delimiter makes Scanner yield
     * everything as a single token. A path starting with "http", such as a WebView's last loaded
     * URL, is used as given. Any other path is resolved against the test server's base URL. An
     * empty body makes next() throw NoSuchElementException.
     */
    static String get(String path) throws Exception {
        return new Scanner(new URL(path.startsWith("http") ? path : server.baseUrl() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static JsonObject data(String path) throws Exception {
        // Parses the body as a JSON object and returns only its "data" member, which is where the
        // server puts fields such as is_vip.
        return JsonParser.parseString(get(path)).getAsJsonObject().getAsJsonObject("data");
    }

    /** A user from the server's WeChat login route, held as the app holds it. */
    public static UserInfoBean login(String code) throws Exception {
        UserInfoBean user = serverUser(code);
        // The user is only placed on the application object. Unlike the login helper in
        // PosterPreviewTest, nothing is written to the database and debugEnabled is left as it is.
        PicApplication.instance.userInfo = user;
        return user;
    }

    /** Opens the screen at a local hour (a new day each time), prices loaded. */
    static ActivityController<OpenVipActivity> open(int hour) {
        Calendar c = Calendar.getInstance();
        // The minute is fixed at 30, so every hour is tested at its middle. For example, open(11)
        // gives 11:30 and open(12) gives 12:30, which places the promo window's edges between
        // those two times.
        c.set(2030, Calendar.JANUARY, ++day, hour, 30, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        // setup() drives the activity through create, start and resume before the prices arrive.
        ActivityController<OpenVipActivity> controller = Robolectric.buildActivity(OpenVipActivity.class).setup();
        // memberPrice is filled in asynchronously. Waiting for it keeps the assertions from
        // reading the layouts before the price data has been applied.
        waitFor(() -> controller.get().memberPrice != null);
        return controller;
    }

    static boolean promo(OpenVipActivity a) {
        // isShown() also needs every ancestor to be visible, so this demands that the promo layout
        // and tip are really on screen, the normal layout is hidden, and plan 33 is the selected
        // plan.
        return a.promoPriceLayout.isShown() && !a.normalPriceLayout.isShown() && a.promoTipLayout.isShown() && a.vipId == 33;
    }

    @Test
    public void loadsPricesHeaderAndAgreementLinks() throws Exception {
        UserInfoBean user = login("vip-prices");
        OpenVipActivity a = open(8).get();
        assertEquals("199.0", a.lifePriceText.getText().toString());
        assertEquals("4.1元/月", a.annualAverPriceText.getText().toString());
        assertTrue(promo(a));
        assertEquals("9.0", a.payMoneyText.getText().toString());
        assertEquals(user.nickname, a.nicknameText.getText().toString());
        assertEquals("ID:" + user.id, a.idText.getText().toString());

        // The agreement text carries two clickable spans in this order: the first opens
        // SettingNextActivity and the second opens NewsActivity.
        Spanned text = (Spanned) a.agreementText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(a.agreementText);
        // getNextStartedActivity() removes the intent it returns. Reading it right after each
        // click pairs each span with the screen that span started.
        Intent first = shadowOf(a).getNextStartedActivity();
        links[1].onClick(a.agreementText);
        Intent second = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingNextActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(NewsActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("隐私政策", second.getBundleExtra("bundle").getString("to_title_txt"));
    }

    @Test
    public void promoOnlyInsideItsHourWindowAndNeverForVip() throws Exception {
        UserInfoBean user = login("vip-window");
        // Opens at 7:30 and 11:30 show the promo, while 12:30 does not. At 6:30 the default plan
        // 22 is selected instead of 33.
        assertTrue(promo(open(7).get()));
        assertTrue(promo(open(11).get()));
        assertFalse(promo(open(12).get()));
        assertEquals(22, open(6).get().vipId);
        // With no user, the promo is still offered.
        PicApplication.instance.userInfo = null;
        assertTrue(promo(open(8).get()));
        // Once the server makes this user a member and the user is fetched again, the promo is no
        // longer shown even inside the window.
        server.setVip(user.id, 23);
        login("vip-window");
        assertFalse(promo(open(8).get()));
    }

    @Test
    public void choosingPlanAndPayTypeMarksThem() throws Exception {
        login("vip-choose");
        OpenVipActivity a = open(15).get();
        // Picking the quarterly card selects plan 23 at 29.0. Its tag gets the checked background
        // and the annual tag falls back to unchecked.
        a.quarterlyLayout.performClick();
        assertEquals(23, a.vipId);
        assertEquals("29.0", a.payMoneyText.getText().toString());
        assertEquals(R.drawable.beauty_shape_open_vip_card_check, shadowOf(a.quarterlyTag.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.beauty_shape_open_vip_card_uncheck, shadowOf(a.annualTag.getBackground()).getCreatedFromResId());
        a.alipayPayLayout.performClick();
        assertEquals("alipay", a.payType);
        assertEquals(R.mipmap.beauty_ic_open_vip_pay_checked, shadowOf(a.alipayCheckImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.beauty_ic_open_vip_pay_uncheck, shadowOf(a.weixinCheckImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void payOpensLoginOrLoadsTheH5PayPage() throws Exception {
        // A screen opened with no login in this test sends the pay tap to LoginActivity.
        OpenVipActivity guest = open(15).get();
        guest.payButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        UserInfoBean user = login("vip-pay");
        // With debugEnabled on, even a logged-in user is sent to LoginActivity. The flag is
        // switched off again before the next tap so that tap reaches payment.
        PicApplication.debugEnabled = true;
        OpenVipActivity a = open(15).get();
        a.payButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        PicApplication.debugEnabled = false;

        a.payButton.performClick();
        // The order id is "PicPost", then the user id, then 13 digits, then 4 lowercase letters or
        // digits. For user id 7 it would be "PicPost7" followed by those 17 characters. The id is
        // passed as the assertion message so a mismatch shows the value.
        assertTrue(a.orderId, a.orderId.matches("PicPost" + user.id + "\\d{13}[a-z0-9]{4}"));
        ShadowWebView web = shadowOf(a.webView);
        // At 15:30 no promo applies, so the defaults are WeChat (pay_type=1) and plan 22. The URL
        // also carries the user's token and the new order id.
        assertEquals(Analytics.baseUrl + "/api/v4/pay/h5_pay?pay_from=1&pay_type=1&vip_id=22&token=" + user.token
                + "&outTradeNo=" + a.orderId, web.getLastLoadedUrl());
        // Fetching the page through the server confirms that the order exists and is shown as
        // awaiting payment.
        assertTrue(get(web.getLastLoadedUrl()).contains("待支付"));

        // No Alipay here: refused; once installed, the page loads.
        a.alipayPayLayout.performClick();
        // payPending is cleared so the click counts as a fresh attempt. After the refusal it is
        // still false.
        a.payPending = false;
        a.payButton.performClick();
        assertEquals("您还没有安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(a.payPending);
        // Registering a package under the Alipay package name is enough to pass the installed
        // check. The next tap then loads the page with pay_type=2.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(a.getPackageManager()).installPackage(alipay);
        a.payButton.performClick();
        assertTrue(web.getLastLoadedUrl().contains("pay_type=2&vip_id=22"));

        // App links go to the system; other pages load with the referer. Each is handled once:
        // the WebView is told not to load it again.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "weixin://wap/pay?prepayid=1"));
        // The weixin: link is handed on as the data of a started intent.
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "alipays://platformapi/startApp"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "https://wx.tenpay.com/pay"));
        // The https payment page is loaded in the WebView with a Referer header set.
        assertEquals("https://wx.tenpay.com/pay", web.getLastLoadedUrl());
        assertEquals("http://www.posterapp.example", web.getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, server.baseUrl() + "/next"));
        assertEquals(server.baseUrl() + "/next", web.getLastLoadedUrl());
        // On 4.4.3 and 4.4.4 a script page redirects to the payment URL itself.
        String release = Build.VERSION.RELEASE;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "4.4.4");
        try {
            web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "https://wx.tenpay.com/pay?id=2");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
        // On 4.4.4 the URL is wrapped in a script page loaded through loadDataWithBaseURL instead
        // of being loaded directly.
        assertEquals("<script>window.location.href=\"https://wx.tenpay.com/pay?id=2\";</script>", web.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backWithPaymentPendingQueriesUnpaidOrderAndOpensResult() throws Exception {
        UserInfoBean user = login("vip-back");
        ActivityController<OpenVipActivity> c = open(15);
        OpenVipActivity a = c.get();
        // The pay tap creates the order. Fetching its page, as the WebView would, registers it
        // with the server as awaiting payment.
        a.payButton.performClick();
        get(shadowOf(a.webView).getLastLoadedUrl());
        // Stopping and then restarting the activity stands in for the user returning from the
        // payment app. With a payment pending, this triggers the order check.
        c.pause().stop().restart().start().resume();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        // The unpaid order leads to OrderResultActivity, which receives the order id and the
        // amount 49.0 in its bundle. payPending is cleared, and the server still reports the user
        // as not a member.
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(a.orderId, result.getBundleExtra("bundle").getString("order"));
        assertEquals(49.0, result.getBundleExtra("bundle").getDouble("appOpenVipLlBgIdNumMoney"), 0);
        assertFalse(a.payPending);
        assertEquals(0, data("/api/v4/user/info?token=" + user.token).get("is_vip").getAsInt());
    }

    @Test
    public void serviceDialogLoadsItsTextKeepsOnBackAndCloseLeaves() throws Exception {
        OpenVipActivity a = open(15).get();
        // The img_left control opens the customer-service dialog. idleFor(10) lets the fragment
        // transaction run before the dialog is inspected.
        a.findViewById(R.id.img_left).performClick();
        idleFor(10);
        com.lb.poster.dialog.PosterCustomerDialog d = a.customerDialog;
        assertTrue(d.isAdded());
        // The service text arrives asynchronously in kfBean. The views are only checked after it
        // has been set.
        waitFor(() -> d.kfBean != null);
        assertEquals("客服微信：poster_kf01", d.wechatView.getText().toString());
        assertEquals("工作日 9:00-18:00 在线", d.contentView.getText().toString());
        assertEquals("剩余 3 天", d.countdownView.getText().toString());
        // A full back-key press (down, then up) leaves the dialog showing. Only the close button
        // leaves, and it finishes the whole activity.
        d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.getDialog().isShowing());
        d.closeButton.performClick();
        assertTrue(a.isFinishing());
    }
}
