/*
 * A clickable text span on the login screen that, when tapped, puts a title into the shared bundle
 * and opens SettingNextActivity through LoginActivity.launchActivity.
 */
package app.ui.login;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lb.poster.R;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;

public class LoginSettingSpan extends ClickableSpan {

    public final LoginActivity activity;
    public final Bundle bundle;

    public LoginSettingSpan(LoginActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View widget) {
        // The same key is overwritten on every tap, so the bundle held by this span ends up with a
        // single title entry.
        bundle.putString("to_title_txt", activity.getString(R.string.setting_item_1));
        LoginActivity.launchActivity(activity, SettingNextActivity.class, bundle);
    }

}
