/*
 * Drives the feedback screen under Robolectric against the test server from BackendTest. It covers
 * expanding and collapsing the help list, the service text, the type tabs, the ten-character rule
 * that gates and restyles the submit button, the contact choice, the posted form, failure handling
 * and keyboard dismissal. Each test builds a fresh FeedbackActivity through open() and reads its
 * fields directly. Tests that change the static Analytics.baseUrl or subscribe to the default
 * EventBus undo that in a finally block, so later tests see the normal server and no stray
 * subscriber.
 */
package com.lb.poster.ui.feedback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.feedbackRv.FirstNode;
import com.lb.poster.bean.feedbackRv.SecondNode;
import com.lb.poster.ui.activity.feedback.FeedbackActivity;
import com.lb.poster.ui.openvip.OpenVipActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackActivityTest extends BackendTest {

    /**
     * Sources of the MainEventBean events seen while this test is registered on the default
     * EventBus, in posting order.
     */
    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onMain(MainEventBean e) {
        events.add(e.getFrom());
    }

    static FeedbackActivity open() {
        // setup() takes the activity through create, start and resume, so its views and initial
        // requests are in place when the test gets it.
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    static String title(FeedbackActivity a, int position) {
        // Rows of the node adapter are either FirstNode headers or SecondNode answers; a row of
        // any other type would fail the cast.
        Object node = a.nodeAdapter.getData().get(position);
        return node instanceof FirstNode ? ((FirstNode) node).getTitle() : ((SecondNode) node).getTitle();
    }

    static void tapRow(FeedbackActivity a, int position) {
        // The first idle lets pending layout run, since findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out yet.
        idleFor(100);
        a.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle lets the expand or collapse caused by the click settle before the caller
        // reads the adapter.
        idleFor(300);
    }

    @Test
    public void helpQuestionsOpenAndCloseAndServiceTextLoads() {
        FeedbackActivity a = open();
        // The five help rows and the service info load separately, so the wait covers both.
        waitFor(() -> a.nodeAdapter.getData().size() == 5 && a.customerServiceBean != null);
        assertEquals("如何制作海报？", title(a, 0));
        assertEquals("选择模板，点击编辑，修改文字和图片即可。", title(a, 1));
        assertEquals("会员有什么权益？", title(a, 4));
        // Tapping the header at 4 expands it so its answer appears at 5, and tapping header 0 then
        // collapses the answer under it, so the count goes 5, 6, 5.
        tapRow(a, 4);
        assertEquals("会员可无水印下载全部模板。", title(a, 5));
        tapRow(a, 0);
        assertEquals(5, a.nodeAdapter.getData().size());
        assertEquals("客服微信：poster_kf01", a.wechatText.getText().toString());
        assertEquals("工作日 9:00-18:00 在线", a.contentText.getText().toString());
    }

    @Test
    public void tabsSwitchTypeAndSubmitFollowsTypedLength() {
        FeedbackActivity a = open();
        a.secondTab.performClick();
        assertEquals("优化建议", a.feedbackType);
        assertEquals(a.getColor(R.color.default_bg), a.secondTab.getCurrentTextColor());
        assertEquals(a.getColor(R.color.default_text), a.firstTab.getCurrentTextColor());
        a.thirdTab.performClick();
        assertEquals("其他", a.feedbackType);
        a.firstTab.performClick();
        assertEquals("功能问题", a.feedbackType);
        // Nine characters leave textLengthState at 0 and ten move it to 1, so the threshold is ten
        // or more.
        a.contentEdit.setText("123456789");
        assertEquals(0, a.textLengthState);
        a.contentEdit.setText("1234567890");
        assertEquals(1, a.textLengthState);
        assertEquals(R.drawable.bg_blue_gray, shadowOf(a.submitButton.getBackground()).getCreatedFromResId());
        // Going back to five characters swaps the background again, so the style follows every
        // text change.
        a.contentEdit.setText("12345");
        assertEquals(R.drawable.bg_blue_gray_choose, shadowOf(a.submitButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void submitSendsTenCharactersOrMoreAndGoesHome() throws Exception {
        OpenVipActivityTest.login("feedback");
        FeedbackActivity a = open();
        // With eight characters the submit is refused with a toast before any request is made.
        a.contentEdit.setText("太短了不够十个字");
        a.submitButton.performClick();
        assertEquals("请填写10字及以上的说明", ShadowToast.getTextOfLatestToast());
        // The idle gives a request, if one had been sent, time to reach the server before the
        // empty check.
        idleFor(500);
        assertTrue(server.feedback().isEmpty());

        a.contactEdit.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The item at index 2 of the contact dialog sets contactType 3, which sends the number in
        // the phone field and leaves qq empty.
        shadowOf(list).performItemClick(2);
        assertEquals(3, a.contactType);
        a.contactEdit.setText("13800000000");
        a.secondTab.performClick();
        a.contentEdit.setText("模板的文字无法修改，请帮忙看看");
        a.submitButton.performClick();
        // Success shows up as formLayout becoming visible while the input scroll view turns
        // invisible.
        waitFor(() -> a.formLayout.getVisibility() == View.VISIBLE);
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("优化建议", sent.get("type"));
        assertEquals("模板的文字无法修改，请帮忙看看", sent.get("context"));
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("", sent.get("qq"));
        assertEquals(View.INVISIBLE, a.scrollView.getVisibility());

        // The test subscribes only around the home tap, so events holds just that tap's event; the
        // finally unregisters even if the click throws, because the default bus outlives this
        // test.
        EventBus.getDefault().register(this);
        try {
            a.homeButton.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("event_bus_str_app_main_tab_home", events.get(0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedSubmitShowsSubmitFail() throws Exception {
        OpenVipActivityTest.login("feedback-fail");
        // The base URL is static and shared by all tests, so it is saved here and restored in the
        // finally.
        String base = app.util.Analytics.baseUrl;
        FeedbackActivity a = open();
        // It is switched only after open(), so the screen's own loading succeeds and only the
        // submit goes to an address where nothing listens.
        app.util.Analytics.baseUrl = "http://127.0.0.1:1";
        try {
            a.contentEdit.setText("模板的文字无法修改，请帮忙看看");
            a.submitButton.performClick();
            waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, a.scrollView.getVisibility());
        } finally {
            app.util.Analytics.baseUrl = base;
        }
    }

    @Test
    public void keyboardHidesWhenTappingOutsideTheFields() {
        FeedbackActivity a = open();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        a.contentEdit.requestFocus();
        // The shadow's current focus is set so that getCurrentFocus() reports the edit field
        // during the touch handling below.
        shadowOf(a).setCurrentFocus(a.contentEdit);
        imm.showSoftInput(a.contentEdit, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        int[] at = new int[2];
        a.contentEdit.getLocationInWindow(at);
        // A down event 5 px inside the field's top-left corner keeps the keyboard up; the next
        // one, 5 px above the field's top edge, falls outside it and hides the keyboard.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] - 5, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
