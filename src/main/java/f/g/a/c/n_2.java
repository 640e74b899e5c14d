package f.g.a.c;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the images a preview loaded: c() drops Glide's memory cache when the preview stops.
 */
public class n_2 {

    public final Context context;

    public n_2(Context context) {
        this.context = context;
    }

    public void c() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
