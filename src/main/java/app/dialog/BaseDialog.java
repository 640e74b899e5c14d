/*
 * Gives dialogs the screen-opening and toast helpers activities have, opening screens from the
 * dialog's own context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Dialog base with the screen helpers of BaseActivity: open a screen with its bundle, show a toast.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Like BaseActivity.navigateTo: the screen reads the bundle via getBundleExtra("bundle").
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        // With a null bundle the screen starts with no extra at all.
        if (bundle != null) intent.putExtra("bundle", bundle);
        getContext().startActivity(intent);
    }

    public void showToast(Context context, String msg) {
        // The toast uses the context passed in, not the dialog's.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
