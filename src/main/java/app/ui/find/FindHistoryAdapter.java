/*
 * Binds saved search history entries as tappable labels; tapping one reruns that search in the
 * find activity.
 */
package app.ui.find;

import android.content.Context;
import android.widget.TextView;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.ui.activity.find.FindActivity;

import app.util.Analytics;

import java.util.List;

public class FindHistoryAdapter extends CommonAdapter {

    public final FindActivity activity;

    public FindHistoryAdapter(FindActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {

        final FindHistoryBean dataBean = (FindHistoryBean) obj;

        TextView searchContent = holder.getView(R.id.category_name);
        searchContent.setText(dataBean.getEVString());
        // The keyword is set first because each later step reads it from the activity. It fills
        // the search box, logs event 1001 with the keyword, and then calls search.
        searchContent.setOnClickListener(view -> {
            activity.keyword = dataBean.getEVString();
            activity.searchInput.setText(activity.keyword);
            // Using the text's length as the selection puts the cursor after the last character.
            activity.searchInput.setSelection(activity.keyword.length());
            Analytics.trackEvent(activity, "1001", activity.keyword);
            activity.search(activity.keyword);
        });

    }

}
