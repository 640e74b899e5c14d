/*
 * Forwards a click to the activity's onRightViewReady, passing along the view that was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.lb.poster.ui.BaseActivity;

public class ActionClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public ActionClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightViewReady(v);
    }

}
