package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A log destination that decides by level and tag which messages it logs.
 */
public interface Logger {

    /**
     * Logs a message.
     *
     * @param logLevel The log level for this message.
     * @param tag A tag for this message, may be null.
     * @param message The message to log.
     */
    void log(int logLevel, @Nullable String tag, @NonNull String message);

    /**
     * Determines whether a log level is loggable.
     *
     * @param logLevel The log level for this message.
     * @param tag A tag for this message, may be null.
     * @return True if the message is loggable.
     */
    boolean isLoggable(int logLevel, @Nullable String tag);
}
