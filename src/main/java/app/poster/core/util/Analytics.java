package app.poster.core.util;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the topic list and membership screens; hands on to app.util.Analytics.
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

    public static void onRefresh(Context context) {
        app.util.Analytics.onRefresh(context);
    }

    public static boolean isWeixinInstalled(Context context) {
        return app.util.Analytics.isWeChatInstalled(context);
    }

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void logUserEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void reportPay(Object owner, String contentType, String contentName, String orderId,
                                 boolean success, String channel, float amount, String currency) {
        app.util.Analytics.reportPay(owner, contentType, contentName, orderId, success, channel, amount, currency);
    }
}
