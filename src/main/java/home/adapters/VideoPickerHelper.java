/*
 * Opens a single-video picker from the PictureSelector library for an activity, in a dark custom
 * style. open records the request code and callback, then builds a fresh PictureParameterStyle of
 * colors, drawables and text sizes. It then starts the picker for a result under that request
 * code. ResultCallback defines the form for handing back the request code together with the chosen
 * media.
 */
package home.adapters;

import com.lb.poster.R;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import app.util.ImageEngineProvider;

import java.util.List;

public class VideoPickerHelper {
    /**
     * Set by each open call; the picker is started for a result under this code.
     */
    public int requestCode;
    public Activity activity;
    public PictureParameterStyle style;

    /**
     * Implementations receive the request code the picker was opened with and the list of chosen
     * media.
     */
    public interface ResultCallback {
        void onResult(int requestCode, List<LocalMedia> result);
    }

    /**
     * Holds the callback from the latest open call, replacing any earlier one.
     */
    public ResultCallback callback;

    public VideoPickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Colors resolved through ContextCompat use the activity given to the constructor, so it must
     * be non-null when open runs.
     */
    public void open(int requestCode, ResultCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        // A new style object on every call keeps settings from one opening from carrying into the
        // next.
        style = new PictureParameterStyle();
        style.isOpenCheckNumStyle = true;
        style.pictureStatusBarColor = Color.parseColor("#393a3e");
        style.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        style.pictureTitleUpResId = R.mipmap.picker_arrow_up;
        style.pictureTitleDownResId = R.mipmap.picker_arrow_down;
        style.pictureFolderCheckedDotStyle = R.drawable.picker_folder_dot;
        style.pictureTitleTextColor = ContextCompat.getColor(activity, R.color.white);
        style.pictureRightDefaultTextColor = ContextCompat.getColor(activity, R.color.picker_text_default);
        style.pictureCompleteTextColor = ContextCompat.getColor(activity, R.color.white);
        style.pictureUnCompleteBackgroundStyle = R.drawable.picker_uncomplete_bg;
        style.pictureCompleteBackgroundStyle = R.drawable.picker_complete_bg;
        style.pictureCheckedStyle = R.drawable.picker_checkbox_selector;
        style.pictureWeChatTitleBackgroundStyle = R.drawable.picker_title_bg;
        style.pictureWeChatChooseStyle = R.drawable.picker_choose_selector;
        style.pictureWeChatLeftBackStyle = R.mipmap.picker_back;
        style.pictureBottomBgColor = ContextCompat.getColor(activity, R.color.picker_bottom_bg);
        style.pictureUnCompleteTextColor = ContextCompat.getColor(activity, R.color.picker_text_disabled);
        style.pictureCompleteTextColor = ContextCompat.getColor(activity, R.color.white);
        style.pictureUnCompleteTextColor = ContextCompat.getColor(activity, R.color.picker_text_disabled);
        style.picturePreviewBottomBgColor = ContextCompat.getColor(activity, R.color.picker_preview_bottom_bg);
        style.pictureExternalPreviewDeleteStyle = R.mipmap.picker_delete;
        style.pictureOriginalControlStyle = R.drawable.picker_original_selector;
        style.pictureOriginalFontColor = ContextCompat.getColor(activity, R.color.keyword_bg);
        style.pictureExternalPreviewGonePreviewDelete = true;
        style.pictureNavBarColor = Color.parseColor("#393a3e");
        style.pictureTitleTextSize = 15;
        style.pictureWeChatPreviewSelectedTextSize = 15;

        // The same enter and exit animations are applied to the picker's windows.
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // openGallery with ofVideo limits the gallery to videos. SINGLE selection and
        // maxVideoSelectNum 1 allow only one pick, with preview and a camera entry enabled and
        // crop and compression turned off. forResult starts the picker activity, so the selection
        // returns to this activity under requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(ImageEngineProvider.getEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(-1)
                .setPictureStyle(style)
                .setPictureWindowAnimationStyle(animationStyle)
                .isWithVideoImage(false)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(false)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(false)
                .compressQuality(80)
                .synOrAsy(true)
                .hideBottomControls(true)
                .isOpenClickSound(true)
                .isPreviewEggs(false)
                .minimumCompressSize(100)
                .forResult(this.requestCode);

    }
}
