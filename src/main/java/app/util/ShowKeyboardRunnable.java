/*
 * Runnable that asks the input method manager to show the soft keyboard for one view.
 */
package app.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for view when run (FindActivity posts it with a delay).
 */
public class ShowKeyboardRunnable implements Runnable {

    public final InputMethodManager imm;
    public final View view;

    public ShowKeyboardRunnable(InputMethodManager imm, View view) {
        this.imm = imm;
        this.view = view;
    }

    @Override
    public void run() {
        // showSoftInput acts only on a view that has focus, so this must run after the view has
        // gained it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
