/*
 * Holds the BaseActivity it was created with, while its click callback has an empty body.
 */
package app.ui.listener;

import android.view.View;

import com.lb.poster.ui.BaseActivity;

public class RightTextClickListener implements View.OnClickListener {

    /**
     * Stays referenced for as long as the listener does, which ties the activity to any view it is
     * set on.
     */
    public final BaseActivity activity;

    public RightTextClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks have no effect, though setting this listener still makes the view clickable.
     */
    @Override
    public void onClick(View v) {
        // No action on click.
    }

}
