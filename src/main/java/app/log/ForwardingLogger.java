package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link Logger} that forwards every message to {@link #delegate}.
 */
public class ForwardingLogger implements Logger {
    @NonNull
    public final LogSink delegate;

    /**
     * Creates a {@link ForwardingLogger} backed by the provided {@link LogSink}.
     *
     * @param delegate
     *         A {@link LogSink} to use as a delegate
     */
    public ForwardingLogger(@NonNull LogSink delegate) {
        // Checked at runtime because the NonNull annotation alone does not stop a null delegate.
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.delegate = delegate;
    }

    @Override
    public void log(int logLevel, @Nullable String tag, @NonNull String message) {
        // The tag may be null and is passed to the delegate unchanged.
        delegate.log(logLevel, tag, message);
    }

    // No filtering of its own: every message goes to the delegate.
    @Override
    public boolean isLoggable(int logLevel, @Nullable String tag) {
        return true;
    }
}
