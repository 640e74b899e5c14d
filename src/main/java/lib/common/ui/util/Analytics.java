package lib.common.ui.util;

/**
 * Size helper of the crop frame view; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static int dpToPx(int dp) {
        return app.util.Analytics.dp2px(dp);
    }
}
