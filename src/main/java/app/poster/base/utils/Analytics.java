package app.poster.base.utils;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the settings and order result screens; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static String toJson(Object object) {
        return app.util.Analytics.toJson(object);
    }

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void reportEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void reportPurchase(Object owner, String contentType, String contentName, String orderId,
                                      boolean success, String channel, float amount, String currency) {
        app.util.Analytics.reportPay(owner, contentType, contentName, orderId, success, channel, amount, currency);
    }
}
