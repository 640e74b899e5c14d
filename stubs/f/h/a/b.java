/*
 * Stand-in for the permission library's result callback (XXPermissions' OnPermissionCallback,
 * called here under its short name f.h.a.b; not served).
 */
package f.h.a;

import java.util.List;

public interface b {

    /** The permissions that were granted; all is true when every requested one was. */
    void a(List<String> granted, boolean all);

    /** The permissions that were denied; never is true when one was denied for good. */
    void b(List<String> denied, boolean never);
}
