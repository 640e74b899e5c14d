/*
 * A cancellable progress dialog with a ring, status text and cancel button. Its views are looked
 * up in onCreate on the first show; setProgress and setMessage write to them only once they exist,
 * and show and dismiss both reset the ring.
 */
package app.dialog;

import com.lb.poster.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

/**
 * Progress dialog whose ring is reset to 0 on every show and dismiss, so a reused instance never
 * opens with the last run's percentage.
 */
public class VideoProgressDialog extends Dialog {
    /**
     * Called by the cancel button set up in onCreate, with the tapped view.
     */
    public CancelListener cancelListener;
    public ColorfulRingProgressView progressView;
    public TextView statusView;
    public TextView cancelButton;
    public TextView messageView;

    public interface CancelListener {
        /**
         * 取消监听
         */
        void onCancel(View view);
    }

    public VideoProgressDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        // Back cancels the dialog but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The fade animation is skipped if there is no window.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogFadeAnimation);
        }
    }

    public void setProgress(int progress) {
        // The views exist only after onCreate, which runs on the first show; calls made before
        // that are ignored.
        if (progressView != null)
            progressView.setPercent(progress);
    }

    public void setMessage(String message) {
        if (statusView != null)
            statusView.setText(message);
    }

    @Override
    public void dismiss() {
        if (progressView != null)
            progressView.setPercent(0.0F);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_video_progress);

        messageView = findViewById(R.id.message);
        progressView = findViewById(R.id.progress_ring);
        statusView = findViewById(R.id.progress_status);
        cancelButton = findViewById(R.id.progress_cancel);
        // cancelListener must be assigned before this button can be tapped; it runs before the
        // dialog closes.
        cancelButton.setOnClickListener(v -> {
            cancelListener.onCancel(v);
            dismiss();
        });
        // The first show's reset runs while progressView is still null, so this line is what
        // zeroes the ring on first display.
        progressView.setPercent(0.0F);
    }

    @Override
    public void show() {
        if (progressView != null)
            progressView.setPercent(0.0F);
        super.show();
    }
}
