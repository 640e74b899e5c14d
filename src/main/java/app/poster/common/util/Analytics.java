package app.poster.common.util;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the favourites and video link screens; hands on to app.util.Analytics.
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

    public static void reportRefresh(Context context) {
        app.util.Analytics.onRefresh(context);
    }
}
