/*
 * Renders the child rows of the feedback list as view type 2, showing each node's title in the
 * answer text view.
 */
package app.feedback.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lb.poster.R;
import com.lb.poster.bean.feedbackRv.SecondNode;

public class SecondNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_module1_item_children;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        // The cast assumes that only SecondNode items are mapped to type 2.
        helper.setText(R.id.feedback_answer, ((SecondNode) data).getTitle());
    }
}
