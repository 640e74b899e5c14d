package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Primitive abstraction for writing logs.
 */
public interface LogSink {
    /**
     * Logs a message.
     *
     * @param logLevel The log level for this message.
     * @param tag A tag for this message, may be null.
     * @param message The message to log.
     */
    void log(int logLevel, @Nullable String tag, @NonNull String message);
}
