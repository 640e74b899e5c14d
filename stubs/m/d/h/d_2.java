/*
 * Stand-in for the HTTP library's download target (RxHttp, short name m.d.h.d_2; not served):
 * a(path) names the file a download is written to.
 */
package m.d.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class d_2 {

    public final String path;

    private d_2(String path) {
        this.path = path;
    }

    public static d_2 a(String path) {
        return new d_2(path);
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
