/*
 * Click listener for a back control; it keeps a reference to the activity for as long as a view
 * holds the listener.
 */
package app.ui.listener;

import android.view.View;

import com.lb.poster.ui.BaseActivity;

/**
 * Only forwards the tapped view to the activity's hideKeyboardAndFinish.
 */
public class BackClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboardAndFinish(v);
    }

}
