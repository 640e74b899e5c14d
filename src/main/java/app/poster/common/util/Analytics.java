package app.poster.common.util;

import android.content.Context;

/**
 * Helpers of the favourites and video link screens; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void reportRefresh(Context context) {
        app.util.Analytics.onRefresh(context);
    }
}
