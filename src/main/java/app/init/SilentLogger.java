/*
 * Wraps a LogSink in ForwardingLogger but overrides the level check, so this wrapper forwards no
 * log call at any level or tag.
 */
package app.init;

import com.lb.poster.application.PicApplication;

import app.log.ForwardingLogger;
import app.log.LogSink;

/**
 * Registered with AppLog at start; isLoggable is always false, so the sink is never called.
 */
public class SilentLogger extends ForwardingLogger {
    public SilentLogger(PicApplication picApplication, LogSink sink) {
        super(sink);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return false;
    }
}
