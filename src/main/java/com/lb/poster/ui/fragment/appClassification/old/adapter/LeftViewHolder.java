/*
 * Draws one SortBean row of the left list: the big sort's name, plus a check icon, background and
 * text color that switch on the row's isSelected flag.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lb.poster.R;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortBean;

public class LeftViewHolder extends SimpleViewHolder<SortBean>{

    public TextView titleView;
    public ImageView checkIcon;
    public RelativeLayout container;

    @Override
    public void bind(SortBean data, int position) {
        titleView.setText(data.bigSortName);
        if (data.isSelected) {
            checkIcon.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.class_left_bg_selected);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.class_left_text_selected));
        } else {
            checkIcon.setVisibility(View.INVISIBLE);
            container.setBackgroundResource(R.color.class_left_bg_normal);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.class_left_text_normal));
        }
    }

    /**
     * Views are looked up once per holder so that bind only updates them. Passing a non-null
     * adapter makes SimpleViewHolder attach the click listeners.
     */
    public LeftViewHolder(View itemView, @Nullable SimpleRecyclerAdapter adapter) {
        super(itemView, adapter);
        titleView = itemView.findViewById(R.id.item_category);
        checkIcon = itemView.findViewById(R.id.item_left_img);
        container = itemView.findViewById(R.id.item_left_container);
    }
}
