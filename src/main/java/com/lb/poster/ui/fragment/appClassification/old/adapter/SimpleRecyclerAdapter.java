/*
 * Base adapter that holds a public item list and one item-click callback. Each bind copies the
 * item and its position into the holder's click listeners before calling the holder's bind.
 * Subclasses supply onCreateViewHolder, and their holders must extend SimpleViewHolder because
 * binding casts to that type. Callers assign items directly and call the notify methods
 * themselves.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * A null list counts as empty in getItemCount.
     */
    public List<T> items;

    /**
     * Called by SimpleViewHolder.ItemClickListener on a tap, with the item and position recorded
     * at the last bind; while it is null, taps do nothing.
     */
    public OnItemClickListener<T> itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Throws ClassCastException if a subclass creates a holder not derived from
        // SimpleViewHolder.
        SimpleViewHolder<T> _holder = (SimpleViewHolder<T>) holder;
        T data = items.get(position);
        // Listeners are null when the holder was built without an adapter, so such holders receive
        // no click data.
        if (_holder.clickListener != null) {
            _holder.clickListener.item = data;
            _holder.clickListener.position = position;
        }
        if (_holder.longClickListener != null) {
            _holder.longClickListener.item = data;
            _holder.longClickListener.position = position;
        }
        _holder.bind(data, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SimpleViewHolder<T> _holder = (SimpleViewHolder<T>) holder;
        if (payloads.isEmpty()) {
            T data = items.get(position);
            if (_holder.clickListener != null) {
                _holder.clickListener.item = data;
                _holder.clickListener.position = position;
            }
            if (_holder.longClickListener != null) {
                _holder.longClickListener.item = data;
                _holder.longClickListener.position = position;
            }
            _holder.bind(data, position);
        } else {
            T data = items.get(position);
            if (_holder.clickListener != null) {
                _holder.clickListener.item = data;
                _holder.clickListener.position = position;
            }
            if (_holder.longClickListener != null) {
                _holder.longClickListener.item = data;
                _holder.longClickListener.position = position;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Receives the tapped row's item and its position as of its last bind.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
