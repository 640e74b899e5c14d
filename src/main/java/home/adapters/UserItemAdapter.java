/*
 * Fills each video tool entry from a UserItemBean. On a tap it either shows a coming-soon toast or
 * opens the video picker, using the entry's video code as the request code.
 */
package home.adapters;

import com.lb.poster.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.bean.artificial.UserItemBean;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import common.ui.view.click.ClickGuard;

import java.util.List;
import java.util.Objects;

/**
 * Binds the video tool entries, each showing a name with its drawable above it.
 */
public class UserItemAdapter extends CommonAdapter {
    public final HomeFragment homeFragment;

    public UserItemAdapter(HomeFragment homeFragment, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.homeFragment = homeFragment;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        final UserItemBean userItemBean = (UserItemBean) item;
        final TextView textView = viewHolder.getView(R.id.home_func_text);
        textView.setText(userItemBean.getUser_name());
        // getUser_img is used as a drawable resource id; requireNonNull throws if the fragment has
        // no context.
        Drawable topDrawable = ContextCompat.getDrawable(Objects.requireNonNull(homeFragment.getContext()), userItemBean.getUser_img());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        textView.setOnClickListener(view -> {
            // ClickGuard.allow filters out rapid repeat taps before anything opens.
            if (ClickGuard.allow()) {
                // A video code of 0 only shows the coming_soon toast; any other code becomes the
                // picker's request code.
                if (userItemBean.getVideoCode() == 0) {
                    homeFragment.showToast(homeFragment.getContext(), homeFragment.getString(R.string.coming_soon));
                } else {
                    // The helper is created on the first tap and kept on the fragment; later taps
                    // reuse it, and open receives the fragment's pickerCallback each time.
                    if (homeFragment.videoPickerHelper == null)
                        homeFragment.videoPickerHelper = new VideoPickerHelper(homeFragment.getActivity());
                    homeFragment.videoPickerHelper.open(userItemBean.getVideoCode(), homeFragment.pickerCallback);
                }
            }
        });

    }
}
