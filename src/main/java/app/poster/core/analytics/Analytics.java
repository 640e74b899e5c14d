package app.poster.core.analytics;

/**
 * Analytics events of the search lists; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
