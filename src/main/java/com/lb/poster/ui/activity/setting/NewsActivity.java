/*
 * Shows the privacy agreement page from Analytics.baseUrl in a JavaScript-enabled WebView with a
 * progress bar. Links are routed by isPageHost: https links on the page's own host load in place,
 * and everything else is handed to the system with ACTION_VIEW. The page can call back into the
 * app through a JsBridge registered as "demo", whose showToast runs on the UI thread. The back key
 * first walks the WebView history before falling through to the activity.
 */
package com.lb.poster.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.poster.ui.BaseActivity;
import com.lb.poster.R;

import java.util.HashMap;

public class NewsActivity extends BaseActivity {
    public WebView mWebView;
    public ProgressBar mProgressBar;
    /**
     * Set once when the activity is constructed; isPageHost parses it on every check to get the
     * one allowed host.
     */
    public String mUrl = app.util.Analytics.baseUrl + "/file/privacy.html";


    @Override
    public void initTitle(TextView textView) {
        // The title is fixed here; the to_title_txt extra that SettingActivity sends is never
        // read, since initBundle is empty.
        textView.setText("隐私协议");
    }

    @Override
    public void onBackClick() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "NewApi"})
    @Override
    public void initLayout() {
        layoutId = R.layout.activity_answer;
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.answer_web);
        mProgressBar = findViewById(R.id.answer_progressBar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.requestFocus();
        // Compatibility mode lets the WebView decide per resource whether insecure subresources
        // load on an https page.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //排版适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setSupportZoom(true);
        // 以 demo 为名向页面 JS 暴露本地对象
        mWebView.addJavascriptInterface(new JsBridge(this), "demo");
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Hides the bar once loading reaches 100; shouldOverrideUrlLoading makes it
                // visible again for each in-host navigation.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on if it has been switched off, so images are fetched
                // once the page has finished.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            //本站 https 地址在当前 WebView 内加载，其他地址交给系统打开
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Example: an https link on the same host as mUrl loads here with the bar shown;
                // an http link to that host, or a link to any other host, goes to the system.
                if (isPageHost(uri)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    return true;
                }
                // Both branches return true, so the WebView never loads an external link itself;
                // an external link with no app to handle it is dropped after the exception is
                // printed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Toast.makeText(NewsActivity.this, "", Toast.LENGTH_LONG);
                handler.cancel();            // Android默认的处理方式
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's default long-press handling, such
                // as text selection.
                return true;
            }
        });
        // Only this first load carries the extra Referer header; later in-host loads through
        // loadUrl(url) send none.
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://www.baidu.com");
        mWebView.loadUrl(mUrl, extraHeaders);
    }

    private boolean isPageHost(Uri uri) {
        String host = Uri.parse(mUrl).getHost();
        // Scheme and host are compared ignoring case; if mUrl yields no host, every link counts as
        // external.
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBundle() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Created once in initView with this activity as its context, which showToast uses for the
     * toast.
     */
    public class JsBridge {
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        //作为给JavaScript调用的方法，必须是public，并且加上@JavascriptInterface注解，否则不可见
        public void showToast(String message) {
            // 页面脚本在 JavaBridge 线程调用，WebView 和 Toast 回到主线程执行
            runOnUiThread(() -> {
                // Calls the page's init function with a fixed argument, then shows the message
                // text the page passed in.
                mWebView.loadUrl("javascript:init('" + "abc" + "')");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {//重写监听返回键  在webview中返回  而不是直接返回到activity
        // Only a first back press (repeat count 0) while the page has history goes back inside the
        // WebView; otherwise the key reaches the activity's default handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
