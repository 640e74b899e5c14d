package app.widget.dialog.common;

import android.content.Context;

/**
 * app.dialog.CommonDialog under the name OpenVipActivity uses; setStyle is its init.
 */
public class CommonDialog extends app.dialog.CommonDialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public void setStyle(int theme) {
        init(theme);
    }
}
