/*
 * Returns the package name that the given Context reports for this app.
 */
package app.util;

import android.content.Context;

/**
 * Facts about this app.
 */
public class AppInfoUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
