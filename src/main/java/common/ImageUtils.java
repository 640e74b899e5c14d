package common;

import androidx.recyclerview.widget.RecyclerView;

import common.ui.view.click.ClickGuard;

/**
 * Helpers of the home and category lists.
 */
public class ImageUtils {

    public static boolean noDoubleClick() {
        return ClickGuard.allow();
    }

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.smoothScrollToPosition(position);
    }
}
