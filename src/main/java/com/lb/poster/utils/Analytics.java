package com.lb.poster.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.rx.LifecycleConverter;

/**
 * Helpers of the launch screen; hands on to app.util.Analytics.
 */
public class Analytics {

    public static <T> LifecycleConverter<T> lifecycleTransformer(LifecycleOwner owner) {
        return app.util.Analytics.lifecycleTransformer(owner);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }

    public static String toJson(Object object) {
        return app.util.Analytics.toJson(object);
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        return app.util.Analytics.getPreference(context, key, defaultValue);
    }
}
