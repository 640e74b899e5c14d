/*
 * Takes a video link typed by the user, sends it with an app key to Analytics.baseUrl + "/get",
 * and on a success status opens VideoActivity with the returned video address. The click handler
 * validates the text, shows the loading dialog and fires the request. Both the success and the
 * error callbacks dismiss that dialog before reporting. dispatchTouchEvent separately hides the
 * soft keyboard when a press lands outside the focused text field.
 */
package com.lb.poster.ui.activity.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.WaterMarkingBean;
import com.lb.poster.ui.BaseActivity;

import app.dialog.CommonDialog;

import app.util.Analytics;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OnlineVideoWatermarkingActivity extends BaseActivity {
    public CommonDialog progressDialog;
    public EditText urlInput;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            boolean shouldHideInput = false;
            // Hide the soft keyboard when the touch lands outside the focused EditText
            if (currentFocus != null && currentFocus instanceof EditText) {
                // Bounds come from the field's window location plus its size. The comparisons are
                // strict, so a press exactly on an edge counts as outside: left 40 and width 600
                // give right 640, and a press at x 640 hides the keyboard.
                int[] location = {0, 0};
                currentFocus.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = currentFocus.getHeight() + top;
                int right = currentFocus.getWidth() + left;
                if (!(motionEvent.getX() > left) || !(motionEvent.getX() < right) || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom)) {
                    shouldHideInput = true;
                }
            }
            if (shouldHideInput) {
                Analytics.hideKeyboard(currentFocus);
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onSubTitleViewReady(TextView textView) {
        textView.setText("在线视频去水印");
    }

    @Override
    public void onBackKey(){

    }

    @Override
    public void initLayout() {
        this.layoutId = R.layout.activity_video_online_watermarking;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initBeforeView() {
    }

    @Override
    public void initData() {
        // Replaces the shared buffer's content with this page's label rather than appending to it.
        PicApplication.resetBuffer(new StringBuffer("在线视频去水印"));//重置缓冲区数据为此页面
        this.urlInput = findViewById(R.id.video_watermarking_url);
        this.progressDialog = new CommonDialog(this);
        findViewById(R.id.video_watermarking_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                String input = urlInput.getText().toString();//URL输入框判定是否为有效的URL。
                int httpIndex = input.indexOf("http");
                Log.e(OnlineVideoWatermarkingActivity.this.tag, "isValid: "+httpIndex);
                if (!input.equals("") && httpIndex > -1) {
                    progressDialog.init(R.style.LoadingDialogStyle);
                    progressDialog.showMessage("去水印转码中...");
                    // The capacity of 2 matches the two parameters put below.
                    HashMap<String, String> params = new HashMap<>(2);
                    params.put("appkey", "YOUR_APP_KEY");
                    params.put("url", input);
                    GetRequest request = HttpClient.get(Analytics.baseUrl + "/get");
                    request.params.addAll(params);
                    // Give up after 10 seconds without a response
                    request.asString().timeout(10L, TimeUnit.SECONDS)
                            .to(Analytics.bindLifecycle(OnlineVideoWatermarkingActivity.this))
                            .subscribe(json -> {
                        // Dismissed first in both callbacks, so the loading dialog closes whether
                        // the request succeeds, fails or times out.
                        progressDialog.dialog.dismiss();
                        WaterMarkingBean watermarking = Analytics.fromJson(json, WaterMarkingBean.class);
                        Bundle bundle = new Bundle();
                        // Only status "101" counts as success, and getData() is read only in that
                        // branch; any other status shows the failure toast.
                        if (watermarking.getStatus().equals("101")) {
                            bundle.putString("bundle_video_path", watermarking.getData().getVideo());
                            // The path and the fixed id 188 are passed to VideoActivity in the
                            // bundle.
                            bundle.putInt("bundle_video_id", 188);
                            navigateTo(VideoActivity.class, bundle);
                        } else {
                            showToast(OnlineVideoWatermarkingActivity.this,"转换失败，请检查链接后与客服反馈");
                        }
                    }, throwable -> {
                        // Errors, including the 10-second timeout, end here and report through
                        // showMessage.
                        progressDialog.dialog.dismiss();
                        showMessage(OnlineVideoWatermarkingActivity.this, OnlineVideoWatermarkingActivity.this, "转换失败，请检查链接后与客服反馈");
                    });
                } else {
                    showToast(OnlineVideoWatermarkingActivity.this,"请输入正确的链接后尝试");
                }
            }
        });
    }
    /**
     * Forwards to showToast on the given activity, using the separately passed context for the
     * toast.
     */
    public static void showMessage(OnlineVideoWatermarkingActivity activity, Context context, String msg) {
        activity.showToast(context, msg);
    }

    @Override
    public void initListener() {
    }
}
