/*
 * Builds one click handler per row of the TOOLS table, each capturing its own request code. The
 * list shows as a full-width sheet at the bottom of the screen.
 */
package com.lb.poster.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lb.poster.R;

/**
 * Bottom list of the video tools. A tap closes the list and hands the tool's request code to
 * onToolSelectListener: 103 crop, 105 mute, 106 reverse, 109 flip, 110 rotate, 111 speed up (the
 * codes VideoActivity reads as bundle_video_id), 188 online watermark removal.
 */
public class VideoToolDialog extends DialogFragment {

    public interface ToolSelectListener {
        void onToolSelected(View view, int requestCode);
    }

    /**
     * Must be set before the dialog is shown, since every tap calls it.
     */
    public ToolSelectListener onToolSelectListener;

    /**
     * View id and request code of each tool row.
     */
    public static final int[][] TOOLS = {
            {R.id.video_tool_103, 103},
            {R.id.video_tool_105, 105},
            {R.id.video_tool_106, 106},
            {R.id.video_tool_109, 109},
            {R.id.video_tool_110, 110},
            {R.id.video_tool_111, 111},
            {R.id.video_tool_188, 188},
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other dialogs this one stays cancellable, so back closes it without calling
        // the listener.
        setStyle(STYLE_NO_TITLE, R.style.DialogApp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_video_tool, container, false);
        // Adding a tool needs both a row in the layout and a pair in TOOLS. If an id is missing
        // from the layout, findViewById returns null and this loop throws.
        for (int[] tool : TOOLS) {
            // Read into a local so each lambda captures its own code; for example, the third row
            // passes 106.
            int requestCode = tool[1];
            rootView.findViewById(tool[0]).setOnClickListener(v -> {
                // The list closes before the listener runs, so the listener can go straight to the
                // next screen.
                dismiss();
                onToolSelectListener.onToolSelected(v, requestCode);
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // BOTTOM gravity plus MATCH_PARENT width make a full-width bottom sheet. This is done
            // in onStart because the window exists only once the dialog has been created.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
