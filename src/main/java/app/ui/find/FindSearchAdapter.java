/*
 * Binds each search result into a card. It sizes the thumbnail from the entry's height and width,
 * loads it with Glide behind a placeholder, and makes the caption as wide as the image. A tap that
 * passes the click guard opens the find activity's preview dialog with the entry's thumb, sizes,
 * id, title and save label.
 */
package app.ui.find;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.noRxResponse.FindSearchBean;
import com.lb.poster.ui.activity.find.FindActivity;

import app.util.ImageUtils;
import common.ui.view.click.ClickGuard;

import java.util.List;

public class FindSearchAdapter extends CommonAdapter {

    public final FindActivity activity;

    public FindSearchAdapter(FindActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {

        final FindSearchBean.DataBeanX.DataBean dataBean = (FindSearchBean.DataBeanX.DataBean) obj;

        ImageView image = holder.getView(R.id.image);
        // fitImageSize takes h_size before w_size. The width it returns sizes the caption below.
        int width = ImageUtils.fitImageSize(image, dataBean.getH_size(), dataBean.getW_size(), 9);
        // The placeholder card background shows while Glide loads the thumbnail into the image
        // view.
        Glide.with(context)
                .load(dataBean.getThumb())
                .placeholder(R.drawable.card_bg_placeholder)
                .into(image);

        TextView title = holder.getView(R.id.keywords);
        title.setWidth(width);
        // The caption reads activity.resultList at this position, while the image uses obj. The
        // two describe the same entry only while resultList holds the adapter's items in the same
        // order.
        title.setText(activity.resultList.get(position).getTitle());

        CardView main = holder.getView(R.id.main);
        main.setOnClickListener(view -> {
            // A tap that ClickGuard.allow() rejects is dropped. The dialog takes the title from
            // dataBean itself, not from the resultList lookup used for the caption.
            if (ClickGuard.allow()) {
                FindActivity.showDialog(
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
