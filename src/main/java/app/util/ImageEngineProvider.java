/*
 * Implements the picture selector's ImageEngine with Glide. Full images use plain loads, and
 * folder covers and grid cells use fixed-size, centre-cropped thumbnails. Previews go through a
 * bitmap target that drives the selector's loading callback. getEngine hands out one shared
 * instance, created on the first call under the class lock.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done by Glide.
 */
public class ImageEngineProvider implements ImageEngine {

    public static ImageEngineProvider engine;

    public static synchronized ImageEngine getEngine() {
        if (engine == null) {
            engine = new ImageEngineProvider();
        }
        return engine;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /** Preview of one picture: shown in imageView; the long-image view is not used. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The preview always goes to the plain ImageView, so the long-image view is hidden
        // whenever one is passed.
        if (longImageView != null) {
            longImageView.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        // asBitmap makes onResourceReady receive a Bitmap that is set directly on the view.
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceLoading(@Nullable Drawable placeholder) {
                // Loading shows the callback's spinner, and both success and failure hide it, so
                // it does not stay up after the request ends.
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // view is the ImageView given to the CustomViewTarget constructor.
                view.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the request, the placeholder replaces the bitmap, so the view
                // no longer draws a bitmap Glide may reuse.
                view.setImageDrawable(placeholder);
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180x180 px and centre-cropped to fill the square.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are decoded at 200x200 px and also centre-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
