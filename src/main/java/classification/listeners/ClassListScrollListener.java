/*
 * Keeps the left category list in step with the right grid. After every scroll it takes the first
 * visible grid item. If that item's sortItems entry carries a left-list position, it scrolls to
 * that row and selects it.
 */
package classification.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.ui.fragment.appClassification.old.SocialContactFragment;


public class ClassListScrollListener extends RecyclerView.OnScrollListener {

    public final SocialContactFragment fragment;

    public ClassListScrollListener(SocialContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstItemPosition = ((GridLayoutManager)
                fragment.rightRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        // An entry whose position is -1 has no left row to follow, so the left list stays as it
        // is; sortItems must be indexed the same way as the right grid's adapter.
        if (fragment.sortItems.get(firstItemPosition).position != -1) {
            fragment.leftRecycler.smoothScrollToPosition(fragment.sortItems.get(firstItemPosition).position);
            fragment.leftAdapter.selectItem(fragment.sortItems.get(firstItemPosition).position);
        }
    }
}
