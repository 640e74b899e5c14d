package app.init;

import com.lb.poster.application.PicApplication;

import app.log.ForwardingLogger;
import app.log.LogSink;

public class AppInitCallback extends ForwardingLogger {
    public AppInitCallback(PicApplication picApplication, LogSink sink) {
        super(sink);
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return false;
    }
}
