package app.poster.common.util;

import android.content.Context;

/**
 * Helpers of the home tab; hands on to app.util.Analytics.
 */
public class TransFormUtils extends app.util.Analytics {

    public static void eum(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }

    /** Reports the opening of a tool screen under its numeric event id. */
    public static void startScreen(Object owner, int screenId) {
        app.util.Analytics.trackEvent(owner, String.valueOf(screenId), null);
    }

    public static void onPullRefresh(Context context) {
        app.util.Analytics.onRefresh(context);
    }
}
