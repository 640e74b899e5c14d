/*
 * Static entry point that sends debug log calls to one shared, replaceable LogDispatcher.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLog {

    /**
     * Public and non-final, so it can be swapped at run time; the NonNull annotation means it must
     * not be set to null.
     */
    @NonNull
    public static LogDispatcher logger = new LogDispatcher();

    /**
     * Logs at DEBUG with no error, through the shared dispatcher.
     */
    public static void debug(@NonNull String format, @Nullable Object... args) {
        logger.logFormatted(Log.DEBUG, null, format, args);
    }
}
