package com.lb.poster.ui;

import android.content.Intent;

import com.lb.poster.BackendTest;
import com.lb.poster.application.PicApplication;
import com.lb.poster.ui.activity.LaunchActivity;
import com.lb.poster.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends BackendTest {

    @Test
    public void firstLaunchAgreeFetchesGuestAndOpensMain() {
        ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity a = c.get();
        idleFor(100);
        assertTrue(a.protocolDialog.isAdded());
        a.protocolDialog.agreeListener.onClick(null);
        waitFor(() -> PicApplication.instance.userInfo != null);
        idleFor(1100);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(1, a.getSharedPreferences("PIC_DATA", 0).getInt("sure_user_protocol", 0));
    }
}
