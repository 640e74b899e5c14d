/*
 * Stand-in for the HTTP library's download progress (not served): percent is the part done, 0 to
 * 100.
 */
package network.http.request;

public final class DownloadProgress {

    public final int percent;

    public DownloadProgress(int percent) {
        this.percent = percent;
    }
}
