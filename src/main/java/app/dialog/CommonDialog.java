/*
 * Shows app dialogs through one shared Dialog reference. Every show call goes through create,
 * which dismisses any dialog still showing, builds a new one in the current theme and sets its
 * layout; the caller then fills and shows it. init must run before a show call for its theme to
 * apply, and later calls reuse the last theme set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lb.poster.R;

import app.dialog.listener.DialogActionListener;

/**
 * Builds and shows one platform dialog at a time, in the theme given to init: a loading box with
 * a message (showMessage), or a confirm box with coloured title, message and two buttons
 * (showConfirm). The dialog on screen is kept in dialog so the caller can dismiss it.
 */
public class CommonDialog {

    public final Context context;
    /**
     * 0 keeps the context's default dialog theme.
     */
    public int theme;
    public Dialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void init(int theme) {
        this.theme = theme;
    }

    public void showMessage(String message) {
        create(R.layout.dialog_loading);
        // The loading box can't be closed by back or an outside tap; the caller must dismiss
        // dialog.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.loading_message)).setText(message);
        dialog.show();
    }

    public void showConfirm(String title, String titleColor, String message, String messageColor,
                            String confirmText, String confirmColor, String cancelText, String cancelColor,
                            DialogActionListener listener) {
        create(R.layout.dialog_common_confirm);
        // Every colour must be a string Color.parseColor accepts, such as "#333333", or it throws
        // IllegalArgumentException.
        setText(R.id.confirm_title, title, titleColor);
        setText(R.id.confirm_message, message, messageColor);
        // Each button closes the box before calling the listener, so a listener that shows another
        // dialog isn't closed again by this click; listener must not be null.
        setText(R.id.confirm_ok, confirmText, confirmColor).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        setText(R.id.confirm_cancel, cancelText, cancelColor).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        dialog.show();
    }

    private void create(int layoutId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A new Dialog each time, so texts and click listeners never carry over from the previous
        // box.
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
    }

    /**
     * An empty text hides its view.
     */
    private TextView setText(int viewId, String text, String color) {
        TextView view = dialog.findViewById(viewId);
        view.setText(text);
        // The colour is parsed even when the view ends up hidden, so it must be valid either way.
        view.setTextColor(Color.parseColor(color));
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
