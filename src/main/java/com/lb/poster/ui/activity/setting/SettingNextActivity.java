/*
 * Shows one of three texts chosen by the to_title_txt title in the launching bundle: about us, the
 * user protocol, or a panel with the app name and version. initBundle must run before initView and
 * initTitle, since both read title.
 */
package com.lb.poster.ui.activity.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lb.poster.ui.BaseActivity;
import com.lb.poster.R;

import java.util.Objects;

public class SettingNextActivity extends BaseActivity {

    public String title;
    public TextView contentText;
    public CardView versionCard;

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_setting_next;
    }

    @Override
    public void initBundle() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle extra makes requireNonNull throw; a missing key gives an empty title,
        // which falls into the version branch.
        title = Objects.requireNonNull(bundle).getString("to_title_txt", "");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        contentText = findViewById(R.id.setting_title3_txt);
        versionCard = findViewById(R.id.setting_item_next_version_card);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Titles are compared with the same string resources SettingActivity sends, so any other
        // title, such as str_setting_item_5, shows the version card.
        if (title.equals(getString(R.string.str_setting_item_1))) {
            contentText.setText(R.string.str_about_us);
        } else if (title.equals(getString(R.string.str_setting_item_2))) {
            contentText.setText(R.string.str_user_protocol);
        } else {
            versionCard.setVisibility(View.VISIBLE);
            contentText.setGravity(Gravity.CENTER);
            Context application = getApplication();
            String versionName;
            try {
                versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = null;
            }
            // Builds the app name, a line break, "V" plus the version name, then a fixed suffix
            // string.
            contentText.setText(getText(R.string.app_name) + "\nV" + versionName + getString(R.string.str_setting_empty_4));
        }
    }

    @Override
    public void onBackClick() {
        // Back here closes the activity through finish.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle(TextView textView) {
        textView.setText(title);
    }
}
