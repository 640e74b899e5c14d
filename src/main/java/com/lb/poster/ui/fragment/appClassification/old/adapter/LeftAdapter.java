/*
 * Shows the left list of SortBean rows and moves a single selection mark between them. It flips
 * each row's isSelected flag and redraws only the two affected rows, which LeftViewHolder then
 * restyles from that flag.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import com.lb.poster.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.ui.fragment.appClassification.old.bean.SortBean;

public class LeftAdapter extends SimpleRecyclerAdapter<SortBean>{

    /**
     * Index of the currently marked row; it starts at 0, so the first selectItem call clears row
     * 0, which must already exist in items.
     */
    public int selectedPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_left, parent, false);
        return new LeftViewHolder(itemView, this);
    }

    /**
     * Clears the old row before marking the new one, so selecting the same index leaves it
     * selected; e.g. from 0, selectItem(2) redraws rows 0 and 2 with full binds, since no payload
     * is passed.
     */
    public void selectItem(int position) {
        items.get(selectedPosition).isSelected = false;
        notifyItemChanged(selectedPosition);
        items.get(position).isSelected = true;
        notifyItemChanged(position);
        this.selectedPosition = position;
    }
}
