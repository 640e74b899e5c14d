package app.feature.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Helpers of the feedback screen; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static void showKeyboard(Activity activity, View view) {
        app.util.Analytics.showKeyboard(view);
    }
}
