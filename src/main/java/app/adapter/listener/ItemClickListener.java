/*
 * Forwards a view click to the adapter's item click listener, passing the holder and its current
 * position; if no listener is set, the click does nothing.
 */
package app.adapter.listener;

import android.view.View;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;

public class ItemClickListener implements View.OnClickListener{

    public final MultiItemTypeAdapter adapter;
    public final ViewHolder holder;


    public ItemClickListener(MultiItemTypeAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The position is read at click time rather than stored in the constructor, so it
            // reflects where the holder sits now.
            int position = holder.getAdapterPosition();
            adapter.itemClickListener.onItemClick(v, holder, position);
        }
    }

}
