/*
 * Chains the feedback screen's transition. When the watched animation starts, the submit button
 * fades out and is hidden. When it ends, the scroll view is hidden and the form fades in and
 * becomes visible, using animations and views read from the activity's fields.
 */
package app.ui.feedback;

import android.view.View;
import android.view.animation.Animation;

import com.lb.poster.ui.activity.feedback.FeedbackActivity;

public class FeedbackAnimationListener implements Animation.AnimationListener {

    public final FeedbackActivity activity;

    public FeedbackAnimationListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scrollView.setVisibility(View.INVISIBLE);
        activity.formLayout.startAnimation(activity.fadeInAnimation);
        activity.formLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.submitButton.startAnimation(activity.fadeOutAnimation);
        activity.submitButton.setVisibility(View.INVISIBLE);
    }

}
