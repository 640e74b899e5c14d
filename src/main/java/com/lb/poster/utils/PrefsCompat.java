/*
 * Commits the editor's pending changes with apply, which returns without waiting for the disk
 * write.
 */
package com.lb.poster.utils;

import android.content.SharedPreferences;

/**
 * Writes a preferences edit in the background.
 */
public class PrefsCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
