/*
 * Caches child views by id in a SparseArray, so each findViewById runs once per holder. A chained
 * text setter is built on that cache.
 */
package com.lb.poster.adapter.baseAdapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the CommonAdapter family; views are looked up once by id and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id not found in the row caches null, and a null entry reads as uncached, so it is
        // looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the call site.
        return (T) view;
    }

    public ViewHolder setTextById(int viewId, String text) {
        TextView textView = getView(viewId);
        // Returns this so that calls can be chained.
        textView.setText(text);
        return this;
    }
}
