/*
 * Plays a source video and, depending on the integer type in the intent bundle, crops it, strips
 * its audio, reverses, flips, rotates or speeds it up with an RxFFmpeg command, or downloads it
 * from its address. initBeforeView reads the path and type, and initData binds the views, picks
 * the player for that type and asks for storage permission. onClick makes the user pass the VIP
 * check, then builds the command, and runFFmpeg runs it. runFFmpeg and the download branch share
 * one progress dialog, and each publishes its result to the DCIM media collection when done. The
 * crop branch relies on videoWidth, videoHeight and displayHeight, which are measured after
 * layout.
 */
package com.lb.poster.ui.activity.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.dialog.PermissionsDialog;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.widget.FrameOverlayView;

import app.dialog.VideoProgressDialog;
import app.webedit.image.MediaScanNotifier;
import app.util.Analytics;
import app.util.StorageUtils;
import app.media.MediaFileInfo;

import common.ui.view.click.ClickGuard;

import app.permission.PermissionHelper;
import app.permission.PermissionListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import network.http.request.DownloadProgress;
import network.http.request.DownloadTarget;
import network.http.request.GetRequest;
import network.http.request.HttpClient;

/**
 * 功能:视频编辑
 * 基于RxFFmpeg实现视频处理(裁剪,去除音频,倒放,翻转,旋转,变速)以及视频下载
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The source path or address, read from the bundle. After a successful FFmpeg run it is
     * replaced with outputPath, so a later copy, process or download press works on that result.
     */
    public String videoPath;
    public Bundle bundle;
    /**
     * Selects the operation in initData, onClick and onSubTitleViewReady. An id not matched in
     * initData shows no player, and one not matched in onClick does no work after outputPath is
     * built.
     */
    public int videoType;
    /**
     * The resolved title text set in onSubTitleViewReady; the field stays null until that runs. It
     * labels the analytics events and is placed in the log buffer before the VIP page opens.
     */
    public String subTitle;

    public RelativeLayout contentLayout;
    public RxFFmpegPlayerView playerView;
    public VideoView videoView;
    public FrameOverlayView frameOverlayView;
    public RadioGroup ratioGroup;
    public HorizontalScrollView scrollView;
    public TextView processButton;
    public LinearLayout controlLayout;
    public TextView copyButton;

    // 裁剪.视频总宽度
    public int videoWidth;
    // 裁剪.视频总高度
    public int videoHeight;
    // 裁剪.转换后的渲染视频高度
    public int displayHeight;
    // 裁剪.媒体文件信息
    public MediaFileInfo mediaInfo;
    // 倒放,检测文件大小
    public File videoFile;
    /**
     * The target of the current FFmpeg run or download. It is rebuilt from the current millisecond
     * time on every process press, so each run writes a new file.
     */
    public String outputPath;

    /**
     * Created only in the permission-denied path and kept so onActivityResult can dismiss it after
     * the user returns from settings.
     */
    public PermissionsDialog permissionsDialog;
    /**
     * Created by whichever of runFFmpeg or the download branch needs it first, then reused by
     * both. Its cancel listener is set only at creation, so the action bound then (exiting FFmpeg,
     * or cancelling requests tagged "DownTag") stays for every later use.
     */
    public VideoProgressDialog progressDialog;

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_video;
    }

    @Override
    public void initBeforeView() {
        // getString supplies an empty path and getInt a type of 0 when those keys are missing from
        // the "bundle" extra.
        bundle = getIntent().getBundleExtra("bundle");
        videoPath = bundle.getString("bundle_video_path", "");
        videoType = bundle.getInt("bundle_video_id");
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void initData() {
        PicApplication.resetBuffer(new StringBuffer("视频编辑处理"));

        contentLayout = findViewById(R.id.content_layout);
        playerView = findViewById(R.id.playerView);
        videoView = findViewById(R.id.videoPlayer);
        frameOverlayView = findViewById(R.id.crop_image_view);
        ratioGroup = findViewById(R.id.ratio_radio_group);
        scrollView = findViewById(R.id.crop_scroll_view);
        processButton = findViewById(R.id.video_process_button);
        controlLayout = findViewById(R.id.video_control_layout);
        copyButton = findViewById(R.id.btn_copy);
        processButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // The RxFFmpeg player is set up for every type, the crop type included, because onFinish
        // later shows each FFmpeg result in this view. It uses the system MediaPlayer core and the
        // default fit model.
        playerView.switchPlayerCore(RxFFmpegPlayerView.PlayerCoreType.PCT_SYSTEM_MEDIA_PLAYER);
        playerView.setController(new RxFFmpegPlayerControllerImpl(this), MeasureHelper.FitModel.FM_DEFAULT);
        playerView.setTextureViewEnabledTouch(false);
        // Only the views for the chosen type are made visible. The crop type plays the source in
        // the plain VideoView under a crop overlay; the other known types play it in the RxFFmpeg
        // player.
        switch (videoType) {
            case 105:
            case 106:
                playerView.setVisibility(View.VISIBLE);
                playerView.play(videoPath, true);
                break;
            case 109:
            case 110:
            case 111:
                playerView.setVisibility(View.VISIBLE);
                playerView.play(videoPath, true);
                break;
            case 103:
                // 裁剪
                frameOverlayView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(videoPath);
                videoView.start();
                // Sizes are read after the first layout pass, because contentLayout has no
                // measured size before it. The listener removes itself first, so the fitting runs
                // once.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Reads width, height and rotation from the file's metadata. A
                                // missing width or height text becomes -1.
                                mediaInfo = new MediaFileInfo(videoPath);
                                // 视频旋转90/270度时,宽取较小值,高取较大值
                                String widthText = mediaInfo.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                int width = TextUtils.isEmpty(widthText) ? -1 : Integer.parseInt(widthText);
                                String heightText = mediaInfo.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                int height = TextUtils.isEmpty(heightText) ? -1 : Integer.parseInt(heightText);
                                // Example: a 1920x1080 stream with rotation 90 becomes width 1080
                                // and height 1920. With min/max, width ends up as the smaller side
                                // whatever order the metadata gives.
                                if (90 == mediaInfo.getRotation() || 270 == mediaInfo.getRotation()) {
                                    int min = Math.min(width, height);
                                    height = Math.max(height, width);
                                    width = min;
                                }
                                videoWidth = width;
                                videoHeight = height;

                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameOverlayView.getLayoutParams();
                                int contentHeight = contentLayout.getMeasuredHeight();
                                int contentWidth = contentLayout.getMeasuredWidth();
                                // Fits the overlay inside contentLayout while keeping the video's
                                // height-to-width ratio. If the content area is relatively taller,
                                // width fills it; otherwise height does. Example: a 1080x1920
                                // video has ratio 1.778 and a 1080x1500 area has 1.389, so height
                                // fills at 1500 and width is (int)(1500/1.778) = 843.
                                // displayHeight keeps 1500 so onClick can scale the frame back to
                                // video pixels.
                                float videoRatio = videoHeight / (float) videoWidth;
                                float contentRatio = contentHeight / (float) contentWidth;
                                if (contentRatio > videoRatio) {
                                    params.width = contentWidth;
                                    displayHeight = params.height = (int) (videoRatio * params.width);
                                } else {
                                    params.height = contentHeight;
                                    displayHeight = params.height;
                                    params.width = (int) (params.height / videoRatio);
                                }
                                // Passes the fitted size to the overlay and redraws it, so the
                                // crop frame starts within the displayed video area.
                                frameOverlayView.resetFrame(params.width, params.height);
                                frameOverlayView.invalidate();
                            }
                        });
                // Each radio choice sets the frame's aspect ratio as width:height; the free option
                // passes 0:0.
                ratioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    switch (checkedId) {
                        case R.id.ratio_radio_button_1_1:
                            frameOverlayView.setAspectRatio( 1, 1);
                            break;
                        case R.id.ratio_radio_button_16_9:
                            frameOverlayView.setAspectRatio(16, 9);
                            break;
                        case R.id.ratio_radio_button_9_16:
                            frameOverlayView.setAspectRatio( 9, 16);
                            break;
                        case R.id.ratio_radio_button_3_4:
                            frameOverlayView.setAspectRatio( 3, 4);
                            break;
                        case R.id.ratio_radio_button_4_3:
                            frameOverlayView.setAspectRatio(4, 3);
                            break;
                        case R.id.ratio_radio_button_free:
                            frameOverlayView.setAspectRatio(0, 0);
                            break;
                    }
                });
                break;
            // The download type also shows the copy button, which puts videoPath on the clipboard.
            case 188:
                // 视频下载,可复制视频地址
                playerView.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                playerView.play(videoPath, true);
                break;
        }

        // Storage permission is requested on every entry, for every type. If it is denied, a
        // dialog explains why: its dismiss and settings actions close the screen, while its cancel
        // action opens the permission settings, whose result comes back in onActivityResult.
        // Nothing extra happens when it is granted.
        PermissionHelper permissionRequest = new PermissionHelper(this);
        permissionRequest.addPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionRequest.addPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionRequest.request(new PermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean quick) {
                permissionsDialog = new PermissionsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("permissions_name", "当前文件储存权限");
                permissionsDialog.setArguments(bundle);
                permissionsDialog.show(getSupportFragmentManager(), "");
                permissionsDialog.dismissListener = (view) -> finish();
                permissionsDialog.cancelListener = (view) -> {
                    PermissionHelper.startPermissionActivity(VideoActivity.this, permissions);
                };
                permissionsDialog.settingsListener = (view) -> finish();
            }

            @Override
            public void onGranted(List<String> permissions, boolean quick) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 1.5秒内的重复点击不处理
        boolean canClick = ClickGuard.allow();
        if (!canClick) return;
        boolean isVip = false;
        if (PicApplication.instance.userInfo != null) {
            if (PicApplication.instance.userInfo.getIs_vip() == 2) {
                isVip = true;
            } else {
                Analytics.trackEvent(this, "Paypage", subTitle);
            }
        } else {
            Analytics.trackEvent(this, "Paypage", subTitle);
        }
        if (!isVip) {
            // The title replaces whatever the shared log buffer held before the VIP page opens.
            PicApplication.logBuffer = new StringBuffer(subTitle);
            navigateTo(OpenVipActivity.class, null);
            return;
        }
        switch (v.getId()) {
            case R.id.video_process_button:
                Analytics.trackEvent(this, "make_video", subTitle);
                String path = videoPath;
                // The output is a timestamped "_post.mp4" in a DCIM folder: the app's own external
                // files DCIM on API 29 and above, the public DCIM below that. On 29+ the finished
                // file is copied into MediaStore so it appears in the shared DCIM collection.
                outputPath = (Build.VERSION.SDK_INT >= 29 ? getExternalFilesDir(Environment.DIRECTORY_DCIM) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)) + "/" + System.currentTimeMillis() + "_post.mp4";
                switch (videoType) {
                    case 103:
                        /**
                         * 进行视频裁剪
                         * 宽高裁剪:ffmpeg -i input.mp4 -vf 'crop=宽:高:x:y' output.mp4
                         */
                        Rect cropRect = frameOverlayView.getFrameRect();
                        // The frame rectangle is in overlay pixels. Multiplying by
                        // videoHeight/displayHeight turns it into video pixels, and one factor
                        // serves both axes because the overlay keeps the video's ratio. Example:
                        // height 1920 shown at 1500 gives 1.28, so a frame from (100,200) to
                        // (600,900) becomes (128,256) to (768,1152), written as
                        // crop=640.0:896.0:128.0:256.0.
                        float ratio = videoHeight / (float) displayHeight;
                        RectF rectF = new RectF(cropRect);
                        rectF.left *= ratio;
                        rectF.top *= ratio;
                        rectF.right *= ratio;
                        rectF.bottom *= ratio;
                        RxFFmpegCommandList listCrop = new RxFFmpegCommandList();
                        // Placed before -i, the thread count applies to reading the input, not to
                        // the encoder.
                        listCrop.append("-threads");
                        listCrop.append("2");
                        listCrop.append("-i");
                        listCrop.append(path);
                        listCrop.append("-vf");
                        listCrop.append("crop=" + rectF.width() + ":" + rectF.height() + ":" + rectF.left + ":" + rectF.top);
                        // The superfast x264 preset trades a larger output for faster encoding;
                        // every re-encoding command here uses it.
                        listCrop.append("-preset");
                        listCrop.append("superfast");
                        listCrop.append(outputPath);
                        runFFmpeg(listCrop.build(), outputPath);
                        break;
                    case 105:
                        // 去除音频,视频流直接复制:ffmpeg -i input.mp4 -vcodec copy -an output.mp4
                        RxFFmpegCommandList listMute = new RxFFmpegCommandList();
                        listMute.append("-i");
                        listMute.append(path);
                        listMute.append("-vcodec");
                        listMute.append("copy");
                        listMute.append("-an");
                        listMute.append("-preset");
                        listMute.append("superfast");
                        listMute.append(outputPath);
                        runFFmpeg(listMute.build(), outputPath);
                        break;
                    case 109:
                        //ffmpeg.exe -i input.avi -vf vflip output2.avi
                        RxFFmpegCommandList listFlip = new RxFFmpegCommandList();
                        listFlip.append("-threads");
                        listFlip.append("2");
                        listFlip.append("-i");
                        listFlip.append(path);
                        listFlip.append("-vf");
                        listFlip.append("vflip");
                        listFlip.append("-preset");
                        listFlip.append("superfast");
                        listFlip.append(outputPath);
                        runFFmpeg(listFlip.build(), outputPath);
                        break;
                    case 110:
                        //ffmpeg -i in.mp4 -vf transpose=1 out.mp4
                        RxFFmpegCommandList listRotate = new RxFFmpegCommandList();
                        listRotate.append("-threads");
                        listRotate.append("2");
                        listRotate.append("-i");
                        listRotate.append(path);
                        listRotate.append("-vf");
                        listRotate.append("transpose=1");
                        listRotate.append("-preset");
                        listRotate.append("superfast");
                        listRotate.append(outputPath);
                        runFFmpeg(listRotate.build(), outputPath);
                        break;
                    case 111:
                        /**
                         * 变速:
                         * ffmpeg -i input1.mkv -filter_complex "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]" -map "[v]" -map "[a]" output2.mkv
                         * 数字就是速率(倍数)
                         */
                        // "##0.0" formats 0.5 as "0.5" in every locale (a decimal comma would split
                        // the filter graph). Halving every timestamp makes the video play twice as
                        // fast.
                        DecimalFormat df = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        String videoSpeed = df.format(0.5F);
                        // audioSpeed must stay the inverse of videoSpeed (2.0 for 0.5), so the
                        // sound keeps pace with the faster picture and both streams end together.
                        String audioSpeed = "2.0";
                        RxFFmpegCommandList commands = new RxFFmpegCommandList();
                        commands.append("-threads");
                        commands.append("2");
                        commands.append("-i");
                        commands.append(path);
                        // 使用复滤镜,因为这是复杂滤镜通道（有多个输入和/或输出）
                        commands.append("-filter_complex");
                        commands.append("[0:v]setpts=" + videoSpeed + "*PTS" + "[v];[0:a]atempo=" + audioSpeed + "[a]");
                        // Mapping the two labelled graph outputs gives the file exactly these two
                        // streams. The graph reads [0:a], so the input must contain an audio
                        // stream.
                        commands.append("-map");
                        commands.append("[v]");
                        commands.append("-map");
                        commands.append("[a]");
                        commands.append("-preset");
                        commands.append("superfast");
                        commands.append(outputPath);
                        runFFmpeg(commands.build(), outputPath);
                        break;
                    case 106:
                        // 倒放仅处理小于10M的视频
                        if (videoFile == null) videoFile = new File(path);
                        // If measuring throws, totalSize stays 0. That is below the limit, so the
                        // reverse still runs.
                        long totalSize = 0;
                        try {
                            if (videoFile.isDirectory()) {
                                totalSize = StorageUtils.getDirectorySize(videoFile);
                            } else {
                                totalSize = StorageUtils.getFileSize(videoFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("获取文件大小", "获取失败!");
                        }
                        // The limit is 10 MiB (10,485,760 bytes). The reverse and areverse filters
                        // hold the whole clip in memory before they write anything out.
                        if (totalSize < 1024 * 1024 * 10) {
                            RxFFmpegCommandList listReverse = new RxFFmpegCommandList();
                            listReverse.append("-threads");
                            listReverse.append("2");
                            listReverse.append("-i");
                            listReverse.append(path);
                            listReverse.append("-vf");
                            listReverse.append("reverse");
                            listReverse.append("-af");
                            listReverse.append("areverse");
                            listReverse.append("-preset");
                            listReverse.append("superfast");
                            listReverse.append(outputPath);
                            runFFmpeg(listReverse.build(), outputPath);
                        } else {
                            showToast(this, "暂未开放超过10M大小的倒放功能,敬请期待");
                        }
                        break;
                    case 188:
                        // If the dialog is created here, its cancel action cancels requests tagged
                        // "DownTag", the tag set on the request below.
                        if (progressDialog == null) {
                            progressDialog = new VideoProgressDialog(this);
                            progressDialog.cancelListener = (button) -> {
                                HttpClient.cancel("DownTag");
                            };
                        }
                        progressDialog.show();
                        progressDialog.setProgress(0);
                        if (progressDialog.cancelButton != null) progressDialog.cancelButton.setText("取消");
                        if (progressDialog.messageView != null) progressDialog.messageView.setText("视频处理中...");

                        // 根据视频地址创建下载请求
                        GetRequest downloadRequest = HttpClient.get(path);

                        // 设置用于区分不同下载任务的标记
                        downloadRequest.params.tag("DownTag");

                        // 下载进度回调
                        Consumer<DownloadProgress> callback = (progress) -> {
                            if (progressDialog != null && progress.percent > 0) {
                                progressDialog.setProgress(progress.percent);
                                if (progress.percent > 99) {
                                    if (progressDialog.messageView != null) progressDialog.messageView.setText("视频已保存至目录手机储存/DCIM");
                                    if (progressDialog.statusView != null) progressDialog.statusView.setText("生成成功");
                                    if (progressDialog.cancelButton != null) progressDialog.cancelButton.setText("确 定");
                                } else {
                                    progressDialog.setMessage(progress.percent + "%");
                                }
                            }
                            if (progressDialog != null) {
                                if (progress.percent < 100 && progress.percent > 0) {
                                    progressDialog.setProgress(progress.percent);
                                    progressDialog.setMessage(progress.percent + "%");
                                }
                            }
                        };

                        // 开始下载,下载完成后将视频保存至本地
                        // Bound to the screen, so leaving it disposes the download.
                        downloadRequest.download(DownloadTarget.file(outputPath), AndroidSchedulers.mainThread(), callback)
                                .to(Analytics.bindLifecycle(this))
                                .subscribe((savedPath) -> {
                                    // On API 29+ the downloaded file is in app-specific storage,
                                    // so it is copied into a new MediaStore video entry under
                                    // DCIM. That entry's MIME type is looked up from the file
                                    // name. Below 29 the file is already in public DCIM and is
                                    // only handed to the media scanner.
                                    File file = new File(savedPath);
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                                        String filename = file.getName();
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
                                        values.put(MediaStore.Video.Media.MIME_TYPE, type);
                                        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                                        ContentResolver resolver = PicApplication.instance.getContentResolver();
                                        Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                        try (OutputStream os = resolver.openOutputStream(insertUri);
                                             FileInputStream is = new FileInputStream(file)) {
                                            FileUtils.copy(is, os);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        new MediaScanNotifier(this, file.getPath());
                                    }
                                }, throwable -> {
                                    // On any download error the dialog closes and a network error
                                    // toast appears; the success texts are never shown.
                                    hideProgressDialog();
                                    showToast(this, getString(R.string.network_error));
                                });
                        break;
                }
                break;
            case R.id.btn_copy:
                // Copies the current videoPath. After an FFmpeg run this is the local output path,
                // not the original address.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", videoPath);
                clipboard.setPrimaryClip(clipData);
                showToast(this, "复制成功,在剪切板内查看");
                break;
        }
    }

    /**
     * Returns at once when the command is null. Otherwise it shows the shared dialog reset to 0
     * with the cancel text, then runs the command, and the subscriber's callbacks update that same
     * dialog.
     */
    public final void runFFmpeg(String[] command, String outputPath) {
        if (command == null) return;
        if (progressDialog == null) {
            progressDialog = new VideoProgressDialog(this);
            progressDialog.cancelListener = (v) -> {
                RxFFmpegInvoke.getInstance().exit();
            };
        }
        progressDialog.show();
        progressDialog.setProgress(0);
        if (progressDialog.cancelButton != null) progressDialog.cancelButton.setText("取消");
        if (progressDialog.messageView != null) progressDialog.messageView.setText("视频处理中...");
        // The subscription is not kept. A run is stopped only through RxFFmpegInvoke.exit(), from
        // the dialog's cancel action or from onDestroy.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(
                new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if (videoView != null) {
                            videoView.pause();
                            videoView.setVisibility(View.INVISIBLE);
                            frameOverlayView.setVisibility(View.INVISIBLE);
                            scrollView.setVisibility(View.INVISIBLE);
                        }
                        if (playerView.getVisibility() != View.VISIBLE) {
                            playerView.setVisibility(View.VISIBLE);
                        }
                        controlLayout.setVisibility(View.INVISIBLE);
                        progressDialog.setProgress(100);
                        if (progressDialog.messageView != null) progressDialog.messageView.setText("视频已保存至目录手机储存/DCIM");
                        if (progressDialog.statusView != null) progressDialog.statusView.setText("生成成功");
                        if (progressDialog.cancelButton != null) progressDialog.cancelButton.setText("确 定");
                        playerView.play(outputPath, true);
                        videoPath = outputPath;

                        File file = new File(outputPath);
                        // 将视频保存至本地
                        if (Build.VERSION.SDK_INT >= 29) {
                            String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
                            String filename = file.getName();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
                            values.put(MediaStore.Video.Media.MIME_TYPE, type);
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                            ContentResolver resolver = PicApplication.instance.getContentResolver();
                            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            try (OutputStream os = resolver.openOutputStream(insertUri);
                                 FileInputStream is = new FileInputStream(file)) {
                                FileUtils.copy(is, os);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            new MediaScanNotifier(VideoActivity.this, file.getPath());
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Log.e(tag, "onProgress: " + progress);
                        if (progressDialog != null && progress > 0) {
                            if (progressDialog.progressView != null) {
                                progressDialog.progressView.setPercent(progress);
                            }
                            progressDialog.setMessage(progress + "%");
                        }
                    }

                    @Override
                    public void onCancel() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(String message) {
                        showToast(VideoActivity.this, message);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onSubTitleViewReady(TextView subTitleView) {
        int subTitleStrId;
        switch (videoType) {
            case 103:
                subTitleStrId = R.string.video_title_crop;
                break;
            case 105:
                subTitleStrId = R.string.video_title_mute;
                break;
            case 106:
                subTitleStrId = R.string.video_title_reverse;
                break;
            case 109:
                subTitleStrId = R.string.video_title_flip;
                break;
            case 110:
                subTitleStrId = R.string.video_title_rotate;
                break;
            case 111:
                subTitleStrId = R.string.video_title_speed;
                break;
            default:
                subTitleStrId = R.string.video_title_download;
                break;
        }
        subTitleView.setText(subTitleStrId);
        subTitle = getString(subTitleStrId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (RxFFmpegInvoke.getInstance() != null) {
            RxFFmpegInvoke.getInstance().exit();
            RxFFmpegInvoke.getInstance().setFFmpegListener(null);
        }
        hideProgressDialog();
        progressDialog = null;
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public final void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initImmersionBar(boolean keyboardEnable, boolean statusBarFlag, View statusView, View topView) {
        // Always passes false for statusBarFlag, whatever the caller gives.
        super.initImmersionBar(keyboardEnable, false, statusView, topView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the permission settings, the dialog is dismissed only when both storage
        // permissions check out.
        if (requestCode == PermissionHelper.SETTINGS_REQUEST_CODE) {
            if (PermissionHelper.isGranted(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resume();
        }
        if (videoView != null) {
            videoView.resume();
        }
    }


}
