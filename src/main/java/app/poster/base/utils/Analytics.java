package app.poster.base.utils;

/**
 * Helpers of the settings and order result screens; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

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
