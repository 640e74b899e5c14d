package g.a.l;

import android.view.View;

/**
 * Keyboard helper of the screens with text inputs; hands on to app.util.Analytics.
 */
public class b {

    /** Hides the soft keyboard shown for view. */
    public static void a(View view) {
        app.util.Analytics.hideKeyboard(view);
    }
}
