/*
 * Drives the WebView on the VIP payment page. It swaps in a short not-found page for one exact
 * error description and cancels every SSL error. It also takes over every navigation: tenpay links
 * load with a fixed Referer, or through a script redirect on Android 4.4.3 and 4.4.4. weixin and
 * alipay links go to an external app through ACTION_VIEW, with a toast or an install dialog when
 * none is found. All other links load with the same Referer.
 */
package app.ui.openvip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

//WebViewClient 主要帮助WebView处理各种通知、请求事件
public class OpenVipWebViewClient extends WebViewClient {

    /**
     * Used to start the external payment apps and to show the toast and the install dialog, so it
     * needs to be able to start activities.
     */
    public Context mContext;

    // 页面找不到
    public String notFoundHtml = "<html><body><h1>Page not find</h1></body></html>";

    public OpenVipWebViewClient(Context context) {
        this.mContext = context;
    }

    // 页面开始加载的时候调用
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    // 页面完成加载的时候调用
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    // 页面加载的适合出现的错误，注意，但连接不相同的时候不会走这里，例如：404不会走这里
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only an exact match of this description swaps in the not-found page; any other error
        // keeps the WebView's default handling.
        if ("net::ERR_INTERNET_DESCRIPTION".equals(description)) {
            // 当加载的时候，因为连接不上也没网等原因，所以会到这里来，我们就在这里处理吧
            view.loadData(notFoundHtml, "text/html", "UTF-8");
        }
    }

    // 页面加载的适合出现的错误，注意，但连接不相同的时候不会走这里，例如：404不会走这里，这个方法只会执行in api >= 23
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Applies the same description check as the older callback, for API 23 and up.
        if ("net::ERR_INTERNET_DESCRIPTION".equals(error.getDescription())) {
            // 当加载的时候，因为连接不上也没网等原因，所以会到这里来，我们就在这里处理吧
            view.loadData(notFoundHtml, "text/html", "UTF-8");
        }
    }

    // 收到SSL错误的回调
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Every SSL error ends in cancel, so no page with a bad certificate loads, and the user
        // sees no prompt.
        handler.cancel(); //拒绝无效证书
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every branch handles the URL itself (loads it with the Referer, or hands it to an app)
        // and returns true, so the WebView does not load the original URL again.
        if (url.startsWith("https://wx.tenpay.com")) { //微信跳转
            // 处理微信跳转
            String version = Build.VERSION.RELEASE;
            // Only these exact version strings take the script path; for example "4.4.2" falls to
            // the Referer header branch. The script navigates from a page whose base URL is that
            // site, instead of sending an extra header.
            if (version.equals("4.4.3") || version.equals("4.4.4")) {
                webView.loadDataWithBaseURL("http://www.posterapp.example", "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
            } else {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://www.posterapp.example");
                webView.loadUrl(url, extraHeaders);
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) { //微信支付
            // 处理微信支付
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no app takes the intent, a toast says so and the method falls through to the
                // final return true, so the WebView does not try the weixin: scheme.
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(mContext, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_SHORT).show();
            }
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { //表示调用支付宝客户端支付
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                // The install button opens the Alipay download page in whatever app handles it,
                // and cancel only dismisses the dialog.
                new AlertDialog.Builder(mContext)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", (dialog, which) -> {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        } else { //正常情况
            // Uses the same Referer as the tenpay branch, so every ordinary page load carries it.
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://www.posterapp.example");
            webView.loadUrl(url, extraHeaders);
        }
        // Reached by the plain-URL branch and by the weixin branch when starting the app throws.
        return true;
    }

}
