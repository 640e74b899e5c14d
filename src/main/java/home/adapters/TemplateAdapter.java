/*
 * Binds one template card in a topic's horizontal row. It sets the title, sizes the image from the
 * template's height and width so the aspect ratio is kept, and loads the thumbnail with Glide. On
 * a tap it opens the template editor through HomeFragment, which it reaches via the owning
 * TopicAdapter.
 */
package home.adapters;

import com.lb.poster.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.NoIndexTopicResponseBean;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import common.ui.view.click.ClickGuard;

import app.util.Analytics;

import java.util.List;
import java.util.Objects;

public class TemplateAdapter extends CommonAdapter {
    public final TopicAdapter topicAdapter;

    public TemplateAdapter(TopicAdapter topicAdapter, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.topicAdapter = topicAdapter;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        NoIndexTopicResponseBean.DataBean.TemplateListBean templateListBean = (NoIndexTopicResponseBean.DataBean.TemplateListBean) item;
        viewHolder.setTextById(R.id.template_title, templateListBean.getT_title());
        final TextView templateTitle = viewHolder.getView(R.id.template_title);
        final ImageView templateImage = viewHolder.getView(R.id.template_image);
        int h_size = templateListBean.getH_size();
        int w_size = templateListBean.getW_size();
        int width = PicApplication.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = templateImage.getLayoutParams();
        // All arithmetic is integer and runs left to right, so each division truncates. With a
        // screen width of 1080, a tall template 1600 high by 900 wide gives 1080*900/1600 = 607,
        // then *2/3 = 404. A wide template 900 high by 1600 wide gives 607, and a square one gives
        // 540.
        int size;
        if (h_size > w_size) {
            size = width * w_size / h_size * 2 / 3;
        } else if (h_size < w_size) {
            size = width * h_size / w_size;
        } else {
            size = width * w_size / h_size / 2;
        }
        layoutParams.width = size;
        // The height follows from the width by the same ratio: 404*1600/900 = 718 for the tall
        // example and 607*900/1600 = 341 for the wide one.
        layoutParams.height = size * h_size / w_size;
        templateImage.setLayoutParams(layoutParams);
        templateTitle.setWidth(layoutParams.width);
        templateTitle.setText(templateListBean.getT_title());
        // requireNonNull throws if the fragment has no activity when the card is bound.
        Glide.with(Objects.requireNonNull(topicAdapter.homeFragment.getActivity()))
                .load(templateListBean.getThumb())
                .placeholder(R.drawable.poster_placeholder_square)
                .into(templateImage);
        final CardView cardView = viewHolder.getView(R.id.template_card);
        // Only when ClickGuard.allow lets the tap through is the shared textBuffer replaced and
        // the editor opened with this template's thumb, size, id and title.
        cardView.setOnClickListener(view -> {
            if (ClickGuard.allow()) {
                PicApplication.textBuffer = new StringBuffer("推荐");
                Analytics.trackEvent(topicAdapter.homeFragment.getActivity(), "recommend", templateListBean.getT_title());
                HomeFragment.openTemplateEditor(topicAdapter.homeFragment, templateListBean.getThumb(), templateListBean.getH_size(),
                        templateListBean.getW_size(),
                        templateListBean.getTid(), topicAdapter.homeFragment.getString(R.string.template_edit_btn),
                        templateListBean.getT_title());
            }
        });


    }
}
