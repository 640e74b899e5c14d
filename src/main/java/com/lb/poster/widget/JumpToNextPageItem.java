/*
 * A horizontal, vertically centred row that inflates its own layout and keeps the icon and title
 * views it finds there. Callers fill the row through setItem.
 */
package com.lb.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.poster.R;

/**
 * A settings row of the "me" page: icon, title and an arrow to the next page.
 */
public class JumpToNextPageItem extends LinearLayout {

    public final ImageView iconView;
    public final TextView titleView;

    public JumpToNextPageItem(Context context) {
        this(context, null);
    }

    public JumpToNextPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the layout's views become children of this row, which is why
        // findViewById on this finds them next. The layout must contain jump_item_icon and
        // jump_item_title, or the final fields end up null and setItem throws.
        LayoutInflater.from(context).inflate(R.layout.view_jump_to_next_page_item, this, true);
        iconView = findViewById(R.id.jump_item_icon);
        titleView = findViewById(R.id.jump_item_title);
    }

    /**
     * Sets the row's icon (a drawable resource) and title.
     */
    public void setItem(int iconRes, String title) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
    }
}
