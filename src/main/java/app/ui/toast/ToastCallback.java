/*
 * Reports how an authentication attempt ended with a short toast on the stored context, showing
 * one fixed message each for completion, error and cancellation.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

import com.lb.poster.R;

import app.social.auth.AuthClient;
import app.social.auth.AuthError;
import app.social.auth.AuthListener;

public class ToastCallback implements AuthListener {

    public Context context;

    public ToastCallback(Context context, AuthClient client) {
        this.context = context;
    }

    @Override
    public void onComplete(Object user) {
        // Only the fixed string resource is shown; neither the user object nor the error's details
        // reach the toast.
        Toast.makeText(context, R.string.auth_complete, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(AuthError error) {
        Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
    }

}
