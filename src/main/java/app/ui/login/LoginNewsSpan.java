/*
 * A clickable text span on the login screen that, when tapped, puts a title into the shared bundle
 * and opens NewsActivity with it through LoginActivity.launchActivityWithBundle.
 */
package app.ui.login;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lb.poster.R;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;

public class LoginNewsSpan extends ClickableSpan {

    public final LoginActivity activity;
    public final Bundle bundle;

    public LoginNewsSpan(LoginActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View widget) {
        // The bundle is changed in place, so each tap rewrites the same key instead of adding a
        // new one.
        bundle.putString("to_title_txt", activity.getString(R.string.setting_item_4));
        LoginActivity.launchActivityWithBundle(activity, NewsActivity.class, bundle);
    }

}
