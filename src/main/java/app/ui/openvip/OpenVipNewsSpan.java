/*
 * A clickable text span on the VIP page that, when tapped, puts a title into the shared bundle and
 * opens NewsActivity through the activity's own navigateTo.
 */
package app.ui.openvip;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lb.poster.R;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;

public class OpenVipNewsSpan extends ClickableSpan {

    public final OpenVipActivity activity;
    public final Bundle bundle;

    public OpenVipNewsSpan(OpenVipActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View widget) {
        // Writes the same key on every tap, so repeated taps leave a single title entry.
        bundle.putString("to_title_txt", activity.getString(R.string.setting_item_4));
        activity.navigateTo(NewsActivity.class, bundle);
    }

}
