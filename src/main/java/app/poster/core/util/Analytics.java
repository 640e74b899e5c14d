package app.poster.core.util;

import android.content.Context;

/**
 * Helpers of the topic list and membership screens; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static boolean isWeixinInstalled(Context context) {
        return app.util.Analytics.isWeChatInstalled(context);
    }

    public static void logEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    public static void logUserEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
