/*
 * Turns a format, arguments and optional throwable into one message and passes it to each
 * registered logger that accepts its level and tag. A per-thread tag is read and cleared by
 * logFormatted, so it applies to one call only.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats log calls and dispatches them to the underlying {@link Logger} instances.
 */
public class LogDispatcher {
    public final ThreadLocal<String> tag = new ThreadLocal<>();
    public final List<Logger> loggers = new ArrayList<>();

    public synchronized void dispatch(int logLevel, @Nullable String tag, @Nullable String message, @Nullable Throwable error) {
        // With both present the trace is appended, so "save failed" becomes "save failed : "
        // followed by the stack trace.
        if (error != null && message != null) {
            message += " : " + Log.getStackTraceString(error);
        }
        if (error != null && message == null) {
            message = Log.getStackTraceString(error);
        }
        if (message == null || message.length() == 0) {
            message = "Empty/NULL log message";
        }
        for (Logger logger : loggers) {
            if (logger.isLoggable(logLevel, tag)) {
                logger.log(logLevel, tag, message);
            }
        }
    }

    public final synchronized void logFormatted(int logLevel, @Nullable Throwable error, @NonNull String format, @Nullable Object... args) {
        if (format == null) {
            throw new NullPointerException();
        }

        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
        }
        // Without arguments the format is used as is, so a message like "100%" never reaches
        // String.format.
        dispatch(logLevel, tag, (args == null || args.length == 0) ? format : String.format(format, args), error);
    }
}
