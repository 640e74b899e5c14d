/*
 * Shows the account-cancellation notice in a scrollable text view. On submit it only shows a toast
 * saying the request was sent; no request is made in this class.
 */
package com.lb.poster.ui.activity.cancellation;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.poster.R;
import com.lb.poster.ui.BaseActivity;

public class CancellationActivity extends BaseActivity implements View.OnClickListener {

    public TextView contentText, submitButton;

    @Override
    public void initLayout() {
        layoutId = R.layout.cancellation_activity;
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        contentText = findViewById(R.id.contentText);
        submitButton = findViewById(R.id.submitButton);

        // Lets the long notice scroll inside its own TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentText.setText(R.string.cancellation_content_text);

        submitButton.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSubTitleViewReady(TextView subTitleText) {
        subTitleText.setText(R.string.detail_head_text);
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            // Reuses one toast, so repeated taps update its text instead of queueing new toasts.
            if (toast == null) {
                toast = Toast.makeText(this, "已经提交申请,将在15-30工作日内处理", Toast.LENGTH_SHORT);
            } else {
                toast.setText("已经提交申请,将在15-30工作日内处理");
            }
            toast.show();
        }
    }
}
