/*
 * Binds each classification heading entry to its row by showing the entry's category name, with no
 * click handling of its own.
 */
package app.ui.classification;

import android.content.Context;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.noRxResponse.ClassificationHeadTitleBean;
import com.lb.poster.ui.activity.classification.ClassificationActivity;

import java.util.List;

public class ClassificationHeadAdapter extends CommonAdapter {

    public ClassificationHeadAdapter(ClassificationActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        // The cast assumes every item passed to the constructor is a heading DataBean; any other
        // type throws ClassCastException here.
        ClassificationHeadTitleBean.DataBeanX.DataBean dataBean = (ClassificationHeadTitleBean.DataBeanX.DataBean) obj;
        holder.setTextById(R.id.category_name, dataBean.getCategory_name());
    }

}
