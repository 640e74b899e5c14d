/*
 * Lets a web page trigger native image downloads: JavaScript calls getPic_iOS with an address,
 * which stores it in static fields and starts downloadTask on a new thread. The task opens an HTTP
 * GET, builds a local name, and saveToGallery writes the body to a DCIM file, then registers it
 * with MediaStore or a media scan depending on the Android version. resultHandler reads
 * saveMessage to show a toast and, for images, opens the share screen with savedFilePath. The
 * static fields are the only link between these stages, so every instance shares one download
 * state.
 */
package app.webedit.image;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.share.ShareActivity;
import com.lb.poster.ui.activity.webEdit.WebEditActivity;

import app.util.Analytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片下载器
 */
public class ImageDownloader {
    //被下载的图片地址
    public static String imageUrl;
    //图片保存路径
    public static String savedFilePath;
    //保存后的文件名
    public static String savedName;
    //图片地址中的文件名
    public static String fileName;
    //图片保存成功会显示保存到哪里的信息
    public static String saveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";

    /**
     * Held weakly; each JavaScript method calls get() again rather than keeping a strong
     * reference.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Sent as the label of every analytics event these methods record.
     */
    public String pageId;

    public ImageDownloader(FragmentActivity act,String pageId) {
        activityRef = new WeakReference<>(act);
        this.pageId = pageId;
    }

    /**
     * 用于JavaScript调用，获取图片地址
     * @param url 图片地址
     */
    @JavascriptInterface
    public void getPic_iOS(String url) {
        // Skips a null url or one equal to imageUrl. imageUrl stays set until resultHandler clears
        // it, so two calls with "x/a.png" before the result arrives start only one thread.
        if (url != null && !url.equals(imageUrl)) {
            Analytics.trackEvent(activityRef.get(), "Download",pageId);
            Analytics.trackEvent(PicApplication.instance,
                    "down_img",
                    PicApplication.textBuffer + "-" + pageId);
            //用于防止JavaScript多次调用
            imageUrl = url;
            fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
            Log.e("TAG", "getPic_iOSssssss: "+url );
            // The network work runs on its own thread, and the outcome comes back through
            // resultHandler.
            new Thread(downloadTask).start();
        }
    }

    /**
     * params is ignored. This records analytics, asks for fresh user info when the user is not a
     * VIP, then opens OpenVipActivity.
     */
    @JavascriptInterface
    public void appPay_iOS(String params) {
        Analytics.trackEvent(activityRef.get(), "Download",pageId);
        Analytics.trackEvent(activityRef.get(), "Paypage",pageId);
        Analytics.trackEvent(PicApplication.instance,
                "down_img",
                PicApplication.textBuffer + "-" + pageId);
        //非会员时通知重新获取用户信息
        if (PicApplication.instance.userInfo.getIs_vip() != 1) {
            // The posted event carries the user's token, and only when getIs_vip() is anything
            // other than 1.
            EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info",
                    PicApplication.instance.userInfo.getToken(), null));
        }
        //直接跳转到购买页面
        Intent intent = new Intent(activityRef.get(), OpenVipActivity.class);
        activityRef.get().startActivity(intent);
    }

    /**
     * params is ignored. This records analytics, shows the login toast and opens LoginActivity.
     */
    @JavascriptInterface
    public void jumpToLogin_iOS(final String params) {
        Analytics.trackEvent(activityRef.get(), "Download",pageId);
        Analytics.trackEvent(PicApplication.instance,
                "down_img",
                PicApplication.textBuffer + "-" + pageId);
        //直接跳转到登陆页面
        Toast.makeText(activityRef.get(), R.string.login_jump_text, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activityRef.get(), LoginActivity.class);
        activityRef.get().startActivity(intent);
    }

    //下载任务，耗时操作放在子线程
    public static Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // 每次下载前先置为失败，只有保存成功才改写
            saveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";
            try {
                // An empty or null imageUrl skips the download, but the message below is still
                // sent, so the handler shows the reset message.
                if (!TextUtils.isEmpty(imageUrl)) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    conn.connect();
                    String fileName;
                    // Tests the name taken from the URL, not the local variable; ".zip" anywhere
                    // in it counts, so "a.zip.png" also gets a zip name.
                    if (ImageDownloader.fileName.contains(".zip")) {
                        // Example: user id 42 at millis 1700000000000 gives
                        // "PicPost421700000000000.zip". The timestamp keeps repeated downloads
                        // from sharing a name.
                        fileName = "PicPost"+PicApplication.instance.userInfo.getId() + System.currentTimeMillis() + ".zip";
                    }else {
                        fileName = "PicPost"+PicApplication.instance.userInfo.getId() + System.currentTimeMillis() + ".png";
                    }
                    savedName = fileName;
                    saveToGallery(conn, fileName);
                }
            } catch (IOException e) {
                // Only IOException resets the message here; other exceptions leave whatever value
                // saveToGallery had set.
                saveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent on every path, so the handler always runs and clears imageUrl for the next
            // call.
            resultHandler.sendMessage(resultHandler.obtainMessage());
        }
    };

    //保存图片到图库，并刷新媒体库
    public static void saveToGallery(HttpURLConnection conn, String fileName) throws IOException {
        // API 29 and later first write into the app's own DCIM directory and then copy into
        // MediaStore; older versions write straight into public DCIM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savedFilePath = WebEditActivity.instance.getExternalFilesDir(
                    Environment.DIRECTORY_DCIM) + "/" + fileName;
            File file = new File(savedFilePath);
            //把数据写入到文件
            if (writeStreamToFile(conn.getInputStream(), file)) {
                // Zip files stay only in the app directory; this returns before any MediaStore
                // entry is made, with saveMessage unchanged.
                if (ImageDownloader.fileName.contains(".zip")) return;
                // 获取图片的文件类型
                String mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                // 获取图片文件名称
                String displayName = file.getName();
                // 设置图库中的文件名、类型和目录
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                // RELATIVE_PATH puts the gallery copy under DCIM in shared storage.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                ContentResolver resolver = PicApplication.instance.getContentResolver();
                // A null result means no gallery row was created; that case is handled below.
                Uri uri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    // uri不为空时把已下载的文件复制到图库
                    try (OutputStream os = resolver.openOutputStream(uri);
                         InputStream is = new FileInputStream(file)) {
                        // The app-directory file is kept after this copy, and savedFilePath still
                        // points to it for the share screen.
                        FileUtils.copy(is, os);
                        saveMessage = "\u56fe\u7247\u5df2\u6210\u529f\u4fdd\u5b58\u5230/DCIM";
                    } catch (IOException e) {
                        saveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";
                        e.printStackTrace();
                    }
                } else {
                    saveMessage = "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01";
                }
            }
        } else {
            // Writes directly to the public DCIM directory, which needs no MediaStore insert
            // before API 29.
            savedFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + fileName;
            File file = new File(savedFilePath);
            //把数据写入到文件
            if (writeStreamToFile(conn.getInputStream(), file)) {
                //通知图库更新，让刚刚保存的图片直接可以在手机的相册里面看到
                new MediaScanNotifier(WebEditActivity.instance, savedFilePath);
                // Success is set once the scan has been requested. The scan itself finishes later,
                // through MediaScanNotifier's callbacks.
                saveMessage = "\u56fe\u7247\u5df2\u6210\u529f\u4fdd\u5b58\u5230/DCIM";
            }
        }
    }


    //把数据流写入到文件
    public static boolean writeStreamToFile(InputStream is, File file) {
        // Returns true only when the whole stream was read and flushed. An IOException is printed
        // and gives false, and the streams are closed in both cases.
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(is, 1024);
            out = new BufferedOutputStream(new FileOutputStream(file), 1024);
            // Copies in 1024-byte chunks; len can be below 1024 on the last read, so only len
            // bytes are written.
            byte[] buffer = new byte[1024];
            int len;
            //循环将输入流读入到缓冲区当中，(len=in.read(buffer))!=-1就表示in里面还有数据
            while ((len = in.read(buffer)) != -1) {
                //使用OutputStream将缓冲区的数据写入到目标文件当中
                out.write(buffer, 0, len);
            }
            //使用OutputStream将缓冲区的数据全部写入到目的文件
            out.flush();
            // The finally block still runs after this return, so the streams are closed before the
            // caller checks the file.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    //关闭输出流
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closes the caller's stream directly as well as through the buffered wrapper, so the
            // connection's input is released even if in was never created.
            if (is != null) {
                try {
                    //关闭输入流
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    //关闭缓冲区输入流
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException in the copy loop.
        return false;
    }

    //保存图片成功与否Handler
    @SuppressLint("HandlerLeak")
    public static Handler resultHandler = new Handler() {
        // Runs after every download attempt with an empty message; all data comes from the static
        // fields.
        @Override
        public void handleMessage(Message msg) {
            // Clearing imageUrl lets getPic_iOS accept the same address again.
            imageUrl = null;
            // Any value other than the reset value set at the start of downloadTask counts as
            // success.
            if (!saveMessage.equals("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff01")) {
                // Zip files get a fixed toast and no share screen.
                if (fileName.contains(".zip")) {
                    Toast.makeText(PicApplication.instance, "\u538b\u7f29\u6587\u4ef6\u5df2\u6210\u529f\u4fdd\u5b58\u5230files/DCIM", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(PicApplication.instance, saveMessage, Toast.LENGTH_SHORT).show();

                //跳转到图片分享页
                Bundle bundle = new Bundle();
                Intent intent = new Intent(WebEditActivity.instance, ShareActivity.class);
                //传入图片路径
                bundle.putString("file_str", savedFilePath);
                intent.putExtra("bundle", bundle);
                WebEditActivity.instance.startActivity(intent);
            } else {
                Toast.makeText(PicApplication.instance, saveMessage, Toast.LENGTH_SHORT).show();
            }

        }
    };
}
