/*
 * Adapts a list of DialogCommonDataBean to an AdapterView, showing each item's title in the
 * platform's simple one-line row layout.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lb.poster.bean.dialog.DialogCommonDataBean;

import java.util.List;

/**
 * Rows of a SelectDialog: one line of text per item.
 */
public class SelectAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public final List<DialogCommonDataBean> items;

    public SelectAdapter(List<DialogCommonDataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The bean's id becomes the row id the AdapterView reports for that position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; the cast below holds because
            // simple_list_item_1's root view is a TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getTitle());
        return convertView;
    }
}
