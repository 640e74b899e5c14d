/*
 * Tests for the order-result screen, which polls the backend for the payment status of an order.
 * result() builds the screen directly from a bundle shaped like the one OpenVipActivity sends:
 * order id, pay type, pay type number and amount 49. pendingOrder() first creates a real order on
 * the test server by paying and fetching the H5 pay page. The tests advance the main looper with
 * idleFor and add short real sleeps so background polls can return. They cover an order that stays
 * unpaid past the countdown, an order paid mid-poll that closes both screens and refreshes the
 * user, and a failing request that shows a network toast.
 */
package com.lb.poster.ui.openvip;

import android.content.Intent;
import android.os.Bundle;

import com.lb.poster.BackendTest;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.openVip.OrderResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.dao.PicDao;
import app.util.Analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderResultActivityTest extends BackendTest {

    static OrderResultActivity result(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order", orderId);
        bundle.putString("payType", "weixin");
        bundle.putInt("payTypeNum", 1);
        bundle.putDouble("appOpenVipLlBgIdNumMoney", 49);
        // The bundle is put under the "bundle" extra, which is the key the screen reads its
        // arguments from.
        Intent intent = new Intent(PicApplication.instance, OrderResultActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(OrderResultActivity.class, intent).setup().get();
    }

    /** Pays, loads the pay page as the WebView would, and opens the result screen. */
    static OrderResultActivity pendingOrder(OpenVipActivity vip) throws Exception {
        vip.payButton.performClick();
        // Fetching the pay page is the step that turns the order id into an order known to the
        // server.
        OpenVipActivityTest.get(shadowOf(vip.webView).getLastLoadedUrl());
        return result(vip.orderId);
    }

    @Test
    public void unpaidOrderKeepsPollingAndNothingChanges() throws Exception {
        UserInfoBean user = OpenVipActivityTest.login("result-unpaid");
        PicApplication.debugEnabled = false;
        PicApplication.instance.initSdks();
        OpenVipActivity vip = OpenVipActivityTest.open(15).get();
        OrderResultActivity r = pendingOrder(vip);
        // 31 rounds run, each being one second of looper time, a 100 ms real sleep so the
        // background request can return, and an idle at 0 to run whatever it posted. 31 seconds is
        // enough to run the countdown down to 0.
        for (int i = 0; i < 31; i++) {
            idleFor(1000);
            Thread.sleep(100);
            idleFor(0);
        }
        // When the countdown ends on an unpaid order, the screen keeps showing the confirming
        // text. Neither screen finishes, no toast appears, and the server still reports is_vip 0.
        assertEquals("剩余时间：0S", r.countdownText.getText().toString());
        assertEquals("正在确认支付结果…", r.actionText.getText().toString());
        assertFalse(r.isFinishing());
        assertFalse(vip.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, OpenVipActivityTest.data("/api/v4/user/info?token=" + user.token).get("is_vip").getAsInt());
    }

    @Test
    public void paidOrderRefreshesUserAndClosesBothScreens() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        OpenVipActivityTest.login("result-paid");
        PicApplication.debugEnabled = false;
        PicApplication.instance.initSdks();
        OpenVipActivity vip = OpenVipActivityTest.open(15).get();
        OrderResultActivity r = pendingOrder(vip);
        // Two seconds of polling before payment must leave the result screen open.
        idleFor(2000);
        Thread.sleep(300);
        idleFor(0);
        assertFalse(r.isFinishing());
        // The order is marked paid on the server. The next poll then finishes the result screen
        // and the membership screen, and refreshes the user to is_vip 2 with plan 22.
        server.markPaid(vip.orderId);
        idleFor(2000);
        waitFor(r::isFinishing);
        assertTrue(vip.isFinishing());
        waitFor(() -> PicApplication.instance.userInfo.getIs_vip() == 2);
        assertEquals(22, PicApplication.instance.userInfo.viptype.getId());
    }

    @Test
    public void failedPollShowsNetworkError() throws Exception {
        OpenVipActivityTest.login("result-offline");
        String base = Analytics.baseUrl;
        // The base URL is pointed at DOWN's loopback port, which the test expects to refuse
        // connections, so the poll request fails. It is restored in finally so later tests reach
        // the real server again.
        Analytics.baseUrl = "http://127.0.0.1:1";
        try {
            OrderResultActivity r = result("PicPostnone");
            idleFor(2000);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(r.isFinishing());
        } finally {
            Analytics.baseUrl = base;
        }
    }
}
