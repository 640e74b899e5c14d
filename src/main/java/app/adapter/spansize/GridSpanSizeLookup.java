/*
 * Grid span lookup that passes every position to a callback, together with the layout manager and
 * the lookup it replaced. The callback can therefore keep the earlier span rule for some positions
 * and override others.
 */
package app.adapter.spansize;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridSpanSizeCallback spanSizeCallback;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup originalLookup;

    public GridSpanSizeLookup(GridSpanSizeCallback spanSizeCallback, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.spanSizeCallback = spanSizeCallback;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        // Nothing is cached here, so each layout pass asks the callback again.
        return spanSizeCallback.computeSpanSize(layoutManager, originalLookup, position);
    }
}
