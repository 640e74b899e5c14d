/*
 * Shows a non-cancelable, title-less dialog that tells the user a named permission is disabled and
 * offers a settings button and a cancel button. onCreate reads the permission name from the
 * "permissions_name" argument. onCreateView inflates the layout, writes the message and routes the
 * buttons and the back key to the three public listener fields. onStart sizes the window to 70% of
 * the screen width. The listeners are called directly, so the caller sets all three before the
 * user can press a button or back.
 */
package com.lb.poster.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lb.poster.R;

import java.util.Objects;

public class PermissionsDialog extends DialogFragment {

    /**
     * Filled from the fragment arguments in onCreate; if no arguments were given it stays null.
     */
    public String permissionsName;
    public TextView messageView;
    public TextView settingsButton;
    public TextView cancelButton;

    /**
     * You need to define this interface to listener back key press
     */
    public interface DismissListener {
        public void onDismiss(View v);
    }
    public interface SettingsListener {
        public void onSettingsClick(View v);
    }
    public interface CancelListener {
        public void onCancelClick(View v);
    }
    /**
     * Called after the dialog dismisses itself on the back key.
     */
    public PermissionsDialog.DismissListener dismissListener;

    public PermissionsDialog.SettingsListener settingsListener;
    public PermissionsDialog.CancelListener cancelListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being non-cancelable stops outside touches from dismissing; the back key is handled
        // instead by the key listener set in onCreateView.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogApp);
        Bundle data = getArguments();
        if (data != null) {
            permissionsName = data.getString("permissions_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key listener needs the Dialog, which DialogFragment has created by the time
        // onCreateView runs, hence the requireNonNull here.
        Objects.requireNonNull(getDialog()).setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // To dismiss the fragment when the back-button is pressed.
                dismiss();
                // Only the back key dismisses from inside this class; the settings and cancel
                // buttons just call their listeners and leave closing to them.
                dismissListener.onDismiss(getView());
                // Consume the event
                return true;
            }
            // Adopt default behavior for all other events,including the RETURN, SPACE etc.
            return false;
        });
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 用这个可以输入解析出来的跟xml中相同的格式
        View rootView = inflater.inflate(R.layout.dialog_permissions, container);
        // 添加对应的视图资源获取也是一致的写法
        messageView = rootView.findViewById(R.id.message_textView);
        settingsButton = rootView.findViewById(R.id.have_bnt);
        cancelButton = rootView.findViewById(R.id.cancel_bnt);
        // The message prefixes the permission name to a fixed sentence; with no name given, the
        // text "null" is printed in its place.
        messageView.setText(permissionsName + "被禁用，请在设置中授予权限后，更好的为您开启功能服务。");
        settingsButton.setOnClickListener(v -> settingsListener.onSettingsClick(v));
        cancelButton.setOnClickListener(v -> cancelListener.onCancelClick(v));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // API 30 added WindowMetrics; from there the width excludes the left and right
            // system-bar insets, e.g. 1080 px bounds with no side insets gives 1080 * 0.7 = 756
            // px.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics windowMetrics = Objects.requireNonNull(getActivity()).getWindowManager().getCurrentWindowMetrics();
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int dialogWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
                int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dialogWidth * 0.7), dialogHeight);
            } else {
                // Older devices use the display metrics' full width, so no insets are subtracted
                // before taking 70%.
                DisplayMetrics dm = new DisplayMetrics();
                Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
                Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
