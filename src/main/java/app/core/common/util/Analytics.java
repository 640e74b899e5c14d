package app.core.common.util;

import android.content.Context;

/**
 * Helpers of the search screen; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void clearCache(Context context) {
        app.util.Analytics.onRefresh(context);
    }

    public static void trackSearch(Object owner, String eventId, String keyword) {
        app.util.Analytics.trackEvent(owner, eventId, keyword);
    }
}
