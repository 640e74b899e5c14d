package app.permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import f.h.a.d_2;

/**
 * The project's name for the permission requester f.h.a.d_2: the same requests under readable
 * names.
 */
public class PermissionHelper extends d_2 {

    public PermissionHelper(FragmentActivity activity) {
        super(activity);
    }

    public void addPermission(String permission) {
        a(permission);
    }

    public void request(PermissionListener listener) {
        a(listener);
    }

    /** Opens the app's settings page; the result comes back with request code 1024. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        a(activity, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return a(context, permissions);
    }
}
