/*
 * Base row holder that keeps the row view. When given an adapter, it attaches click and long-click
 * listeners that carry the item and position the adapter stores at bind time. Subclasses override
 * bind to fill their views and use getContext for resources and image loading.
 */
package com.lb.poster.ui.fragment.appClassification.old.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public View rootView;
    public SimpleRecyclerAdapter<T> adapter;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public SimpleViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        rootView = itemView;
        // Without an adapter, no listeners are attached and both listener fields stay null.
        if (adapter != null) {
            rootView.setOnClickListener(clickListener = new ItemClickListener());
            rootView.setOnLongClickListener(longClickListener = new ItemLongClickListener());
            this.adapter = adapter;
        }

    }

    /**
     * Does nothing by default; subclasses fill their own views.
     */
    public void bind(T data, int position){}

    public Context getContext(){
        return rootView.getContext();
    }

    /**
     * An inner class, so it reads the holder's adapter field; item and position are the values set
     * at the last bind, not looked up again at click time.
     */
    public class ItemClickListener implements View.OnClickListener {

        public T item;
        public int position;

        @Override
        public void onClick(View v) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(item, position);
            }
        }
    }

    public class ItemLongClickListener implements View.OnLongClickListener {

        public T item;
        public int position;

        @Override
        public boolean onLongClick(View v) {
            if (adapter == null) {
                throw new NullPointerException();
            }
            return true;
        }
    }
}
