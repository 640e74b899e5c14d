/*
 * A clickable text span on the VIP page that, when tapped, puts a title into the shared bundle and
 * opens SettingNextActivity through the static OpenVipActivity.launchActivity.
 */
package app.ui.openvip;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lb.poster.R;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;

public class OpenVipSettingSpan extends ClickableSpan {

    public final OpenVipActivity activity;
    public final Bundle bundle;

    public OpenVipSettingSpan(OpenVipActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View widget) {
        // The bundle is changed in place, so the same title key is rewritten on each tap.
        bundle.putString("to_title_txt", activity.getString(R.string.setting_item_1));
        OpenVipActivity.launchActivity(activity, SettingNextActivity.class, bundle);
    }

}
