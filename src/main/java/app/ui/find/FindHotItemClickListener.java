/*
 * Runs a search when a recommended keyword is tapped, with the same steps as a history tap: set
 * the keyword, fill the search box, move the cursor to the end, log event 1001, then search. Long
 * presses are not consumed.
 */
package app.ui.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.ui.activity.find.FindActivity;

import app.util.Analytics;

public class FindHotItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    public final FindActivity activity;

    public FindHotItemClickListener(FindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the activity's recommendList, the same list FindHotAdapter reads to
        // draw the row.
        activity.keyword = activity.recommendList.get(position).getKeywords();
        activity.searchInput.setText(activity.keyword);
        activity.searchInput.setSelection(activity.keyword.length());
        Analytics.trackEvent(activity, "1001", activity.keyword);
        activity.search(activity.keyword);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
