package app.permission;

import java.util.List;

/**
 * The project's name for the permission callback f.h.a.b: onGranted and onDenied are its a and b.
 */
public interface PermissionListener extends f.h.a.b {

    void onGranted(List<String> granted, boolean all);

    void onDenied(List<String> denied, boolean never);

    @Override
    default void a(List<String> granted, boolean all) {
        onGranted(granted, all);
    }

    @Override
    default void b(List<String> denied, boolean never) {
        onDenied(denied, never);
    }
}
