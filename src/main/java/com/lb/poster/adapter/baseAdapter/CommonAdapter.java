/*
 * Narrows MultiItemTypeAdapter to one layout. It registers a single delegate that claims every
 * item and passes binding to the subclass's convert.
 */
package com.lb.poster.adapter.baseAdapter;

import android.content.Context;

import com.lb.poster.adapter.baseAdapter.base.ViewHolder;

import java.util.List;

import app.adapter.delegate.ItemViewDelegate;

/**
 * Adapter with one row kind: every item is inflated from layoutId and bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        // This is the first delegate added, so it gets key 0 and every row has view type 0.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because every item is claimed, getItemViewType never throws for this adapter.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // CommonAdapter.this reaches the outer convert, since the delegate has a method
                // with the same signature.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
