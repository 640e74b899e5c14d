/*
 * First-launch consent dialog. It builds a non-cancellable window and routes the agree, disagree
 * and two link buttons to listeners set by the host. It handles the back key itself and sizes the
 * window to 80% of the screen width when shown.
 */
package com.lb.poster.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lb.poster.R;

/**
 * Asks for agreement to the user agreement and privacy policy at first launch. The host sets all
 * five listeners before showing: agree and disagree close the dialog first, the two links leave it
 * open, and the back key closes it and calls backKeyListener.
 */
public class UserProtocolDialog extends DialogFragment {

    public View.OnClickListener backKeyListener;
    public View.OnClickListener agreeListener;
    public View.OnClickListener disagreeListener;
    public View.OnClickListener userAgreementListener;
    public View.OnClickListener privacyPolicyListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back and outside taps don't dismiss it on their own; the key
        // listener handles back instead.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogApp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            // Only the key-down of back is handled, so the matching key-up does not fire the
            // listener a second time.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // The dialog closes before the listener runs, matching the agree and disagree
                // buttons.
                dismiss();
                backKeyListener.onClick(getView());
                return true;
            }
            // Other keys return false and keep their default handling.
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_user_protocol, container, false);
        rootView.findViewById(R.id.user_protocol_agree).setOnClickListener(v -> {
            dismiss();
            agreeListener.onClick(v);
        });
        rootView.findViewById(R.id.user_protocol_disagree).setOnClickListener(v -> {
            dismiss();
            disagreeListener.onClick(v);
        });
        rootView.findViewById(R.id.user_protocol_agreement).setOnClickListener(v -> userAgreementListener.onClick(v));
        rootView.findViewById(R.id.user_protocol_privacy).setOnClickListener(v -> privacyPolicyListener.onClick(v));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 80% of the screen width, e.g. 864 px on a 1080 px screen.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment runs without a dialog, so both the dialog and its
        // window are checked before sizing.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
