package app.feature.common.util;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the feedback screen; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static void hideKeyboard(Activity activity) {
        app.util.Analytics.hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity, View view) {
        app.util.Analytics.showKeyboard(view);
    }
}
