/*
 * Handles a tap on a template in a topic's row: it logs the tap, resets the shared textBuffer and
 * opens the template editor through HomeFragment. The topic is fixed when the listener is built,
 * and position indexes its template list. The listener must therefore be paired with an adapter
 * built from that same list, as TopicAdapter does.
 */
package home.adapters;

import com.lb.poster.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.NoIndexTopicResponseBean;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import common.ui.view.click.ClickGuard;

import app.util.Analytics;

public class TemplateClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    public final TopicAdapter topicAdapter;
    public final NoIndexTopicResponseBean.DataBean topic;

    public TemplateClickListener(TopicAdapter topicAdapter, NoIndexTopicResponseBean.DataBean topic) {
        this.topicAdapter = topicAdapter;
        this.topic = topic;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The log, the buffer reset and the editor launch all run only when ClickGuard.allow lets the
        // tap through.
        if (ClickGuard.allow()) {
            // Each value is read again from topic.getTemplateList() at position. The editor
            // receives the thumb, height, width, id, the edit button label and the title, in that
            // order.
            Analytics.trackEvent(topicAdapter.homeFragment.getActivity(), "recommend",
                    topic.getTemplateList().get(position).getT_title());
            PicApplication.textBuffer = new StringBuffer("推荐");
            HomeFragment.openTemplateEditor(topicAdapter.homeFragment, topic.getTemplateList().get(position).getThumb(),
                    topic.getTemplateList().get(position).getH_size(), topic.getTemplateList().get(position).getW_size(),
                    topic.getTemplateList().get(position).getTid(), topicAdapter.homeFragment.getString(R.string.template_edit_btn),
                    topic.getTemplateList().get(position).getT_title());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
