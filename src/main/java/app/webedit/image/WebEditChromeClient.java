/*
 * Feeds WebView page-load progress to the activity's progress bar and turns file-input requests
 * into the activity's image chooser. The page's callback is stored on the activity, which answers
 * it after the chooser returns.
 */
package app.webedit.image;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lb.poster.ui.activity.webEdit.WebEditActivity;

//进度条和文件上传处理
public class WebEditChromeClient extends WebChromeClient {

    public final WebEditActivity activity;

    //进度条
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Passes the 0–100 progress value straight to the activity's progress view.
        activity.progress.setWebProgress(newProgress);
    }

    //上传文件
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The Uri[] callback is kept in filePathCallback. Returning true tells WebView the app
        // will invoke that callback itself.
        activity.filePathCallback = filePathCallback;
        WebEditActivity.openImageChooser(activity);
        return true;
    }

    //上传文件3
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The single-Uri callback goes to uploadMessage. All three overloads ignore acceptType and
        // capture and behave the same.
        this.activity.uploadMessage = uploadMsg;
        WebEditActivity.openImageChooser(this.activity);
    }
    //上传文件1
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.activity.uploadMessage = uploadMsg;
        WebEditActivity.openImageChooser(this.activity);
    }
    //上传文件2
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.activity.uploadMessage = uploadMsg;
        WebEditActivity.openImageChooser(this.activity);
    }

    /**
     * The activity must already have its progress view and chooser fields ready before WebView
     * calls back.
     */
    public WebEditChromeClient(WebEditActivity act) {
        activity = act;
    }
}
