/*
 * Sets each right-grid item's width from the sortItems entry at the same position: viewType 0
 * takes 3 spans, and every other type takes 1.
 */
package classification.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lb.poster.ui.fragment.appClassification.old.SocialContactFragment;

public class ClassSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SocialContactFragment fragment;

    public ClassSpanSizeLookup(SocialContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
       if(fragment.sortItems.get(position).viewType == 0) {
           return 3;
       }else {
           return 1;
       }

    }
}
