/*
 * Binds each history entry to a list row and wires its two taps. Each bind sizes the poster with
 * ImageUtils.fitImageSize, loads the thumbnail with Glide, then sizes the text background and
 * title from the width it returns. A card tap records an event and opens a preview dialog through
 * HistoryActivity. A delete tap sends a GET request with the item id and the user token, and the
 * reply goes back to the activity's removeItem or onLoadError. The adapter shares the activity's
 * historyList, and the delete path reads the id from that list by position rather than from the
 * bound item.
 */
package app.ui.history;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.HistoryBean;
import com.lb.poster.ui.activity.history.HistoryActivity;

import app.util.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;
import app.util.ImageUtils;
import common.ui.view.click.ClickGuard;

public class HistoryListAdapter extends CommonAdapter<HistoryBean.DataBeanX.DataBean> {

    /**
     * Used for event tracking, the preview dialog, the shared historyList and the delete
     * callbacks, so it must be the activity that owns this list.
     */
    public final HistoryActivity activity;

    public HistoryListAdapter(HistoryActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    /**
     * @param dataBean:数据集合里面的各个数据
     */
    @Override
    public void convert(ViewHolder holder, HistoryBean.DataBeanX.DataBean dataBean, int position) {
        ImageView ivPoster = holder.getView(R.id.ivPoster);
        // The returned width drives the text background and title widths below, so those always
        // follow the image size.
        int imageWidth = ImageUtils.fitImageSize(ivPoster, dataBean.getH_size(), dataBean.getW_size(), 9);//宽高比
        Glide.with(context).load(dataBean.getThumb()).placeholder(R.drawable.public_error).into(ivPoster);//加载图片
        LinearLayout llPoster = holder.getView(R.id.llPoster);//文本背景
        ViewGroup.LayoutParams params = llPoster.getLayoutParams();
        params.width = imageWidth; //文本背景宽度
        llPoster.setLayoutParams(params);
        TextView tvTitle = holder.getView(R.id.tvPosterTitle);
        // Integer division runs first, so the title gets four fifths of the width rounded down to
        // a multiple of 4: 250 gives 250 / 5 = 50, times 4 = 200, and 253 also gives 200.
        tvTitle.setWidth(imageWidth / 5 * 4); //文本宽度
        tvTitle.setText(dataBean.getTitle());//加载文本
        // Taps are ignored whenever ClickGuard.allow() returns false.
        holder.getView(R.id.cvPoster).setOnClickListener(v -> {
            if (ClickGuard.allow()) {
                Analytics.trackEvent(activity, "draw_record", dataBean.getTitle());
                showPreview(dataBean);
            }
        });//我的设计---点击图片
        holder.getView(R.id.ivDelete).setOnClickListener(v -> {//我的设计---申请删除
            // Capacity 2 matches the two entries put below.
            Map<String, Object> map = new HashMap<>(2);
            // The position is captured at bind time, and it must still point to this item in
            // activity.historyList when tapped.
            map.put("t_id", activity.historyList.get(position).getId());
            map.put("token", PicApplication.instance.userInfo.getToken());
            // The token and item id travel as query parameters of a GET, not as a request body.
            GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/design/deleteFinal");
            // The request is bound to the activity's lifecycle. Success passes the position and the
            // response to removeItem, and failure goes to onLoadError.
            request.params.addAll(map);
            request.asString()
                    //绑定
                    .to(Analytics.bindLifecycle(activity))
                    .subscribe(s -> activity.removeItem(position, s)
                            , throwable -> activity.onLoadError(throwable));
        });
    }

    private void showPreview(HistoryBean.DataBeanX.DataBean dataBean) {
        // Passes the thumbnail, height, width, id, the history button label and the title, in the
        // order showHistoryDialog expects.
        HistoryActivity.showHistoryDialog(activity, dataBean.getThumb(), dataBean.getH_size(), dataBean.getW_size(), dataBean.getId(), activity.getString(R.string.history_btn), dataBean.getTitle());
    }

}
