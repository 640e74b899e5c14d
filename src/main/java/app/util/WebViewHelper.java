/*
 * Installs itself as the editor activity's WebViewClient when constructed, then routes
 * navigations. http and https links load in the WebView; any other scheme goes to the system as a
 * VIEW intent.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lb.poster.ui.activity.webEdit.WebEditActivity;

/**
 * The editor page's WebViewClient: installs itself on the activity's WebView, keeps http(s) pages
 * in the WebView and hands other links (app schemes) to the system.
 */
public class WebViewHelper extends WebViewClient {

    public final WebEditActivity activity;

    public WebViewHelper(WebEditActivity activity) {
        this.activity = activity;
        // Because the constructor installs the client, creating the helper is enough, but
        // activity.webView must already exist.
        activity.webView.setWebViewClient(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True cancels the WebView load whether or not an app opened the link, so an unhandled
        // scheme does nothing visible.
        return true;
    }
}
