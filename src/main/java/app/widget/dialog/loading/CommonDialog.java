package app.widget.dialog.loading;

import android.content.Context;

/**
 * app.dialog.CommonDialog under the name OnlineVideoWatermarkingActivity uses: setContentView
 * takes the theme (its init), setMessage shows the loading box.
 */
public class CommonDialog extends app.dialog.CommonDialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public void setContentView(int theme) {
        init(theme);
    }

    public void setMessage(String message) {
        showMessage(message);
    }
}
