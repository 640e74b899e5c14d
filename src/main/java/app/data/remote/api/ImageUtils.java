package app.data.remote.api;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

/**
 * Backend calls of the launch screen; hand on to the shared request helpers.
 */
public class ImageUtils {

    public static Observable<String> fetchUser(String token) {
        return app.image.ImageUtils.getUserInfo(token);
    }

    public static Observable<String> fetchGuestToken(Context context) {
        return data.remote.api.request.ImageUtils.getGuestToken(context);
    }
}
