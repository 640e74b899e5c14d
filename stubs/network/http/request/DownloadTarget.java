/*
 * Stand-in for the HTTP library's download target (not served): file(path) names the file a
 * download is written to.
 */
package network.http.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DownloadTarget {

    public final String path;

    private DownloadTarget(String path) {
        this.path = path;
    }

    public static DownloadTarget file(String path) {
        return new DownloadTarget(path);
    }

    /** Opens the file for writing, making its folder first. */
    public OutputStream open() throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return new FileOutputStream(file);
    }

    /** Removes a partly written file. */
    public void delete() {
        new File(path).delete();
    }
}
