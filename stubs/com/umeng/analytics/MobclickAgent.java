/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics, an analytics service, not served):
 * nothing is sent anywhere; the last 1000 events are kept in memory, in order, as "name" or
 * "name: label", page resumes and pauses as "onResume: <class>" and "onPause: <class>".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {

    private static final int KEPT = 1000;
    private static final List<String> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        record("onResume: " + name(context));
    }

    public static void onPause(Context context) {
        record("onPause: " + name(context));
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + ": " + label);
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            if (EVENTS.size() == KEPT) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    }

    /** The last events recorded (up to 1000), oldest first. */
    public static List<String> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
