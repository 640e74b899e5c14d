package app.poster.common.stats;

/**
 * Analytics events of the editor's downloads; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void trackPageEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
