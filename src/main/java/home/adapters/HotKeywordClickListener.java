/*
 * Opens FindActivity for a tapped hot keyword, passing the keyword under bundle_home_to_find after
 * logging it with event 1001.
 */
package home.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import app.util.Analytics;

public class HotKeywordClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    public final HomeFragment homeFragment;

    public HotKeywordClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The keyword is read from recommendList at the tapped position and also stored in the
        // fragment's searchKeyword, which afterwards holds the last tapped keyword; recommendList
        // must be in the same order as the list shown.
        homeFragment.searchKeyword = homeFragment.recommendList.get(position).getKeywords();
        Analytics.trackEvent(homeFragment.getActivity(), "1001", homeFragment.searchKeyword);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_home_to_find", homeFragment.searchKeyword);
        homeFragment.navigateTo(FindActivity.class, bundle);


    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
