/*
 * Binds each saved favourite to a grid row. It sizes the image from its stored height and width,
 * loads it with Glide and sets the title to the image width. On a tap that ClickGuard allows, it
 * records a my_collect event and opens a dialog through StarHomeActivity.
 */
package app.ui.starhome;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.ui.activity.starHome.StarHomeActivity;

import app.util.Analytics;

import java.util.List;

import app.util.ImageUtils;
import common.ui.view.click.ClickGuard;

public class StarHomeAdapter extends CommonAdapter<StarBean> {

    /**
     * Used for event tracking, the dialog host and the button label string.
     */
    public final StarHomeActivity activity;

    public StarHomeAdapter(StarHomeActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, StarBean starBean, int position) {
        ImageView ivPoster = holder.getView(R.id.ivPoster);
        // Height is passed before width, the same order the other adapters use with fitImageSize.
        int imageWidth = ImageUtils.fitImageSize(ivPoster, starBean.getStarH(), starBean.getStarW(), 9);//宽高比
        Glide.with(context).load(starBean.getStarImg()).placeholder(R.drawable.public_error).into(ivPoster);//加载图片
        TextView tvTitle = holder.getView(R.id.tvPosterTitle);
        // The width is set through layout params, so the title's box matches the image width
        // exactly.
        ViewGroup.LayoutParams params = tvTitle.getLayoutParams();
        params.width = imageWidth;
        tvTitle.setLayoutParams(params);
        tvTitle.setText(starBean.getStarTitle());//标题
        holder.getView(R.id.cvPoster).setOnClickListener(v -> {
            // Taps are dropped whenever ClickGuard.allow() returns false.
            if (ClickGuard.allow()) {
                Analytics.trackEvent(this.activity, "my_collect", starBean.getStarTitle());
                // The stored id is narrowed to int before it is passed to showDialog, together
                // with the image, its height and width, the favourite button label and the title.
                StarHomeActivity.showDialog(this.activity, starBean.getStarImg(), starBean.getStarH(), starBean.getStarW(), (int) starBean.getStarCodeId(), this.activity.getString(R.string.home_star_btn), starBean.getStarTitle());
            }
        });
    }

}
