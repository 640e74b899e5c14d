/*
 * Finds each row's type by asking the delegates in key order which one claims the item. That key
 * then selects the delegate that inflates the row and binds it. Holders get their click and
 * long-click listeners once, at creation. Items are read from datas by position, so datas must
 * match what the RecyclerView was last told.
 */
package com.lb.poster.adapter.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.base.ViewHolder;

import java.util.List;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ItemViewDelegateManager;
import app.adapter.listener.ItemClickListener;
import app.adapter.listener.ItemLongClickListener;

/**
 * RecyclerView adapter whose rows are drawn by the delegates in delegateManager: the key of the
 * first delegate that claims an item is that row's view type. Row clicks and long presses go to
 * itemClickListener.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public List<T> datas;
    public ItemViewDelegateManager<T> delegateManager = new ItemViewDelegateManager<>();
    public OnItemClickListener itemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Adds a delegate under the next free key.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Keys count up from the current size, so delegates are numbered 0, 1, 2 in the order
        // added. This holds only while none are removed; otherwise a put could land on an existing
        // key and replace its delegate.
        delegateManager.delegates.put(delegateManager.delegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        // Order matters: the first delegate whose isForViewType returns true wins, even if a later
        // one also matches.
        for (int i = 0; i < delegateManager.delegates.size(); i++) {
            if (delegateManager.delegates.valueAt(i).isForViewType(item, position)) {
                return delegateManager.delegates.keyAt(i);
            }
        }
        // An item that no delegate claims throws, which surfaces during layout.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a key returned by getItemViewType, so this finds the same delegate that
        // claimed the item.
        int layoutId = delegateManager.delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The listeners are set once per holder, not on every bind.
        itemView.setOnClickListener(new ItemClickListener(this, holder));
        itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The delegate is picked by the holder's view type, which RecyclerView set from
        // getItemViewType for this position.
        delegateManager.delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested and getItemViewType is never
        // called on it.
        return datas == null ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * The return value tells Android whether the long press was consumed.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
