/*
 * Routes taps on the home screen's fixed "more" entries. Every tap logs event 1004. Positions 0 to
 * 8 each write a title_id and a title string into one shared Bundle and open MoreActivity, while
 * position 9 shows the video tool instead. The title_id is the position plus a per-case offset, so
 * each case's offset and string resource must be changed together.
 */
package home.adapters;

import com.lb.poster.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.ui.activity.more.MoreActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;

import app.util.Analytics;

public class HomeMoreClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    public final HomeFragment homeFragment;
    /**
     * Supplied by the caller and reused on every click. Each case overwrites title_id and
     * to_title_txt, so any other keys the caller put in it travel along with every MoreActivity
     * launch.
     */
    public final Bundle args;

    public HomeMoreClickListener(HomeFragment homeFragment, Bundle bundle) {
        this.homeFragment = homeFragment;
        this.args = bundle;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Analytics.trackEvent(homeFragment.getActivity(), 1004);
        // Positions outside 0 to 9 match no case and do nothing beyond the logged event.
        switch (position) {
            case 0: {
                args.putInt("title_id", position + 1);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_1));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 1: {
                // The offsets make title_id match the numbered string resource: position 1 plus
                // 118 gives 119, position 3 plus 115 gives 118, position 4 minus 1 gives 3, and
                // position 8 plus 34 gives 42.
                args.putInt("title_id", position + 118);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_119));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 2: {
                args.putInt("title_id", position);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_2));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 3: {
                args.putInt("title_id", position + 115);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_118));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 4: {
                args.putInt("title_id", position - 1);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_3));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 5: {
                args.putInt("title_id", position + 111);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_116));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 6: {
                args.putInt("title_id", position + 111);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_117));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 7: {
                args.putInt("title_id", position + 113);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_120));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 8: {
                args.putInt("title_id", position + 34);
                args.putString("to_title_txt", homeFragment.getString(R.string.home_more_title_42));
                homeFragment.navigateTo(MoreActivity.class, args);
                break;
            }
            case 9: {
                // The video tool entry opens no activity and leaves args untouched.
                homeFragment.showVideoTool();
                break;
            }
        }

    }


    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
