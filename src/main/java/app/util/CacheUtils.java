/*
 * Totals the internal cache folder into a formatted size, adding the external cache folder when
 * external storage is mounted. It also deletes a folder tree depth-first.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Size and clearing of the app's cache folders.
 */
public class CacheUtils {

    /** Internal plus external cache size, formatted. */
    public static String getCacheSize(Context context) {
        long size = StorageUtils.getDirectorySize(context.getCacheDir());
        // The external cache counts only while external storage is mounted; getDirectorySize
        // treats a null folder as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += StorageUtils.getDirectorySize(context.getExternalCacheDir());
        }
        return StorageUtils.formatSize(size);
    }

    /** Deletes dir and all it holds; true when nothing is left. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // listFiles gives null for a plain file or an unreadable folder, so such a path skips the
        // loop and is deleted directly.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // A failed delete still counts as success when the path is already gone. A child that
        // could not be deleted shows up only as the parent failing too, because a non-empty folder
        // can't be deleted.
        return dir.delete() || !dir.exists();
    }
}
