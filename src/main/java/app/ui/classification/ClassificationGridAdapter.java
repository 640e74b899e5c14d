/*
 * Binds each classification result entry into a grid card. It sizes the thumbnail from the entry's
 * stored height and width, loads it with Glide behind a placeholder, and sets the caption to the
 * same width. A tap that passes the click guard opens a poster preview through the owning
 * activity. The activity reference is kept so the click handler can call back into it and read its
 * strings.
 */
package app.ui.classification;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.noRxResponse.ClassificationBean;
import com.lb.poster.ui.activity.classification.ClassificationActivity;

import app.util.ImageUtils;
import common.ui.view.click.ClickGuard;

import java.util.List;

public class ClassificationGridAdapter extends CommonAdapter {

    public final ClassificationActivity activity;

    public ClassificationGridAdapter(ClassificationActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(final ViewHolder holder, Object obj, int position) {

        // The cast assumes every item in the adapter's list is a classification DataBean; any
        // other type throws ClassCastException here.
        final ClassificationBean.DataBeanX.DataBean dataBean = (ClassificationBean.DataBeanX.DataBean) obj;

        ImageView image = holder.getView(R.id.image);
        // fitImageSize takes h_size before w_size. The width it returns is reused to size the
        // caption.
        int width = ImageUtils.fitImageSize(image, dataBean.getH_size(), dataBean.getW_size(), 9);
        // Glide loads with the adapter's context, and the placeholder card background shows until
        // the thumbnail arrives.
        Glide.with(context)
                .load(dataBean.getThumb())
                .placeholder(R.drawable.card_bg_placeholder)
                .into(image);

        TextView title = holder.getView(R.id.keywords);
        // Setting the caption to the width returned for the image keeps the text no wider than the
        // picture above it.
        title.setWidth(width);
        title.setText(dataBean.getTitle());

        CardView main = holder.getView(R.id.main);
        main.setOnClickListener(view -> {
            // A tap that ClickGuard.allow() rejects does nothing. An accepted tap passes the same
            // thumb, sizes, id and title bound above, plus the save label from the activity's
            // resources.
            if (ClickGuard.allow()) {
                ClassificationActivity.showPosterPreview(
                        this.activity,
                        dataBean.getThumb(),
                        dataBean.getH_size(),
                        dataBean.getW_size(),
                        dataBean.getId(),
                        this.activity.getString(R.string.save_label),
                        dataBean.getTitle()
                );
            }
        });

    }

}
