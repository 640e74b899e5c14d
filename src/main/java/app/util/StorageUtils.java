/*
 * Measures files and folders by summing file lengths recursively and formats byte counts with
 * binary units. It empties a folder by deleting each child through CacheUtils.deleteDir, then
 * measures it again.
 */
package app.util;

import java.io.File;

/**
 * Sizes of files and folders, and clearing of a folder, for the settings and video screens.
 */
public class StorageUtils {

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** Total size of every file under dir; 0 for a missing one. */
    public static long getDirectorySize(File dir) {
        if (dir == null) {
            return 0;
        }
        File[] children = dir.listFiles();
        // A null from listFiles means dir is a plain file, missing or unreadable, so its own size
        // is used (0 when missing).
        if (children == null) {
            return getFileSize(dir);
        }
        long size = 0;
        for (File child : children) {
            // Subfolders recurse, and files add their length.
            size += child.isDirectory() ? getDirectorySize(child) : child.length();
        }
        return size;
    }

    /** The folder's total size, formatted, e.g. "1.5MB". */
    public static String getFolderSize(File folder) {
        return formatSize(getDirectorySize(folder));
    }

    /** Deletes what the folder holds (the folder stays) and returns its new size, formatted. */
    public static String clearFolder(File folder) {
        // A null folder or a plain file yields no children, so nothing is deleted and its current
        // size is returned.
        File[] children = folder == null ? null : folder.listFiles();
        if (children != null) {
            for (File child : children) {
                CacheUtils.deleteDir(child);
            }
        }
        // Measuring again shows what deletion left, e.g. "0B" when everything went.
        return getFolderSize(folder);
    }

    public static String formatSize(long bytes) {
        // Units step by 1024 with one decimal: 1536 gives "1.5KB" and 1572864 gives "1.5MB", while
        // anything under 1024 prints as whole bytes. String.format uses the default locale, so the
        // separator may be a comma.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format("%.1fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format("%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format("%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
