/*
 * Smooth scroller that stops with the target item aligned to the start edge, both horizontally and
 * vertically, rather than at the nearest edge. ClassificationActivity uses it to move the
 * sub-category chip row.
 */
package com.lb.poster.ui.activity.classification;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动时将目标项对齐到开头
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }
    @Override
    public int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
