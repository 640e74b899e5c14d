package app.alert.dialog.common;

import android.content.Context;

/**
 * app.dialog.CommonDialog under the name SettingActivity uses.
 */
public class CommonDialog extends app.dialog.CommonDialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
