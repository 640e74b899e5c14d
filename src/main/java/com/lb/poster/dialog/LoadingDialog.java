/*
 * Non-cancellable, untitled DialogFragment that inflates dialog_loading; the host shows it and
 * dismisses it.
 */
package com.lb.poster.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lb.poster.R;

/**
 * Spinner shown while a screen loads its first data; the screen dismisses it when the data is in.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps can't close it, so the host must dismiss it on failure too, or the
        // screen stays blocked.
        setCancelable(false);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogApp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
