/*
 * Holds one header row of the right list and shows only the item's name; the images and ids in
 * SortItem are not used here.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lb.poster.R;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortItem;

public class RightBigSortViewHolder extends SimpleViewHolder<SortItem> {

    public TextView nameView;

    @Override
    public void bind(SortItem data, int position) {
        nameView.setText(data.name);
    }

    /**
     * The name view is found once, so rebinding a recycled holder only replaces its text.
     */
    public RightBigSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter adapter) {
        super(itemView, adapter);
        nameView = itemView.findViewById(R.id.item_big_sort_name);
    }
}
