/*
 * Binds recommended search keywords into rows, one per entry.
 */
package app.ui.find;

import android.content.Context;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.ui.activity.find.FindActivity;

import java.util.List;

public class FindHotAdapter extends CommonAdapter {

    public final FindActivity activity;

    public FindHotAdapter(FindActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        // The text comes from the activity's recommendList at this position rather than from obj,
        // so that list must match the adapter's data in order and size or the lookup goes out of
        // range.
        holder.setTextById(R.id.category_name, activity.recommendList.get(position).getKeywords());
    }

}
