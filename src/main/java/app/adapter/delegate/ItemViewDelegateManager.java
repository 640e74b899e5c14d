/*
 * Keeps item view delegates in a public sparse array keyed by int.
 */
package app.adapter.delegate;

import androidx.collection.SparseArrayCompat;

public class ItemViewDelegateManager<T>
{

    public SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
}
