package app.poster.common.stats;

/**
 * Analytics events of the editor's downloads; hands on to app.util.Analytics.
 */
public class Analytics {

    public static void trackEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void trackPageEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
