package app;

import android.util.Log;

/**
 * Log helper: the stack trace of an error as text.
 */
public class Analytics {

    public static String getStackTraceString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
