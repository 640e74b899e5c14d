/*
 * Forwards a long press to the same item click listener that handles plain clicks, passing the
 * holder and its position at press time.
 */
package app.adapter.listener;

import android.view.View;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;

public class ItemLongClickListener implements View.OnLongClickListener{

    public final MultiItemTypeAdapter adapter;
    public final ViewHolder holder;


    public ItemLongClickListener(MultiItemTypeAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }



    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemClickListener != null) {
            int position = holder.getAdapterPosition();
            // The listener's boolean is returned unchanged; it tells Android whether the long
            // press was consumed.
            return adapter.itemClickListener.onItemLongClick(v, holder, position);
        }
        // With no listener set, false is returned, so the long press is left unconsumed.
        return false;
    }


}
