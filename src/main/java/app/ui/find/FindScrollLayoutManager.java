/*
 * Lays out items in flexbox rows and reports vertical scrolling as allowed, the counterpart of
 * FindNoScrollLayoutManager.
 */
package app.ui.find;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lb.poster.ui.activity.find.FindActivity;

public class FindScrollLayoutManager extends FlexboxLayoutManager {

    public FindScrollLayoutManager(FindActivity activity, Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

}
