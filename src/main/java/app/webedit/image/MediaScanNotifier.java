/*
 * Asks the media scanner to index one saved file. The constructor connects,
 * onMediaScannerConnected scans filePath with a null MIME type, and onScanCompleted disconnects,
 * so each instance serves one scan.
 */
package app.webedit.image;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 图库刷新器
 */
public class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection connection;
    public Context context;
    public String filePath;

    public MediaScanNotifier(Context ctx, String filePath) {
        context = ctx;
        this.filePath = filePath;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
