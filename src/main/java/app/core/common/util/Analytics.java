package app.core.common.util;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the search screen; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static void clearCache(Context context) {
        app.util.Analytics.onRefresh(context);
    }

    public static void hideKeyboard(Activity activity) {
        app.util.Analytics.hideKeyboard(activity);
    }

    public static void trackEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void trackSearch(Object owner, String eventId, String keyword) {
        app.util.Analytics.trackEvent(owner, eventId, keyword);
    }
}
