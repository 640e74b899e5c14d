/*
 * Fills each cell of the "more" grid from a UserItemBean. convert first sets the cell width from
 * the screen width, then the icon and the name. homeFragment is kept only to reach an Activity for
 * the screen-width lookup.
 */
package home.adapters;

import com.lb.poster.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.artificial.UserItemBean;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.luck.picture.lib.tools.ScreenUtils;

import app.util.Analytics;

import java.util.List;

/**
 * Binds the "more" category entries, sizing each cell so that five fit across the screen.
 */
public class HomeMoreAdapter extends CommonAdapter {
    public final HomeFragment homeFragment;

    public HomeMoreAdapter(HomeFragment homeFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.homeFragment = homeFragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // The adapter's list is raw, so each item is cast here. Any other type throws
        // ClassCastException.
        UserItemBean itemBean = (UserItemBean) item;
        View itemLayout = viewHolder.getView(R.id.home_more_item);
        ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
        // Five cells share the screen width minus 70dp. For example, on a 1080px screen at 3x
        // density, 70dp is 210px, so (1080 - 210) / 5 = 174px per cell. Integer division drops any
        // remainder.
        int width = ScreenUtils.getScreenWidth(homeFragment.getActivity()) - Analytics.dpToPx(70.0F);
        int ivWidth = width / 5;
        params.width = ivWidth;
        // This is the same view as itemLayout. The params are changed in place, and
        // setLayoutParams applies the new width.
        viewHolder.getView(R.id.home_more_item).setLayoutParams(params);

        // getUser_img is passed to setImageResource, so it must hold a drawable resource id.
        int imgRes = itemBean.getUser_img();
        ImageView imageView = viewHolder.getView(R.id.home_more_icon);
        imageView.setImageResource(imgRes);

        // The name text goes to home_more_name, a separate view from the icon inside the same
        // cell.
        viewHolder.setTextById(R.id.home_more_name, itemBean.getUser_name());
    }
}
