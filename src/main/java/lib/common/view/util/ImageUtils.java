package lib.common.view.util;

import android.widget.ImageView;

/**
 * Helpers of the search and category grids; hands on to common.utils.ImageUtils.
 */
public class ImageUtils {

    public static boolean canClick() {
        return common.utils.ImageUtils.canClick();
    }

    public static int resizeImage(ImageView image, int height, int width, int marginDp) {
        return common.utils.ImageUtils.fitImageSize(image, height, width, marginDp);
    }
}
