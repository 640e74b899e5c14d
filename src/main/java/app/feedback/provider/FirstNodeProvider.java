/*
 * Renders the expandable parent row of the feedback list as view type 1. A click asks the adapter
 * to expand or collapse the row with change payload 110. The payload-aware convert then animates
 * the arrow to the new state. A full bind sets the angle directly instead, so in both paths the
 * arrow matches isExpanded.
 */
package app.feedback.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lb.poster.R;
import com.lb.poster.bean.feedbackRv.FirstNode;

import java.util.List;

public class FirstNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_module1_item;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode node) {
        baseViewHolder.setText(R.id.title,((FirstNode)node).getTitle());
        baseViewHolder.setImageResource(R.id.arrow,R.mipmap.fb_expanded_arrow);
        // A full bind snaps the rotation without animation because a recycled view may still carry
        // another row's angle.
        rotateArrow(baseViewHolder,node,false);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The last argument, 110, is sent as the change payload. It must match the value checked
        // in the payload convert below, or the arrow will not turn.
        getAdapter().expandOrCollapse(position, true, true, 110);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode node, List<?> payloads) {
        for (Object payload : payloads) {
            // Any other payload is ignored, so this partial bind only touches the arrow.
            if (payload instanceof Integer && (int) payload == 110) {
                rotateArrow(helper,node,true);
            }
        }
    }



    public final void rotateArrow(BaseViewHolder helper, BaseNode node,boolean animation){
        FirstNode entity = (FirstNode) node;

        ImageView view = helper.getView(R.id.arrow);
        float end;
        // Expanded rows point the arrow at 90 degrees and collapsed rows at 0. For example,
        // collapsing an open row animates it from 90 to 0 over 200 ms.
        if (entity.isExpanded()) {
            end = 90;
        } else {
            end = 0;
        }
        if (animation){
            ViewCompat.animate(view).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(end).start();

        }else{
            view.setRotation(end);
        }

    }

}
