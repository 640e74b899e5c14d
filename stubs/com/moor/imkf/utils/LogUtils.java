/*
 * Stand-in for the customer-service chat SDK's log switch (7moor, com.moor.imkf; a chat service,
 * not served): the chat stand-in logs only while sLogSwitch is on.
 */
package com.moor.imkf.utils;

import android.util.Log;

public final class LogUtils {

    public static boolean sLogSwitch;

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        if (sLogSwitch) {
            Log.d(tag, message);
        }
    }
}
