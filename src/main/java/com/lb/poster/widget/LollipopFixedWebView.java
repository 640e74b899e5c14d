/*
 * Every constructor passes its context through fixedContext before WebView sees it. The workaround
 * therefore applies however the view is created, from code or from XML.
 */
package com.lb.poster.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can be inflated on Android 5.0 / 5.1: there the WebView cannot load its own
 * resources from an AppCompat context whose configuration was overridden, so it gets a context
 * with a fresh configuration instead.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(fixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixedContext(context), attrs, defStyleAttr);
    }

    public static Context fixedContext(Context context) {
        // The check covers API 21 and 22 only. There a new, empty Configuration gives a context
        // without the wrapped one's overrides. All other versions get the context unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
