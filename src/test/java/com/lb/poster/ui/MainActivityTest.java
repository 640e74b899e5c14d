/*
 * Robolectric tests of MainActivity, built fresh before each test: the bottom navigation swaps
 * three kept fragments, and EventBus MainEventBean messages switch tabs, fetch a user, or log out.
 * The two timed rules, double back to exit and ClickGuard's tap window, are tested by moving their
 * static last-time values backwards instead of waiting.
 */
package com.lb.poster.ui;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dao.PicDao;
import app.time.LastTimeHolder;
import app.util.Analytics;
import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
    }

    /**
     * The 10 ms idle lets the fragment transaction run before anything checks the fragments.
     */
    private void tap(int navigationItem) {
        a.bottomNavigation.findViewById(navigationItem).performClick();
        idleFor(10);
    }

    /**
     * Expects exactly three fragments. For the target, (false == hidden or not added) means it
     * must be added and showing. Every other fragment must be hidden or not added.
     */
    private void shown(Object fragment) {
        for (int i = 0; i < 3; i++) {
            assertTrue(a.fragments.get(i).isAdded() || a.fragments.get(i) != fragment);
            assertEquals(a.fragments.get(i) != fragment, a.fragments.get(i).isHidden() || !a.fragments.get(i).isAdded());
        }
    }

    /** Lets answers that change nothing arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idleFor(10);
            Thread.sleep(20);
        }
    }

    @Test
    public void tabsKeepTheirFragmentsAndCountIsMade() {
        String sc = Analytics.signParam("active");
        // Waits until the server has counted a request under the key that Analytics.signParam
        // builds for "active".
        waitFor(() -> server.count(sc) > 0);
        shown(a.homeFragment);
        tap(R.id.navigation_me);
        shown(a.meFragment);
        tap(R.id.navigation_social_contact);
        shown(a.socialContactFragment);
        tap(R.id.navigation_home);
        shown(a.homeFragment);
        // All three fragments are still held by the fragment manager after switching, so tabs are
        // hidden and shown rather than replaced.
        for (Object f : a.fragments) assertTrue(a.getSupportFragmentManager().getFragments().contains(f));

        // A tab event must both show the fragment and move the bottom navigation's selection.
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_tab_classification"));
        idleFor(10);
        shown(a.socialContactFragment);
        assertEquals(R.id.navigation_social_contact, a.bottomNavigation.getSelectedItemId());
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_tab_home"));
        idleFor(10);
        shown(a.homeFragment);
    }

    @Test
    public void userInfoEventFillsTheMeTabAndLoginOutResetsIt() throws Exception {
        tap(R.id.navigation_me);
        String loggedOut = a.meFragment.nicknameText.getText().toString();
        // An unknown token must change nothing. settle() gives the rejected answer time to arrive
        // before the checks.
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info", "unknown-token", "hi"));
        settle();
        assertNull(PicApplication.instance.userInfo);
        assertEquals(loggedOut, a.meFragment.nicknameText.getText().toString());
        assertEquals("[]", LaunchActivityTest.storedNicknames());

        UserInfoBean user = LaunchActivityTest.serverUser("main");
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info", user.getToken(), "hi"));
        waitFor(() -> PicApplication.instance.userInfo != null);
        assertEquals(user.getToken(), PicApplication.instance.userInfo.getToken());
        assertEquals(user.getNickname(), a.meFragment.nicknameText.getText().toString());
        assertEquals("ID:" + user.getId(), a.meFragment.idText.getText().toString());
        assertEquals("[" + user.getNickname() + "]", LaunchActivityTest.storedNicknames());
        // The event's third value is shown as a toast once the user is loaded.
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // Logging out is checked with no idling, so the Me tab resets synchronously when the event
        // is posted.
        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_login_out"));
        assertEquals(a.getString(2131755174), a.meFragment.nicknameText.getText().toString());
        assertEquals(a.getString(2131755175), a.meFragment.idText.getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        a.onBackPressed();
        assertEquals(a.getString(R.string.second_click_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        LastTimeHolder.lastTime -= 2100; // the clock the app reads is the real one: 2.1 s pass
        ShadowToast.reset();
        // After 2.1 s the earlier press no longer counts, so this press is treated as a first one
        // again and only toasts. The press after it falls inside the window and finishes the
        // activity.
        a.onBackPressed();
        assertEquals(a.getString(R.string.second_click_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void clickGuardRefusesASecondTapInsideItsWindow() {
        tap(R.id.navigation_me);
        // Clears earlier starts so the checks below see only the Settings taps.
        shadowOf(a).clearNextStartedActivities();
        a.meFragment.settingItem.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 1400 ms after an accepted tap is still inside the guard's window, so no activity starts.
        ClickGuard.lastClickTime -= 1400;
        a.meFragment.settingItem.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Whether or not the refused tap reset the time, at least 1500 ms have now passed since
        // the last stored click, and the tap is accepted.
        ClickGuard.lastClickTime -= 1500;
        a.meFragment.settingItem.performClick();
        assertNotNull(shadowOf(a).getNextStartedActivity());
    }
}
