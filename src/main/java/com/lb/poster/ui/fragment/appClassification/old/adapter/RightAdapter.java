/*
 * Lays out the right list of SortItem entries as two kinds of rows, chosen by each item's
 * viewType. A value of 0 gives a big-sort header row; any other value gives a small-sort row with
 * images.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import com.lb.poster.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.ui.fragment.appClassification.old.bean.SortItem;

public class RightAdapter extends SimpleRecyclerAdapter<SortItem>{

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any non-zero viewType, e.g. 1 or 5, falls to the small-sort layout.
        return viewType == 0
                ? new RightBigSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_big_sort, parent, false), this)
                : new RightSmallSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_small_sort, parent, false), this);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }
}
