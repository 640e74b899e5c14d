package d.a.a.b;

import common.ui.view.click.ClickGuard;

/**
 * Click guard of the poster preview dialog; hands on to ClickGuard.
 */
public class a {

    public static boolean h() {
        return ClickGuard.allow();
    }
}
