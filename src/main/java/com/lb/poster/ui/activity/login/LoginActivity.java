/*
 * Login screen that requires the user-protocol checkbox before it sends a WeChat authorization
 * request carrying a random state string. Third-party login results arrive as LoginEventBean
 * events on the main thread. loginEvent sends the WeChat code or the QQ profile to the server; on
 * success it posts the returned token on the main event channel and closes the screen. The
 * activity registers with EventBus in initData and unregisters in onDestroy, so it receives events
 * only while alive. A tap outside a focused text field hides the keyboard.
 */
package com.lb.poster.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.event.LoginEventBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.noRxResponse.LoginOtherBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.ui.login.LoginSettingSpan;
import app.ui.login.LoginNewsSpan;
import app.util.Analytics;


import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout wxLoginLayout ;
    public CheckBox agreeCheckBox ;
    public TextView settingLink ;
    public TextView newsLink ;



    /**
     * Hides the keyboard only on a press, and always passes the event on so the tapped view still
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 隐藏输入键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                Analytics.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds; the comparisons are strict, so a touch exactly on an edge counts as outside.
     * Example: a field at left 100, top 200, 300 wide and 80 high spans x 100–400 and y 200–280,
     * so a touch at (50, 250) returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Both static helpers forward to navigateTo with the given bundle; they differ only by name.
     */
    public static void launchActivity(LoginActivity activity, Class targetClass , Bundle bundle){
        activity.navigateTo(targetClass, bundle);
    }

    public static void launchActivityWithBundle(LoginActivity activity, Class targetClass , Bundle bundle){
        activity.navigateTo(targetClass, bundle);

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onSubTitleViewReady(TextView subTitle) {
        subTitle.setText(R.string.app_name);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        wxLoginLayout = findViewById(R.id.ll_wx_login);
        agreeCheckBox = findViewById(R.id.cb_agree_to_user_protocol);
        settingLink = findViewById(R.id.tv_setting);
        newsLink = findViewById(R.id.tv_news);

        wxLoginLayout.setOnClickListener(this);
        settingLink.setOnClickListener(this);
        newsLink.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);


        // The same empty bundle is shared by both link spans.
        Bundle bundle =new Bundle() ;
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(getString(R.string.user_protocol));
        // Characters 7–13 and 14–20 of the protocol text become clickable spans in the link
        // colour; these offsets depend on that string's wording, so editing the text means moving
        // them.
        style.setSpan(new LoginSettingSpan(this, bundle), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_link_other)),
                7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new LoginNewsSpan(this, bundle), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_link_other)),
                14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Runs on the main thread, so the callbacks can show toasts and finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEventBean loginEventBean){

        String eventKey = loginEventBean.getType();

        switch (eventKey) {
            case "event_bus_str_app_login_login_finish_wx":
                // 请求服务器后台微信登录接口
                String code = loginEventBean.getCode() ;
                // Fixed value sent alongside the code to the WeChat login endpoint.
                String app = "app1" ;

                //登录
                Map<String, Object> wxMap = new HashMap<>(2);
                wxMap.put("code", code);
                wxMap.put("app", app);

                GetRequest wxRequest = HttpClient.get(Analytics.baseUrl + "/api/v4/login/wxopenid");
                wxRequest.params.addAll(wxMap);
                wxRequest.asString().to(Analytics.bindLifecycle(this))
                        .subscribe(value -> {

                                    LoginOtherBean loginBean = Analytics.fromJson(value ,LoginOtherBean.class) ;
                                    // The token from the response goes out in the event together
                                    // with the success message; this screen keeps no copy of it.
                                    EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info",loginBean.getData().getToken(),getString(R.string.login_success)));
                                    finish();

                        }, throwable -> {
                            // A failure only shows a toast and leaves the screen open so the user
                            // can try again.
                            showToast(LoginActivity.this,
                                    getString(R.string.app_net_error_normal_two));
                        });

                break;
            case "event_bus_str_app_login_login_finish_qq":
                // QQ login sends the openid, nickname and avatar URL taken from the event; the
                // avatar goes under the key avater.
                String openID = loginEventBean.getOpenID() ;
                String nickname = loginEventBean.getNickname() ;
                String figureurl = loginEventBean.getFigureurl_2() ;

                Map<String , Object> qqMap = new HashMap<>(4) ;
                qqMap.put("openid",openID) ;
                qqMap.put("nickname",nickname) ;
                qqMap.put("avater",figureurl) ;


                GetRequest qqRequest = HttpClient.get(Analytics.baseUrl + "/api/v4/login/android_qq");
                qqRequest.params.addAll(qqMap);
                qqRequest.asString().to(Analytics.bindLifecycle(this))
                        .subscribe(value -> {

                                    LoginOtherBean qqLoginOtherBean = Analytics.fromJson(value ,LoginOtherBean.class) ;

                                    EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info",qqLoginOtherBean.getData().getToken(),getString(R.string.login_success)));
                                    finish();

                        }, throwable -> {
                            showToast(LoginActivity.this,
                                    getString(R.string.app_net_error_normal_two));
                        });


            default:
                break;
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_login;
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.ll_wx_login:

                // Order matters: the agreement check comes first, then the WeChat-installed check,
                // and only after both is a request sent.
                if (!agreeCheckBox.isChecked()) {
                    showToast(LoginActivity.this, "请阅读并勾选同意用户协议和隐私协议");
                    return;
                }

                if (!Analytics.isWeChatInstalled(LoginActivity.this)) {
                    showToast(getApplication(), getString(R.string.app_tip_weixin_not_installed));
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                StringBuilder state;
                String dict;
                // Builds state as "pic" plus 5 characters from a 60-character alphabet, redrawing
                // all five until at least 2 are digits. Example: the draw "a7Kq3" has two digits
                // and gives "pic" followed by "a7Kq3", while "abc1D" has only one and is redrawn.
                SecureRandom random = new SecureRandom();
                do {
                    state = new StringBuilder("pic");
                    String base = "1234567890abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                    dict = "";
                    int numCnt = 0;
                    for (int i = 0; i < 5; i++) {
                        // The bound of 60 equals the alphabet's length, so every drawn index is
                        // valid.
                        int pos = random.nextInt(60);
                        char randomC = base.charAt(pos);
                        if (randomC >= '0' && randomC <= '9') {
                            numCnt ++;
                        }
                        dict = dict + base.charAt(pos);
                    }
                    if (numCnt >= 2) {
                        break;
                    }
                } while (true);
                state.append(dict);
                req.state = state.toString();
                // Nothing waits for a result here; loginEvent's WeChat case is where a returned
                // code is sent to the server.
                PicApplication.wxApi.sendReq(req);
                break;
            case R.id.tv_setting:
                // Both links pass the target screen's title under to_title_txt.
                bundle.putString("to_title_txt", getString(R.string.setting_item));
                navigateTo(SettingNextActivity.class, bundle);
                break;

            case R.id.tv_news:

                bundle.putString("to_title_txt", getString(R.string.setting_news));
                navigateTo(NewsActivity.class, bundle);
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded registration in initData.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
