/*
 * Draws one small-sort row: the item's name plus two images that Glide loads from the item's thumb
 * and thumbBg strings into separate image views.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortItem;

public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {

    public TextView nameView;
    public ImageView thumbView;
    public ImageView thumbBgView;

    @Override
    public void bind(SortItem data, int position) {
        nameView.setText(data.name);
        // Glide ties each request to its target view, so loading into a recycled view replaces the
        // earlier row's request. Only the background image shows a placeholder while it loads.
        Glide.with(getContext()).load(data.thumb).into(thumbView);
        Glide.with(getContext()).load(data.thumbBg).placeholder(R.drawable.poster_placeholder).into(thumbBgView);
    }

    /**
     * Looks up the text view and both image views once per holder.
     */
    public RightSmallSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter adapter) {
        super(itemView, adapter);
        nameView = itemView.findViewById(R.id.item_small_sort_name);
        thumbView = itemView.findViewById(R.id.item_small_sort_thumb);
        thumbBgView = itemView.findViewById(R.id.item_small_sort_thumb_bg);
    }
}
