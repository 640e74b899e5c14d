/*
 * Shows one image file and passes it to another app. initBeforeView turns the path string in the
 * launching intent's "bundle" extra into posterFile. initView has Glide draw that file into
 * share_image, and the share button sends the same file through PostFileProvider. posterFile is
 * set only in initBeforeView, so that hook must run before initView or share.
 */
package com.lb.poster.ui.activity.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.utils.PostFileProvider;

import java.io.File;

/**
 * Shows a saved poster (path in the bundle under "file_str") and shares it with other apps.
 */
public class ShareActivity extends BaseActivity {

    public File posterFile;

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_share;
    }

    @Override
    public void initBeforeView() {
        // Both the "bundle" extra and its "file_str" string are required. A missing bundle throws
        // NullPointerException here, and a null path makes the File constructor throw as well.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        posterFile = new File(bundle.getString("file_str"));
    }

    @Override
    public void initView() {
        Glide.with(this).load(posterFile).into((ImageView) findViewById(R.id.share_image));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.share_back).setOnClickListener(v -> finish());
        findViewById(R.id.share_button).setOnClickListener(v -> share());
    }

    /**
     * Hands the poster to the chosen app as a content uri with read permission.
     */
    public void share() {
        // The file is handed out as a content uri under the given authority rather than as a file
        // path, so the receiving app reads it through the provider.
        Uri uri = PostFileProvider.getUriForFile(this, "com.lb.poster.fileprovider", posterFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app has no permission to open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    /**
     * An empty override, so the back key gets no extra handling here. The share_back button closes
     * the screen with finish().
     */
    @Override
    public void onBackKey() {
    }
}
