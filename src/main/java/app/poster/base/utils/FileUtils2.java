package app.poster.base.utils;

import java.io.File;

/**
 * Size and clearing of a folder, for the settings screen's labels.
 */
public class FileUtils2 {

    /** The folder's total size, formatted, e.g. "1.5MB". */
    public static String getFolderSize(File folder) {
        return formatSize(app.base.common.util.FileUtils2.getDirectorySize(folder));
    }

    /** Deletes what the folder holds (the folder stays) and returns its new size, formatted. */
    public static String clearFolder(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children != null) {
            for (File child : children) {
                CacheUtils.deleteDir(child);
            }
        }
        return getFolderSize(folder);
    }

    public static String formatSize(long bytes) {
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
