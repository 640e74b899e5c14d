package com.poster.app.util;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the poster preview dialog; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static void onEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    /** Reports where the editor was opened from (1001 lists, 1002 history, 1003 favourites). */
    public static void setEditSource(Object owner, int source) {
        app.util.Analytics.trackEvent(owner, String.valueOf(source), null);
    }
}
