/*
 * Checks Analytics.bindLifecycle on a real SettingActivity. Values and errors produced on an io
 * thread must reach the subscriber on the main thread. A subscription still open when the activity
 * is destroyed must be dropped. Each callback records its value together with whether it ran on
 * the test's own thread, which Robolectric runs as the main thread.
 */
package com.lb.poster.app;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.lb.poster.ui.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.util.Analytics;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lifecycle binding every screen's requests go through (Analytics.bindLifecycle). */
@RunWith(RobolectricTestRunner.class)
public class LifecycleObservableTest {

    @Test
    public void deliversOnTheMainThreadAndDisposesWhenTheOwnerIsDestroyed() throws Exception {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        List<Object> seen = new ArrayList<>();
        Thread main = Thread.currentThread();
        // seen gets "atrue" only if delivery happened on the main thread. An unexpected error
        // would add the Throwable itself.
        Observable.just("a").subscribeOn(Schedulers.io())
                .to(Analytics.<String>bindLifecycle(c.get()))
                .subscribe(s -> seen.add(s + (Thread.currentThread() == main)), seen::add);
        Observable.<String>error(new RuntimeException("x")).subscribeOn(Schedulers.io())
                .to(Analytics.<String>bindLifecycle(c.get()))
                .subscribe(seen::add, e -> seen.add(e.getMessage() + (Thread.currentThread() == main)));
        // Allows up to 100 rounds of 20 ms. The io thread posts to the main looper, and the looper
        // only runs when idled here.
        for (int i = 0; i < 100 && seen.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(seen.toString(), seen.containsAll(List.of("atrue", "xtrue")));

        PublishSubject<String> open = PublishSubject.create();
        open.to(Analytics.<String>bindLifecycle(c.get())).subscribe(seen::add, seen::add);
        // The subject has an observer while the activity lives and loses it on destroy. This shows
        // the subscription is disposed, not just filtered.
        assertTrue(open.hasObservers());
        c.destroy();
        assertEquals(Lifecycle.State.DESTROYED, c.get().getLifecycle().getCurrentState());
        assertFalse(open.hasObservers());
        // A value pushed after destroy must not reach seen, even once the looper has run.
        open.onNext("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(seen.contains("late"));
    }
}
