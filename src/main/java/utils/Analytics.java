package utils;

/**
 * Helpers of the home lists; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void reportAction(Object owner, int actionId) {
        app.util.Analytics.trackEvent(owner, String.valueOf(actionId), null);
    }
}
