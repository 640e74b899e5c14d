/*
 * Lays out items in flexbox rows with vertical scrolling turned off, so the list using it never
 * scrolls up or down on its own.
 */
package app.ui.find;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lb.poster.ui.activity.find.FindActivity;

public class FindNoScrollLayoutManager extends FlexboxLayoutManager {

    public FindNoScrollLayoutManager(FindActivity activity, Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
