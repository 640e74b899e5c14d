/*
 * Waits out a countdown and, when it ends, scrolls the activity's heading list to the heading
 * whose category name matches the activity's subhead. Ticks do nothing; only onFinish acts.
 */
package app.ui.classification;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lb.poster.bean.noRxResponse.ClassificationHeadTitleBean;
import com.lb.poster.ui.activity.classification.ClassificationActivity;
import com.lb.poster.ui.activity.classification.TopSmoothScroller;

public class ClassificationScrollTimer extends CountDownTimer {

    public final TopSmoothScroller scroller;
    public final LinearLayoutManager manager;
    public final ClassificationActivity activity;

    public ClassificationScrollTimer(ClassificationActivity activity, long millisInFuture, long countDownInterval,
            TopSmoothScroller scroller, LinearLayoutManager manager) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.scroller = scroller;
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A fresh bean with only the category name set serves as the search key for the heading
        // list.
        ClassificationHeadTitleBean.DataBeanX.DataBean probe = new ClassificationHeadTitleBean.DataBeanX
                .DataBean();
        probe.setCategory_name(activity.subhead);
        // contains and indexOf both go through the bean's equals, so a match depends on how that
        // method compares beans. When nothing matches, no scroll starts.
        if (activity.titleList.contains(probe)) {
            scroller.setTargetPosition(activity.titleList.indexOf(probe));
            manager.startSmoothScroll(scroller);
        }
    }

}
