package app.base.common.util;

import java.io.File;

/**
 * Sizes of files and folders in bytes.
 */
public class FileUtils2 {

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** Total size of every file under dir; 0 for a missing one. */
    public static long getDirectorySize(File dir) {
        if (dir == null) {
            return 0;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return getFileSize(dir);
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getDirectorySize(child) : child.length();
        }
        return size;
    }
}
