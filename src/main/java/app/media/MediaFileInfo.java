/*
 * Opens a metadata reader on the given media file when constructed and reads the video rotation
 * from it.
 */
package app.media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * 兼容视频元数据信息工具类
 */
public class MediaFileInfo {

    public MediaMetadataRetriever retriever;

    public MediaFileInfo(String path) {
        // A null or empty path and a path to a missing file both fail with RuntimeException before
        // any reader is created.
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path must be not null !");
        }
        File file = new File(path);
        if (!file.exists()) {
            throw new RuntimeException("path file not exists !");
        }
        // 实例化
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file.getAbsolutePath());
    }

    public int getRotation() {
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // Missing rotation metadata yields 0.
        return TextUtils.isEmpty(rotation) ? 0 : Integer.parseInt(rotation);
    }

}
