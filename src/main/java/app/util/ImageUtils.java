/*
 * Sets an ImageView's layout size to one of two equal columns across the screen, with the height
 * scaled to the poster's aspect ratio.
 */
package app.util;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.poster.application.PicApplication;

/**
 * Card sizing of the poster grids.
 */
public class ImageUtils {

    /**
     * Sizes image as one of two columns of the screen, with marginDp on each side of the columns,
     * and its height kept to the poster's aspect ratio. Returns the width set.
     */
    public static int fitImageSize(ImageView image, int height, int width, int marginDp) {
        // Three margins (left, middle and right) come off the screen width before halving. For
        // example, with a 1080 px screen and dpToPx(marginDp) giving 24: (1080 - 72) / 2 = 504 px.
        int columnWidth = (PicApplication.getScreenWidth() - Analytics.dpToPx(marginDp) * 3) / 2;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = columnWidth;
        // A width of 0 or less falls back to a square. For example, a 1000x1500 poster at 504 px
        // wide gives 504 * 1500 / 1000 = 756 px high.
        params.height = width > 0 ? columnWidth * height / width : columnWidth;
        image.setLayoutParams(params);
        return columnWidth;
    }
}
