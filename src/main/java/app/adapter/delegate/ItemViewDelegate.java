/*
 * Declares one item view kind by three things: its layout id, which items it claims, and how it
 * binds them.
 */
package app.adapter.delegate;

import com.lb.poster.adapter.baseAdapter.base.ViewHolder;

public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
