/*
 * Binds one home topic: its title, a "more" link that opens MoreActivity for the topic, and a
 * nested horizontal list. That list's TemplateAdapter and TemplateClickListener are both built
 * from the topic's template list. Each bind replaces the fragment's templateAdapter, so that field
 * points at the adapter of the last topic bound.
 */
package home.adapters;

import com.lb.poster.R;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.NoIndexTopicResponseBean;
import com.lb.poster.ui.activity.more.MoreActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.lb.poster.widget.CommonItemDecoration;

import app.util.Analytics;

import java.util.List;

public class TopicAdapter extends CommonAdapter {
    public final HomeFragment homeFragment;

    public TopicAdapter(HomeFragment homeFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.homeFragment = homeFragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        final NoIndexTopicResponseBean.DataBean topicData = (NoIndexTopicResponseBean.DataBean) item;
        viewHolder.setTextById(R.id.topic_title, topicData.getTitle());
        // The "more" link logs the tap, sets the shared textBuffer to its label, and then sends
        // the topic id as title_id and the topic title as to_title_txt.
        viewHolder.getView(R.id.topic_more).setOnClickListener(view -> {
            Analytics.trackEvent(homeFragment.getActivity(), "more_recommend", topicData.getTitle());
            PicApplication.textBuffer = new StringBuffer("更多推荐");
            final Bundle bundle = new Bundle();
            bundle.putInt("title_id", topicData.getId());
            bundle.putString("to_title_txt", topicData.getTitle());
            homeFragment.navigateTo(MoreActivity.class, bundle);
        });
        RecyclerView itemRecyclerView = viewHolder.getView(R.id.topic_list);
        // A one-span horizontal GridLayoutManager lays the templates out as a single row; a new
        // one is created on each bind.
        LinearLayoutManager bottomManager = new GridLayoutManager(homeFragment.getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        // Bound views are reused, so convert can run on a list that already has the spacing;
        // adding the decoration only when none is present keeps the spacing from stacking.
        if (itemRecyclerView.getItemDecorationCount() == 0) {
            itemRecyclerView.addItemDecoration(new CommonItemDecoration(16, 0, 24, 16, 24, 20));
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            bottomManager.setSmoothScrollbarEnabled(true);
            bottomManager.isAutoMeasureEnabled();
            itemRecyclerView.setHasFixedSize(true);
            itemRecyclerView.setNestedScrollingEnabled(false);
        }
        itemRecyclerView.setLayoutManager(bottomManager);
        homeFragment.templateAdapter = new TemplateAdapter(this, homeFragment.getActivity(),
                R.layout.item_home_template, topicData.getTemplateList());
        itemRecyclerView.setAdapter(homeFragment.templateAdapter);
        // The listener receives this adapter and topicData, the same topic the nested adapter was
        // built from, so a tapped position maps to the matching template.
        homeFragment.templateAdapter.itemClickListener = new TemplateClickListener(TopicAdapter.this, topicData);

    }
}
