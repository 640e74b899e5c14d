/*
 * Binds each "more" poster to a grid row. It sizes the image with ImageUtils.fitImageSize, loads
 * the thumbnail with Glide, sets the title to the full image width, and opens a poster dialog
 * through MoreActivity on a guarded card tap.
 */
package app.ui.more;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.noRxResponse.MoreBean;
import com.lb.poster.ui.activity.more.MoreActivity;

import java.util.List;

import app.util.ImageUtils;
import common.ui.view.click.ClickGuard;

public class MoreAdapter extends CommonAdapter<MoreBean.DataBeanX.DataBean> {

    /**
     * Used as the host for showDialogOrLogin and for the button label string.
     */
    public final MoreActivity activity;

    public MoreAdapter(MoreActivity activity, Context context, int layoutId, List<MoreBean.DataBeanX.DataBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, MoreBean.DataBeanX.DataBean dataBean, int i) {
        ImageView ivPoster = holder.getView(R.id.ivPoster);
        int imageWidth = ImageUtils.fitImageSize(ivPoster, dataBean.getH_size(), dataBean.getW_size(), 9);//宽高比
        Glide.with(context).load(dataBean.getThumb()).placeholder(R.drawable.public_error).into(ivPoster);
        TextView tvTitle = holder.getView(R.id.tvPosterTitle);
        // Unlike the history list, the title takes the whole image width with no four-fifths cut.
        tvTitle.setWidth(imageWidth);
        tvTitle.setText(dataBean.getTitle());
        CardView cardView = holder.getView(R.id.cvPoster);
        cardView.setOnClickListener(v -> {
            // Taps are dropped whenever ClickGuard.allow() returns false.
            if (ClickGuard.allow()) {
                // Passes the thumbnail, height, width, id, the try-it label and the title to
                // MoreActivity's static helper.
                MoreActivity.showDialogOrLogin(activity, dataBean.getThumb(), dataBean.getH_size(), dataBean.getW_size(), dataBean.getId(), activity.getString(R.string.posters_detail_try), dataBean.getTitle());
            }
        });
    }

}
