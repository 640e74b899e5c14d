/*
 * Stand-in for the permission library's result callback (XXPermissions; not served), under the
 * app's name app.permission.PermissionListener.
 */
package app.permission;

import java.util.List;

public interface PermissionListener {

    /** The permissions that were granted; all is true when every requested one was. */
    void onGranted(List<String> granted, boolean all);

    /** The permissions that were denied; never is true when one was denied for good. */
    void onDenied(List<String> denied, boolean never);
}
