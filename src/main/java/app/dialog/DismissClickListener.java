/*
 * Click handler that dismisses the dialog passed to its constructor each time the view it is set
 * on is clicked.
 */
package app.dialog;

import android.view.View;

import com.luck.picture.lib.dialog.PictureCustomDialog;

public final class DismissClickListener implements View.OnClickListener {
    private final PictureCustomDialog dialog;

    public DismissClickListener(PictureCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
