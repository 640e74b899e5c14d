/*
 * Keeps a scrolling child's bottom padding equal to the distance the AppBarLayout can still
 * collapse, on top of the normal ScrollingViewBehavior layout.
 */
package com.lb.poster.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

// 让child的底部内边距跟随AppBarLayout当前的可见偏移量
public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Cached from the first dependency passed in, and reused on later calls.
     */
    public AppBarLayout appBarLayout;

    public FixScrollingBehavior() {
        super();
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        // 继承
        boolean temp = super.onDependentViewChanged(parent, child, dependency);
        // coordinatorlayout刷新child与dependency的偏移量
        int scroll = appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
        // For example, with a scroll range of 200 and a top of -50, scroll is 150. It is 200 when
        // the bar is fully expanded and 0 when fully collapsed.
        boolean changed = scroll != child.getPaddingBottom();
        if (changed) { // 如果当前偏移量发生改变
            // child布局刷新偏移量
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), scroll);
            child.requestLayout();
        }
        // Reports a change if either the padding moved or the parent behavior moved the child.
        return changed || temp;
    }
}
