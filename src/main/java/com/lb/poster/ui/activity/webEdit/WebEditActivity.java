/*
 * Hosts a web page in a WebView, taking the page address and the title from the "bundle" extra of
 * the launching intent. initView reads the title and initData uses it, so initView must already
 * have run when initData logs it and builds the ImageDownloader bridge that page scripts reach as
 * "android". Image picking runs through request code 1: openImageChooser records a camera output
 * Uri and starts a content picker. onActivityResult turns the reply into either a Uri array for
 * filePathCallback or a single Uri for uploadMessage, then clears that callback. Storage
 * permissions are requested at start, and both exit paths ask for confirmation before finishing.
 */
package com.lb.poster.ui.activity.webEdit;

import android.Manifest;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.lb.poster.R;
import com.lb.poster.dialog.PermissionsDialog;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.widget.LollipopFixedWebView;

import app.dialog.CommonDialog;
import app.dialog.listener.DialogActionListener;
import app.permission.PermissionHelper;
import app.permission.PermissionListener;
import app.webedit.image.ImageDownloader;
import app.webedit.image.WebEditChromeClient;
import app.util.WebViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jingbin.progress.WebProgress;

public class WebEditActivity extends BaseActivity {
    /**
     * Read in initView from "bundle_web_top_txt_str", falling back to "模板编辑"; shown as the
     * subtitle and passed to ImageDownloader.
     */
    public String title;
    /**
     * Read in initData from the "url" key; it is an empty string when the key is missing, and that
     * value is still loaded.
     */
    public String url;

    public WebProgress progress;
    public LollipopFixedWebView webView;

    /**
     * Single-file callback; onActivityResult answers it only when filePathCallback is null, then
     * sets it back to null.
     */
    public ValueCallback<Uri> uploadMessage;

    //用于处理webview图片回传
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Set by openImageChooser to the planned camera file; onActivityResult returns it when an OK
     * reply carries no usable data.
     */
    public Uri cameraImageUri = null;
    public CommonDialog confirmDialog;
    /**
     * Created only when storage permission is denied; onActivityResult dismisses it after both
     * permissions are granted on the settings screen.
     */
    public PermissionsDialog permissionsDialog;

    /**
     * Assigned in initData, so it refers to the latest instance whose initData ran.
     */
    public static WebEditActivity instance;

    /**
     * 生成拍照输出地址，并打开图片选择
     */
    public static void openImageChooser(WebEditActivity webEditActivity) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // The folder is created first so the recorded path points into an existing directory.
        if (!appDir.exists()) appDir.mkdirs();
        String fileName = "IMG_" + System.currentTimeMillis();
        File file = new File(appDir + File.separator + fileName + ".jpg");
        webEditActivity.cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = webEditActivity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            // Each copy is pinned to one camera activity by component and package, and all copies
            // share the same output Uri.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, webEditActivity.cameraImageUri);
            cameraIntents.add(intent);
        }

        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        webEditActivity.startActivityForResult(pickIntent, 1);

    }

    /**
     * Requires a "bundle" extra on the intent: Objects.requireNonNull throws NullPointerException
     * without it. Storage permissions are requested first. The WebView setup below runs right
     * after the request is issued, whatever outcome is later delivered to the listener.
     */
    @Override
    public void initData() {
        instance = this;
        confirmDialog = new CommonDialog(this);
        confirmDialog.init(R.style.LoadingDialogStyle);
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionHelper.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionHelper.request(new PermissionListener() {
            // On denial a PermissionsDialog is shown naming the storage permission. Dismissing it
            // or choosing settings finishes the activity, while its cancel action passes the
            // denied list to PermissionHelper.startPermissionActivity. The dialog is kept in
            // permissionsDialog so onActivityResult can close it later.
            @Override
            public void onDenied(List<String> denied, boolean never) {
                PermissionsDialog dialog = new PermissionsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("permissions_name", "当前文件储存权限");
                dialog.setArguments(bundle);
                permissionsDialog = dialog;
                permissionsDialog.show(WebEditActivity.this.getSupportFragmentManager(), "");
                permissionsDialog.dismissListener = view -> {
                    finish();
                };
                permissionsDialog.cancelListener = view -> {
                    PermissionHelper.startPermissionActivity(WebEditActivity.this, denied);
                };
                permissionsDialog.settingsListener = view -> {
                    finish();
                };
            }

            // Nothing extra is needed on grant, since page setup does not wait for it.
            @Override
            public void onGranted(List<String> granted, boolean all) {

            }
        });
        progress = findViewById(R.id.mProgress);

        webView = findViewById(R.id.progressBar);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        url = Objects.requireNonNull(bundle).getString("url", "");
        Log.d("WebEditActivity--url-", url);
        Log.d("WebEditActivity-Str-", title);

        // Colour 0 is fully transparent, so the views behind show through until the page paints.
        webView.setBackgroundColor(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The helper is built with this activity and not kept. The bridge added next exposes an
        // ImageDownloader, built with the current title, to page scripts under the name android.
        new WebViewHelper(this);
        // 添加js交互接口类，并起别名，在js脚本使用
        webView.addJavascriptInterface(new ImageDownloader(this, title), "android");

        // 进度
        progress.setColor("#D81B60");
        progress.setColor("#00D81B60", "#D81B60");
        progress.show();

        webView.setWebChromeClient(new WebEditChromeClient(this));

        // 加载url地址
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initBeforeView() {
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shares initData's precondition on the "bundle" extra, and fills title, which initData and
     * onSubTitleViewReady read.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        title = Objects.requireNonNull(bundle).getString("bundle_web_top_txt_str", "模板编辑");
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_web_edit;
    }

    @Override
    public void onSubTitleViewReady(TextView subTitleTv) {
        subTitleTv.setText(title);
    }

    /**
     * Left empty, so this override adds no back-key action.
     */
    @Override
    public void onBackKey() {
    }

    /**
     * Request code 1 carries the picker or camera reply. The settings request code is checked
     * separately at the end of the same call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            // A code-1 reply with neither callback pending is dropped.
            if (null == uploadMessage && null == filePathCallback) return;
            // Null on cancel or on a missing intent; only the single-Uri branch reads it.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                if (requestCode != 1 || filePathCallback == null)
                    return;
                Uri[] results = null;

                // Check that the response is a good one
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImageUri != null) {
                            results = new Uri[]{cameraImageUri};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // ClipData gives a multi-select array, and a non-null data string then
                        // replaces it with one Uri. So with three clip items plus a data string,
                        // the page receives a single Uri.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                if (results != null) {
                    filePathCallback.onReceiveValue(results);
                } else {
                    // 取消选择时交回 null，页面才知道没有文件
                    filePathCallback.onReceiveValue(null);
                }
                // Cleared so the callback is answered once and a later result cannot reach it.
                filePathCallback = null;
            } else if (uploadMessage != null) {
                // Tries to turn the chosen Uri into a file path, then hands back a file Uri for
                // that path.
                if (result != null) {
                    String path = null;// 创建一个String来贮存路径
                    Context context = getApplicationContext();
                    if (DocumentsContract.isDocumentUri(context, result)) {
                        // 通过':'分割id
                        if ("com.android.externalstorage.documents".equals(result.getAuthority())) {// 外部存储
                            // A document id like primary:DCIM/a.jpg splits into primary and
                            // DCIM/a.jpg, giving <external storage>/DCIM/a.jpg; other volumes
                            // leave path null.
                            String[] ids = DocumentsContract.getDocumentId(result).split(":");
                            String type = ids[0];
                            if ("primary".equalsIgnoreCase(type)) {
                                path = Environment.getExternalStorageDirectory() + "/" + ids[1];// 外部存储的路径
                            }
                        } else if ("com.android.providers.downloads.documents".equals(result.getAuthority())) {// 下载内容
                            String id = DocumentsContract.getDocumentId(result);
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                            path = getDataColumn(context, contentUri, null, null);
                        } else if ("com.android.providers.media.documents".equals(result.getAuthority())) {// 文件
                            String[] ids = DocumentsContract.getDocumentId(result).split(":");
                            String type = ids[0];
                            Uri contentUri = null;
                            // An id like image:17 selects the images table and queries _id = 17.
                            if ("image".equals(type)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type)) {
                                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            // MediaStore.Images.Media._ID is the common _id column, so this
                            // selection also fits the video and audio tables.
                            String selection = MediaStore.Images.Media._ID + "=?";
                            String[] selectionArgs = new String[]{ids[1]};
                            path = getDataColumn(context, contentUri, selection, selectionArgs);// 获取文件路径
                        }
                    } else if ("content".equalsIgnoreCase(result.getScheme())) {// 判断content类型
                        path = getDataColumn(context, result, null, null);
                    } else if ("file".equalsIgnoreCase(result.getScheme())) {// 判断file类型
                        path = result.getPath();
                    }
                    Uri uri = result;// 查不到文件路径时交回选中的原地址
                    if (path != null) {
                        File file = new File(path);
                        uri = Uri.fromFile(file);// 转化为URI可以使用的类型
                    }
                    uploadMessage.onReceiveValue(uri);
                } else {
                    // 拍照返回时用拍照地址，取消时交回 null
                    uploadMessage.onReceiveValue(resultCode == RESULT_OK ? cameraImageUri : null);
                }
                // Cleared after every answer, whether a path was found or not.
                uploadMessage = null;
            }
        }
        // After a return from the settings screen with both storage permissions granted, the
        // denial dialog shown in onDenied is closed.
        if (requestCode == PermissionHelper.SETTINGS_REQUEST_CODE && PermissionHelper.isGranted(WebEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsDialog.dismiss();
        }
    }

    /**
     * 查询uri对应的_data列（文件路径），查不到时返回null
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Queries only the _data column and returns the first row's value. The finally block
        // closes the cursor on every path, including a thrown exception, which still reaches the
        // caller. getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
        // _data column.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Confirming finishes the activity; cancelling adds nothing.
     */
    @Override
    public void showExitDialog() {
        confirmDialog.showConfirm("您正在退出设计页面", "#4C4C4C", "","#333333", "退出", "#4C4C4C", "取消", "#6C6C6C", new DialogActionListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Only shows a discard confirmation, and the activity finishes on confirm; nothing here
     * touches the keyboard.
     */
    @Override
    public void hideKeyboardAndFinish(View v) {
        confirmDialog.showConfirm("您确定放弃当前设计图？", "#4C4C4C", "","#333333", "放弃", "#4C4C4C", "取消", "#6C6C6C", new DialogActionListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 状态栏不使用深色字体
     */
    @Override
    public void initImmersionBar(boolean setNavigation, boolean statusBarDarkFont, View fitView, View statusView) {
        // The caller's statusBarDarkFont is replaced by false; the other arguments pass through
        // unchanged.
        super.initImmersionBar(setNavigation, false, fitView, statusView);
    }

}
