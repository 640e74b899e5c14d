package app.logging.core;

import android.util.Log;

/**
 * Error log.
 */
public class LogUtil {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
