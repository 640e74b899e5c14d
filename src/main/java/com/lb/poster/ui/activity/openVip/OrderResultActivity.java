/*
 * Polls the backend for the result of a payment order and closes the payment screens once it
 * succeeds. initBundle reads the order id, pay type label and pay type number from the intent's
 * "bundle" extra. initView reads the amount from the same bundle, so it needs initBundle to have
 * run first. A 30-second CountDownTimer then shows the remaining seconds and sends a query on each
 * even second. A success result posts EventBus events, records analytics and finishes both this
 * activity and OpenVipActivity.instance, while onDestroy cancels the timer so no tick fires after
 * the screen is gone.
 */
package com.lb.poster.ui.activity.openVip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.event.OpenVipEventBean;
import com.lb.poster.bean.noRxResponse.H5PayQuery;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.R;

import app.util.Analytics;

import app.api.BackendApi;

import org.greenrobot.eventbus.EventBus;

public class OrderResultActivity extends BaseActivity implements View.OnClickListener {
    public Bundle bundle;

    public TextView backButton, actionText, countdownText, phoneText;
    public CountDownTimer countDownTimer;
    public RelativeLayout phoneLayout;
    public String orderId, payType;
    public double payMoney;
    public int payTypeNum;

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_order_result;
    }

    @Override
    public void initBundle() {
        Intent intent = getIntent();
        // The extras arrive nested in a Bundle under the "bundle" key; orderId and payType default
        // to empty strings and payTypeNum to 1 when absent.
        bundle = intent.getBundleExtra("bundle");
        orderId = bundle.getString("order", "");
        payType = bundle.getString("payType", "");
        payTypeNum = bundle.getInt("payTypeNum", 1);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        // Forces statusBarDarkFont to false whatever the caller passes.
        super.initBar(isKeyboardEnable, false, interactBtn, statusBarView);
    }

    /**
     * Lets the error callback of the poll raise a toast through BaseActivity's showToast.
     */
    public static void showToastFor(OrderResultActivity activity, Context context, String text) {
        activity.showToast(context, text);
    }

    @Override
    public void initView() {
        phoneText = findViewById(R.id.result_phone_textview);
        phoneLayout = findViewById(R.id.result_phone_layout);
        phoneText.setText("17000000000(工作日9:00-18:00)");
        backButton = findViewById(R.id.result_back_btn);
        actionText = findViewById(R.id.result_action_txt);
        countdownText = findViewById(R.id.result_time_txt);
        backButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        payMoney = bundle.getDouble("appOpenVipLlBgIdNumMoney", 0);
        // The token is read once here and reused by every poll and by the user info refresh event,
        // so PicApplication.instance.userInfo must be non-null when this screen opens.
        String token = PicApplication.instance.userInfo.getToken();
        // 30000 ms with a 1000 ms interval gives about one tick per second for 30 seconds;
        // onFinish does nothing, so when time runs out polling stops and the screen stays open.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the tick once the activity is finishing, so no query is sent and no view
                // is touched while it closes.
                if (isFinishing()) {
                    return;
                }
                // Days, hours and minutes are computed only to be stripped, leaving second as the
                // seconds within the minute; for this 30-second timer they are always 0. Example:
                // 28950 ms left gives second = 28, which is even, so a query is sent; 27950 gives
                // 27 and none.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                millisUntilFinished = millisUntilFinished - (day * (24 * 60 * 60 * 1000));
                long hour = (millisUntilFinished / (60 * 60 * 1000));
                millisUntilFinished = millisUntilFinished - (hour * (60 * 60 * 1000));
                long minute = (millisUntilFinished / (60 * 1000));
                millisUntilFinished = millisUntilFinished - (minute * (60 * 1000));
                long second = (millisUntilFinished / 1000);
                // 每两秒查询一次支付结果
                if (second % 2 == 0) {
                    // A new request starts every even second without waiting for earlier replies,
                    // so several may be in flight at once; each is tied to this activity's
                    // lifecycle through Analytics.bindLifecycle.
                    BackendApi.queryH5Pay(token, orderId, payTypeNum)
                            .to(Analytics.bindLifecycle((LifecycleOwner) OrderResultActivity.this))
                            .subscribe(s -> {
                                H5PayQuery bean = Analytics.fromJson(s, H5PayQuery.class);
                                // Only code 1 counts as paid; any other code leaves the timer
                                // running so a later tick queries again.
                                if (bean.getCode() == 1) {
                                    // Notifies EventBus subscribers that payment finished, logs
                                    // the purchase and usage events, then asks the main screen to
                                    // reload user info with the same token before closing.
                                    EventBus.getDefault().post(new OpenVipEventBean("event_bus_str_app_result_pay_finish"));
                                    Analytics.reportPay(OrderResultActivity.this, "poster_vest_1", payType, orderId, true, payType, (float) payMoney, payType);
                                    PicApplication.getTextBuffer();
                                    Analytics.trackEvent(OrderResultActivity.this, "用户使用行为", "null用户使用完成支付成功");
                                    Analytics.trackEvent((LifecycleOwner) OrderResultActivity.this, "Paid", PicApplication.logBuffer + "--支付成功");
                                    Analytics.trackEvent((LifecycleOwner) OrderResultActivity.this, "PayMoney", "" + payMoney);
                                    EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info", token, getString(R.string.str_load_json_data)));
                                    // Finishes the activity held in OpenVipActivity.instance as
                                    // well as this one, so both payment screens close together.
                                    OpenVipActivity.instance.finish();
                                    finish();

                                }
                            }, e -> {
                                // Each failed poll shows the HTTP error toast; the timer keeps
                                // running and tries again on the next even second.
                                showToastFor(OrderResultActivity.this, getApplicationContext(), getString(R.string.http_error));
                            });
                }
                // Shows the seconds value computed above, e.g. 28 when 28950 ms are left.
                countdownText.setText("剩余时间：" + second + "S");
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_back_btn:
                finish();
                break;
            case R.id.result_phone_layout:
                // ACTION_DIAL only opens the dialer with the support number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "17000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls and their queries after destruction; nulling the
        // field makes a second pass skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
