/*
 * Checks LogDispatcher with two recording loggers, one taking DEBUG and up, the other only WARN
 * and up. It covers formatting with arguments and a lone percent sign with no arguments. It also
 * covers an error whose throwable and stack trace are appended after " : ".
 */
package com.lb.poster.app;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.log.LogDispatcher;
import app.log.Logger;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogDispatcherTest {

    /**
     * log records every message it is given, so the warn recorder staying free of DEBUG messages
     * shows the dispatcher asks isLoggable first.
     */
    static Logger recorder(List<String> out, int minLevel) {
        return new Logger() {
            public void log(int level, String tag, String message) {
                out.add(message);
            }

            public boolean isLoggable(int level, String tag) {
                return level >= minLevel;
            }
        };
    }

    @Test
    public void formatsAndSendsOnlyToLoggersThatTakeTheLevel() {
        List<String> debug = new ArrayList<>(), warn = new ArrayList<>();
        LogDispatcher d = new LogDispatcher();
        d.loggers.add(recorder(debug, Log.DEBUG));
        d.loggers.add(recorder(warn, Log.WARN));
        d.logFormatted(Log.DEBUG, null, "%s took %d ms", "load", 12);
        // With no arguments, "100%" must come through unchanged rather than fail as a format with
        // a dangling percent sign.
        d.logFormatted(Log.DEBUG, null, "100%");
        d.logFormatted(Log.ERROR, new IllegalStateException("broken"), "failed %s", "save");
        assertEquals(3, debug.size());
        assertEquals("load took 12 ms", debug.get(0));
        assertEquals("100%", debug.get(1));
        assertTrue(debug.get(2), debug.get(2).startsWith("failed save : java.lang.IllegalStateException: broken"));
        assertTrue(debug.get(2).contains("LogDispatcherTest"));
        // The WARN logger gets only the ERROR message, identical to the DEBUG logger's copy.
        assertEquals(List.of(debug.get(2)), warn);
    }
}
