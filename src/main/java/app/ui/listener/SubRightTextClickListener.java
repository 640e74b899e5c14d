/*
 * Holds the BaseActivity passed to its constructor, while its click callback has an empty body.
 */
package app.ui.listener;

import android.view.View;

import com.lb.poster.ui.BaseActivity;

public class SubRightTextClickListener implements View.OnClickListener {

    /**
     * Stays referenced as long as the listener does, tying the activity to any view the listener
     * is set on.
     */
    public final BaseActivity activity;

    public SubRightTextClickListener(BaseActivity activity) {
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
