/*
 * Stand-in for RxFFmpeg's video player view (io.microshow.rxffmpeg.player, native, not served):
 * a renderer is not rebuilt, so play(path) shows the file's first frame (MediaMetadataRetriever)
 * or, when none can be read, a plain dark placeholder; the controller strip names the file.
 */
package io.microshow.rxffmpeg.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

public class RxFFmpegPlayerView extends FrameLayout {

    /** The player engine; the app asks for the system one. */
    public enum PlayerCoreType {
        PCT_SYSTEM_MEDIA_PLAYER
    }

    private final ImageView frameView;
    private RxFFmpegPlayerControllerImpl controller;
    private String path;
    private boolean paused;
    private int generation;

    public RxFFmpegPlayerView(Context context) {
        this(context, null);
    }

    public RxFFmpegPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameView.setBackgroundColor(Color.DKGRAY);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void switchPlayerCore(PlayerCoreType type) {
        // Only the system core exists here; nothing to switch.
    }

    /**
     * fitModel is ignored here; the frame always fits inside the view through FIT_CENTER.
     */
    public void setController(RxFFmpegPlayerControllerImpl controller, MeasureHelper.FitModel fitModel) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showState();
    }

    public void setTextureViewEnabledTouch(boolean enabled) {
        frameView.setClickable(enabled);
    }

    /** Shows the first frame of the video at path (a file path, content:// or http(s) URL). */
    public void play(String path, boolean loop) {
        // loop is ignored here, unlike RxFFmpeg's player, which plays the video and starts it
        // again when loop is true.
        this.path = path;
        paused = false;
        int current = ++generation;
        frameView.setImageDrawable(null);
        showState();
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap frame = firstFrame(context, path);
            post(() -> {
                if (current == generation && frame != null) {
                    frameView.setImageBitmap(frame);
                }
            });
        }).start();
    }

    public void pause() {
        // Only the strip's text changes, since nothing plays here.
        paused = true;
        showState();
    }

    public void resume() {
        paused = false;
        showState();
    }

    public void release() {
        generation++;
        path = null;
        frameView.setImageDrawable(null);
        showState();
    }

    private void showState() {
        if (controller != null) {
            String name = path == null ? "" : Uri.parse(path).getLastPathSegment();
            controller.setText(path == null ? "" : (paused ? "Paused: " : "Playing: ") + name);
        }
    }

    private static Bitmap firstFrame(Context context, String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
