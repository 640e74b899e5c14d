/*
 * Lets callers choose each grid position's span, given the layout manager and the lookup in use
 * before.
 */
package app.adapter.spansize;

import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanSizeCallback {

    int computeSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup, int position);
}
