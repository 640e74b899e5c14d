package app.helper;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the history and favourites lists; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static void onEvent(Object owner, String eventId, String label) {
        app.util.Analytics.trackEvent(owner, eventId, label);
    }
}
