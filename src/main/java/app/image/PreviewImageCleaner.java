/*
 * Keeps the context a preview used and clears Glide's memory cache through it; with a null context
 * clearMemory does nothing.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the images a preview loaded: clearMemory() drops Glide's memory cache when the preview
 * stops.
 */
public class PreviewImageCleaner {

    public final Context context;

    public PreviewImageCleaner(Context context) {
        this.context = context;
    }

    public void clearMemory() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
