package app.base.common.util;

/**
 * Analytics events of the video screens; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void logPageEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
