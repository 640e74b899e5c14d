/*
 * Handles a tap on the left category list of SocialContactFragment. It marks the tapped row and
 * scrolls to it, then logs the category name. It then jumps the right grid, without animation, so
 * that the item at positionMap.get(pos) sits at the top. The right grid must have a
 * GridLayoutManager set, or the cast or requireNonNull throws.
 */
package classification.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lb.poster.ui.fragment.appClassification.old.SocialContactFragment;
import com.lb.poster.ui.fragment.appClassification.old.adapter.SimpleRecyclerAdapter;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortBean;


import app.util.Analytics;

import java.util.Objects;

public class ClassListItemListener implements SimpleRecyclerAdapter.OnItemClickListener {

    public final SocialContactFragment fragment;

    public ClassListItemListener(SocialContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object data, int pos) {
        // The cast is unchecked, so the left adapter must hold SortBean entries; the bean's
        // bigSortName becomes the logged event label.
        SortBean bean = (SortBean) data;
        fragment.leftAdapter.selectItem(pos);
        fragment.leftRecycler.smoothScrollToPosition(pos);

        Analytics.trackEvent(fragment.getActivity(), "class_list", bean.bigSortName);

        //分类列表滚动
       // 滚动到指定位置并以指定偏移显示，无动画
        ((GridLayoutManager) Objects.requireNonNull(fragment.rightRecycler.getLayoutManager())).scrollToPositionWithOffset(fragment.positionMap.get(pos), 0);
    }
}
