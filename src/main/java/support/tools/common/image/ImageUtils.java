package support.tools.common.image;

import common.ui.view.click.ClickGuard;

import data.remote.api.search.SearchApi;

import io.reactivex.rxjava3.core.Observable;

/**
 * Helpers of the home tab.
 */
public class ImageUtils {

    public static boolean isClickAllowed() {
        return ClickGuard.allow();
    }

    public static Observable<String> getFindRecommend() {
        return SearchApi.getRecommend();
    }
}
