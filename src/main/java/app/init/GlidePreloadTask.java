/*
 * Issues one 1x1 Glide request through the application instance. Glide.with sets up Glide if that
 * has not happened yet. The future from submit is discarded, so run returns without waiting for
 * the load.
 */
package app.init;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lb.poster.application.PicApplication;

public final class GlidePreloadTask implements Runnable {

    @Override
    public void run() {
        final RequestBuilder<Drawable> requestBuilder = Glide.with(PicApplication.instance)
                .load("");
        requestBuilder.submit(1, 1);
    }
}
