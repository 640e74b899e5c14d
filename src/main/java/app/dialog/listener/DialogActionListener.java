/*
 * Receives which button closed the box, called after the box has closed.
 */
package app.dialog.listener;

/**
 * The two buttons of a CommonDialog confirm box.
 */
public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
