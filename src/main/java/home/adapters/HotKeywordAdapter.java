package home.adapters;

import com.lb.poster.R;
import android.content.Context;

import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import java.util.List;

/**
 * Binds the hot keyword chips on the home screen.
 */
public class HotKeywordAdapter extends CommonAdapter {
    public final HomeFragment homeFragment;

    public HotKeywordAdapter(HomeFragment homeFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.homeFragment = homeFragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // The text is read from homeFragment.recommendList at the same position, not from item, so
        // recommendList must hold the same entries in the same order as this adapter's data.
        viewHolder.setTextById(R.id.hot_keyword_text, homeFragment.recommendList.get(position).getKeywords());
        viewHolder.getView(R.id.hot_keyword_text).setBackgroundResource(R.color.keyword_bg);

    }
}
