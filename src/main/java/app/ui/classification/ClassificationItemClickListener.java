/*
 * Handles taps on a classification heading. It resets the owning activity's search state to the
 * chosen heading, clears any shown results and starts a fresh load. It then smooth-scrolls the
 * heading list so the tapped entry moves into view. All of this state lives in public fields of
 * the activity, which the listener writes directly.
 */
package app.ui.classification;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.ui.activity.classification.ClassificationActivity;
import com.lb.poster.ui.activity.classification.TopSmoothScroller;

public class ClassificationItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    public final TopSmoothScroller scroller;
    public final LinearLayoutManager manager;
    public final ClassificationActivity activity;

    public ClassificationItemClickListener(ClassificationActivity activity, TopSmoothScroller scroller,
            LinearLayoutManager manager) {
        this.activity = activity;
        this.scroller = scroller;
        this.manager = manager;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The keyword, page and titleId must be set before loadResults, because that call reads
        // them back from the activity's fields.
        activity.keyword = "";
        activity.currentPage = 1;
        activity.titleId = activity.titleList.get(position).getId();
        // Old results are dropped only when the list is non-null and non-empty, so the result grid
        // redraws empty before the new load fills it.
        if (activity.resultList != null && activity.resultList.size() > 0) {
            activity.resultList.clear();
            activity.resultAdapter.notifyItemInserted(0);
            activity.resultAdapter.notifyDataSetChanged();
        }
        activity.loadResults(activity.titleId, activity.keyword,
                activity.currentPage, activity.orderType, true);
        // The same scroller is reused on every tap; its target is reset to the tapped position
        // each time before the layout manager starts it.
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
