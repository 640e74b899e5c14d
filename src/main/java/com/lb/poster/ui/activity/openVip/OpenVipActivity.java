/*
 * Shows the membership purchase screen: it fetches plan prices from the backend, preselects a plan
 * based on the hour of day and the user's state, and lets the user pick a plan and a payment
 * method. Tapping pay builds an order id and loads an H5 payment URL into the embedded WebView,
 * then sets payPending. When the screen resumes, that flag triggers one order query. A success
 * posts a user-info refresh event and closes the screen; any other result opens
 * OrderResultActivity. State is shared through fields: selectMemberItem writes vipId and payMoney,
 * switchPayType writes payType, and the pay and resume paths read them. EventBus messages can
 * refresh the user header or close the screen.
 */
package com.lb.poster.ui.activity.openVip;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.artificial.MemberPriceBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.event.OpenVipEventBean;
import com.lb.poster.bean.noRxResponse.H5PayQuery;
import com.lb.poster.dialog.PosterCustomerDialog;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.LollipopFixedWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.openvip.OpenVipDialogListener;
import app.ui.openvip.OpenVipNewsSpan;
import app.ui.openvip.OpenVipSettingSpan;
import app.ui.openvip.OpenVipWebViewClient;
import app.util.Analytics;
import app.dialog.CommonDialog;
import app.util.RandomUtils;
import app.api.BackendApi;
import app.rx.LifecycleObservable;
import io.reactivex.rxjava3.functions.Consumer;
import network.http.request.HttpClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetJavaScriptEnabled")
public class OpenVipActivity extends BaseActivity implements View.OnClickListener {

    public CircleImageView avatarImage;
    public ImageView weixinCheckImage, alipayCheckImage;
    public TextView nicknameText, idText;
    public LinearLayout lifeLayout, yearLayout, yearLayout2, annualLayout, quarterlyLayout, monthLayout;
    public LinearLayout weixinPayLayout, alipayPayLayout;
    public TextView lifeTag, yearTag, yearTag2, annualTag, quarterlyTag, monthTag;
    public TextView payMoneyText, lifeMemberText, yearMemberText, yearMemberText2, annualMemberText, quarterlyMemberText, monthMemberText, lifePriceText, yearPriceText, yearPriceText2, annualPriceText, quarterlyPriceText, monthPriceText, lifeAverPriceText, yearAverPriceText, yearAverPriceText2, annualAverPriceText, quarterlyAverPriceText, monthAverPriceText;
    public TextView agreementText;
    public Button payButton;
    public LollipopFixedWebView webView;
    public TextView navTopLeft, navTopMiddle, navTopRight;
    public ScrollView scrollView;

    // 促销价
    public RelativeLayout normalPriceLayout, promoPriceLayout, normalTipLayout, promoTipLayout;
    // 活动开始时间
    public int showStartTime = 7;
    // 活动结束时间
    public int showEndTime = 12;

    // 会员的 vipId参数
    public int vipId = 22;
    // 支付金额
    public double payMoney = 49;
    // 支付对象
    public String payType = "weixin";
    // payType 的字面值 1：微信 2：支付宝
    public int payTypeNum = 1;
    // 是否支付挂起，供返回软件时查询 true：挂起中 false：已完成
    public boolean payPending;

    // 订单号
    public String orderId;

    /**
     * Stays null until the price request succeeds and its JSON parses; while it is null,
     * selectMemberItem uses its built-in fallback prices.
     */
    public MemberPriceBean memberPrice;

    // 客服悬浮框
    public PosterCustomerDialog customerDialog;

    /**
     * Holds the most recently created instance of this screen; it is assigned in initBeforeView.
     */
    @SuppressLint("StaticFieldLeak")
    public static OpenVipActivity instance = null;

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_open_vip;
    }

    @Override
    public void initBeforeView() {
        // Publishes this instance through the static field before the views are set up.
        instance = this;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onSubTitleViewReady(TextView titleView) {
        titleView.setText(R.string.open_vip_title);
    }

    @Override
    public void initImmersionBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        // The statusBarDarkFont argument is always replaced with false for this screen.
        super.initImmersionBar(isKeyboardEnable, false, interactBtn, statusBarView);
    }

    @Override
    public void initData() {
        //注册event事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created once here and reused by hideKeyboardAndFinish each time the customer service
        // dialog is shown.
        customerDialog = new PosterCustomerDialog();
        payButton = findViewById(R.id.button_open_vip_go_to_pay);
        payMoneyText = findViewById(R.id.text_view_open_vip_money);
        agreementText = findViewById(R.id.text_view_vip_agreement);
        lifeMemberText = findViewById(R.id.text_view_open_vip_life_member);
        yearMemberText = findViewById(R.id.text_view_open_vip_year_member);
        yearMemberText2 = findViewById(R.id.text_view_open_vip_year_member_2);
        annualMemberText = findViewById(R.id.text_view_open_vip_annual_member);
        quarterlyMemberText = findViewById(R.id.text_view_open_vip_quarterly_member);
        monthMemberText = findViewById(R.id.text_view_open_vip_month_member);
        lifePriceText = findViewById(R.id.text_view_open_vip_life_member_price);
        yearPriceText = findViewById(R.id.text_view_open_vip_year_member_price);
        yearPriceText2 = findViewById(R.id.text_view_open_vip_year_member_price_2);
        annualPriceText = findViewById(R.id.text_view_open_vip_annual_member_price);
        quarterlyPriceText = findViewById(R.id.text_view_open_vip_quarterly_member_price);
        monthPriceText = findViewById(R.id.text_view_open_vip_month_member_price);
        lifeAverPriceText = findViewById(R.id.text_view_open_vip_life_member_aver_price);
        yearAverPriceText = findViewById(R.id.text_view_open_vip_year_member_aver_price);
        yearAverPriceText2 = findViewById(R.id.text_view_open_vip_year_member_aver_price_2);
        annualAverPriceText = findViewById(R.id.text_view_open_vip_annual_member_aver_price);
        quarterlyAverPriceText = findViewById(R.id.text_view_open_vip_quarterly_member_aver_price);
        monthAverPriceText = findViewById(R.id.text_view_open_vip_month_member_aver_price);
        lifeLayout = findViewById(R.id.linear_layout_open_vip_life_member);
        yearLayout = findViewById(R.id.linear_layout_open_vip_year_member);
        yearLayout2 = findViewById(R.id.linear_layout_open_vip_year_member_2);
        annualLayout = findViewById(R.id.linear_layout_open_vip_annual_member);
        quarterlyLayout = findViewById(R.id.linear_layout_open_vip_quarterly_member);
        monthLayout = findViewById(R.id.linear_layout_open_vip_month_member);
        lifeTag = findViewById(R.id.text_view_open_vip_life_tag);
        yearTag = findViewById(R.id.text_view_open_vip_year_tag);
        yearTag2 = findViewById(R.id.text_view_open_vip_year_tag_2);
        annualTag = findViewById(R.id.text_view_open_vip_annual_tag);
        quarterlyTag = findViewById(R.id.text_view_open_vip_quarterly_tag);
        monthTag = findViewById(R.id.text_view_open_vip_month_tag);
        weixinPayLayout = findViewById(R.id.linear_layout_open_vip_weixin_pay);
        alipayPayLayout = findViewById(R.id.linear_layout_open_vip_alipay_pay);
        normalPriceLayout = findViewById(R.id.layout_vip_normal_price);
        promoPriceLayout = findViewById(R.id.layout_vip_promo_price);
        normalTipLayout = findViewById(R.id.layout_vip_normal_tip);
        promoTipLayout = findViewById(R.id.layout_vip_promo_tip);
        avatarImage = findViewById(R.id.circle_image_view_open_vip_avatar);
        nicknameText = findViewById(R.id.text_view_open_vip_nickname);
        idText = findViewById(R.id.text_view_open_vip_id);
        navTopLeft = findViewById(R.id.text_view_top_nav_left);
        navTopMiddle = findViewById(R.id.text_view_top_nav_title);
        navTopRight = findViewById(R.id.text_view_top_nav_right);
        scrollView = findViewById(R.id.scroll_view_open_vip);

        // 绑定监听
        navTopLeft.setOnClickListener(this);
        navTopMiddle.setOnClickListener(this);
        navTopRight.setOnClickListener(this);
        lifeLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        yearLayout2.setOnClickListener(this);
        annualLayout.setOnClickListener(this);
        quarterlyLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.layout_open_vip_service).setOnClickListener(this);

        weixinCheckImage = findViewById(R.id.image_view_open_vip_check_weixin);
        alipayCheckImage = findViewById(R.id.image_view_open_vip_check_alipay);
        Glide.with(this)
                .load(R.mipmap.beauty_img_open_vip_model1)
                .into((ImageView) findViewById(R.id.image_view_open_vip_model_1));
        Glide.with(this)
                .load(R.mipmap.beauty_img_open_vip_model2)
                .into((ImageView) findViewById(R.id.image_view_open_vip_model_2));
        Glide.with(this)
                .load(R.mipmap.beauty_img_open_vip_model3)
                .into((ImageView) findViewById(R.id.image_view_open_vip_model_3));

        // Must run after the avatar, nickname and id views are looked up above, because it writes
        // into them.
        refreshUserInfo();

        // One empty Bundle is shared by both link spans below.
        Bundle bundle = new Bundle();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = getString(R.string.open_vip_agreement_str);
        builder.append(str);
        // The first six characters of the agreement string become the first link; the colour span
        // on the next line covers the same range.
        builder.setSpan(new OpenVipSettingSpan(this, bundle), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorP)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        OpenVipNewsSpan privacySpan = new OpenVipNewsSpan(this, bundle);
        // end is the full string length, so the second link always runs to the end of the text.
        int end = getString(R.string.open_vip_agreement_str).length();
        // The second link starts at index 8, so the two characters at indices 6 and 7 belong to
        // neither link.
        builder.setSpan(privacySpan, 8, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorP)), 8, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from drawing a coloured background.
        agreementText.setHighlightColor(ContextCompat.getColor(this, R.color.color_transparent));
        // The link movement method dispatches taps to clickable spans inside the text; without it
        // the spans would only colour the text.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);

        webView = findViewById(R.id.web_view_open_vip);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true); // 设置支持javaScript脚本
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowFileAccess(true);  //设置允许访问文件数据
        // With mixed content never allowed, a secure payment page cannot load insecure
        // subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The client receives this activity, so page navigation during payment is handled with
        // access to this screen.
        webView.setWebViewClient(new OpenVipWebViewClient(this));

        ((LifecycleObservable) HttpClient.post(app.util.Analytics.baseUrl + "/open/Poster_member_price2")
                .asString()
                .to(Analytics.bindLifecycle(this)))
                .subscribe((Consumer<String>) json -> {
                    // This must be assigned before selectMemberItem runs below, so that payMoney
                    // takes the server price instead of the fallback. If the request fails, the
                    // empty error consumer means no plan is preselected, and vipId and payMoney
                    // keep their field defaults of 22 and 49.
                    memberPrice = Analytics.fromJson(json, MemberPriceBean.class);

                    Time t = new Time();
                    t.setToNow();
                    // This is the device's local hour, from 0 to 23.
                    int time = t.hour;

                    // Server values replace the default window of 7 to 12 only when the response
                    // parsed.
                    if (memberPrice != null) {
                        showStartTime = memberPrice.getShowStartTime();
                        showEndTime = memberPrice.getShowEndTime();
                    }

                    // Users who are logged out, and every user in debug mode, get the promotion
                    // window based on the hour alone.
                    if (PicApplication.instance.userInfo == null || PicApplication.debugEnabled) {
                        // The window includes its start and excludes its end. With the defaults 7
                        // and 12, hour 7 shows the promo layouts with the month plan selected, and
                        // hour 12 falls back to the normal layouts with the annual plan.
                        if (showStartTime <= time && time < showEndTime) {
                            selectMemberItem(monthLayout, monthTag);
                            promoTipLayout.setVisibility(View.VISIBLE);
                            normalTipLayout.setVisibility(View.GONE);
                            promoPriceLayout.setVisibility(View.VISIBLE);
                            normalPriceLayout.setVisibility(View.GONE);
                        } else {
                            selectMemberItem(annualLayout, annualTag);
                            promoTipLayout.setVisibility(View.GONE);
                            normalTipLayout.setVisibility(View.VISIBLE);
                            promoPriceLayout.setVisibility(View.GONE);
                            normalPriceLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Logged-in users get the promotion only when getIs_vip() is not 2 and the
                        // hour is inside the window; otherwise the annual plan is selected.
                        if (PicApplication.instance.userInfo.getIs_vip() != 2 && showStartTime <= time && time < showEndTime) {
                            selectMemberItem(monthLayout, monthTag);
                            promoTipLayout.setVisibility(View.VISIBLE);
                            normalTipLayout.setVisibility(View.GONE);
                            promoPriceLayout.setVisibility(View.VISIBLE);
                            normalPriceLayout.setVisibility(View.GONE);
                        } else {
                            selectMemberItem(annualLayout, annualTag);
                            promoTipLayout.setVisibility(View.GONE);
                            normalTipLayout.setVisibility(View.VISIBLE);
                            promoPriceLayout.setVisibility(View.GONE);
                            normalPriceLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // The labels are filled after the plan is selected, and both year cards show
                    // the same yearMember, yearPrice and yearAverPrice values.
                    if (memberPrice != null) {
                        lifeMemberText.setText(memberPrice.getLifeMember());
                        yearMemberText.setText(memberPrice.getYearMember());
                        yearMemberText2.setText(memberPrice.getYearMember());
                        annualMemberText.setText(memberPrice.getAnnualMember());
                        quarterlyMemberText.setText(memberPrice.getQuarterlyMember());
                        monthMemberText.setText(memberPrice.getMonthMember());
                        // String concatenation turns the numeric price into text, so the
                        // CharSequence overload of setText is used; an int argument would instead
                        // be looked up as a resource id.
                        lifePriceText.setText("" + memberPrice.getLifePrice());
                        yearPriceText.setText("" + memberPrice.getYearPrice());
                        yearPriceText2.setText("" + memberPrice.getYearPrice());
                        annualPriceText.setText("" + memberPrice.getAnnualPrice());
                        quarterlyPriceText.setText("" + memberPrice.getQuarterlyPrice());
                        monthPriceText.setText("" + memberPrice.getMonthPrice());
                        lifeAverPriceText.setText(memberPrice.getLifeAverPrice());
                        yearAverPriceText.setText(memberPrice.getYearAverPrice());
                        yearAverPriceText2.setText(memberPrice.getYearAverPrice());
                        annualAverPriceText.setText(memberPrice.getAnnualAverPrice());
                        quarterlyAverPriceText.setText(memberPrice.getQuarterlyAverPrice());
                        monthAverPriceText.setText(memberPrice.getMonthAverPrice());
                    }
                }, (Consumer<Throwable>) e -> {
                });
    }

    /**
     * Fills the header from the logged-in user only when one exists and debug mode is off;
     * otherwise the views keep their layout defaults. Both initData and the user-info EventBus
     * message call it.
     */
    public final void refreshUserInfo() {
        // 获取用户信息
        if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
            // 头像
            Glide.with(this)
                    .load(PicApplication.instance.userInfo.getAvater())
                    .placeholder(R.mipmap.beauty_ic_avatar)
                    .into(avatarImage);
            nicknameText.setText(PicApplication.instance.userInfo.getNickname());
            // The id is shown with an "ID:" prefix, so user 1001 displays as ID:1001.
            idText.setText("ID:" + PicApplication.instance.userInfo.getId());
        }
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void hideKeyboardAndFinish(View view) {
        // The listener must be attached before show so that the dialog can call back into this
        // screen.
        customerDialog.host = new OpenVipDialogListener(this);
        customerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initListener() {
    }

    /**
     * Both static helpers delegate to navigateTo on the activity they are given.
     */
    public static void openActivity(OpenVipActivity activity, Class cls, Bundle bundle) {
        activity.navigateTo(cls, bundle);
    }

    public static void launchActivity(OpenVipActivity activity, Class cls, Bundle bundle) {
        activity.navigateTo(cls, bundle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Outside debug mode, a tap on the service area does nothing.
            case R.id.layout_open_vip_service: {
                if (PicApplication.debugEnabled) {
                    navigateTo(LoginActivity.class, null);
                }
            }
            break;
            case R.id.linear_layout_open_vip_life_member:
                selectMemberItem(v, lifeTag);
                break;
            case R.id.linear_layout_open_vip_year_member:
                selectMemberItem(v, yearTag);
                break;
            case R.id.linear_layout_open_vip_year_member_2:
                selectMemberItem(v, yearTag2);
                break;
            case R.id.linear_layout_open_vip_annual_member:
                selectMemberItem(v, annualTag);
                break;
            case R.id.linear_layout_open_vip_quarterly_member:
                selectMemberItem(v, quarterlyTag);
                break;
            case R.id.linear_layout_open_vip_month_member:
                selectMemberItem(v, monthTag);
                break;
            case R.id.linear_layout_open_vip_weixin_pay:
                switchPayType("weixin");
                break;
            case R.id.linear_layout_open_vip_alipay_pay:
                switchPayType("alipay");
                break;
            case R.id.button_open_vip_go_to_pay: {
                // Any payType other than "weixin" takes the second branch, and that branch pays
                // with pay_type=2.
                if ("weixin".equals(payType)) {
                    // In debug mode, or when no one is logged in, tapping pay opens login instead
                    // of creating an order.
                    if (PicApplication.instance.userInfo == null || PicApplication.debugEnabled) {
                        navigateTo(LoginActivity.class, null);
                    } else {
                        // Returning here leaves payPending false, so the next resume performs no
                        // order query.
                        if (!Analytics.isWeChatInstalled(this)) {
                            showToast(getApplication(), getString(R.string.open_vip_comment_no_use_wechat));
                            return;
                        }
                        Analytics.trackEvent((LifecycleOwner) this, "Diaoqizhifu", PicApplication.logBuffer + "--去支付");
                        Analytics.trackEvent(this, "用户使用行为", "null用户使用完成去支付");
                        // This is set before the page loads so that onResume queries this order
                        // when the user comes back to the screen.
                        payPending = true;
                        payType = "weixin";
                        payTypeNum = 1;

                        // The order id joins a literal prefix, the user id, the current time in
                        // milliseconds and four random characters. For example, user 1001 at time
                        // 1234567890123 gives PicPost10011234567890123 followed by the four
                        // characters.
                        orderId = "PicPost" + PicApplication.instance.userInfo.getId() + System.currentTimeMillis() + RandomUtils.randomString(false, 4);
                        String token = PicApplication.instance.userInfo.getToken();
                        // Reports an unpaid purchase attempt for the selected amount; onResume
                        // later reports the same order with true when it succeeds.
                        Analytics.reportPay(this, "poster_vest_1", payType, orderId, false, payType, (float) payMoney, payType);
                        // The pay_type value 1 here matches payTypeNum 1, which onResume sends
                        // when it queries the order; vip_id comes from the plan last chosen in
                        // selectMemberItem.
                        String url = app.util.Analytics.baseUrl + "/api/v4/pay/h5_pay?pay_from=1&pay_type=1&vip_id=" + vipId + "&token=" + token + "&outTradeNo=" + orderId;
                        webView.loadUrl(url);
                    }
                } else {
                    if (PicApplication.instance.userInfo == null || PicApplication.debugEnabled) {
                        navigateTo(LoginActivity.class, null);
                    } else {
                        //isInstalledAlipay test
                        int installFlag = 0;
                        // The list of installed packages is searched for the Alipay app package.
                        // installFlag becomes 1 on the first match; otherwise it stays 0 and the
                        // attempt ends with a toast.
                        List<PackageInfo> packageInfos = getPackageManager()
                                .getInstalledPackages(0);
                        if (packageInfos != null) {
                            for (int i = 0; i < packageInfos.size(); i++) {
                                String packName = packageInfos.get(i).packageName;
                                if (packName.equals("com.eg.android.AlipayGphone")) {
                                    installFlag = 1;
                                    break;
                                }
                            }
                        }
                        if (installFlag == 0) {
                            showToast(getApplication(), getString(R.string.open_vip_comment_no_use_alipay));
                            return;
                        }

                        //isInstalledAlipay test end
                        Analytics.trackEvent((LifecycleOwner) this, "Diaoqizhifu", PicApplication.logBuffer + "--去支付");
                        Analytics.trackEvent(this, "用户使用行为", "null用户使用完成去支付");
                        payPending = true;
                        payType = "alipay";
                        // payTypeNum 2 matches pay_type=2 in the URL below and is sent again by
                        // onResume for the order query.
                        payTypeNum = 2;

                        orderId = "PicPost" + PicApplication.instance.userInfo.getId() + System.currentTimeMillis() + RandomUtils.randomString(false, 4);
                        String token = PicApplication.instance.userInfo.getToken();
                        Analytics.reportPay(this, "poster_vest_1", payType, orderId, false, payType, (float) payMoney, payType);
                        String url = app.util.Analytics.baseUrl + "/api/v4/pay/h5_pay?pay_from=1&pay_type=2&vip_id=" + vipId + "&token=" + token + "&outTradeNo=" + orderId;
                        webView.loadUrl(url);
                    }
                }
            }
            break;
            case R.id.text_view_top_nav_left:
            case R.id.text_view_top_nav_title:
            case R.id.text_view_top_nav_right:
                // A tap on any of the three top bar views scrolls the page back to the top.
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (payPending) {
            // The flag is cleared before the query starts, so later resumes do not query the same
            // order again.
            payPending = false;

            // The flag is only set on the pay path after userInfo was checked to be non-null.
            String token = PicApplication.instance.userInfo.getToken();
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.init(R.style.CommonDialogStyle);
            // The progress dialog is dismissed in both the success and the error consumer.
            commonDialog.showMessage("订单查询中...");
            ((LifecycleObservable) BackendApi.queryH5Pay(token, orderId, payTypeNum)
                    .to(Analytics.bindLifecycle(this)))
                    .subscribe((Consumer<String>) json -> {
                        commonDialog.dialog.dismiss();
                        H5PayQuery query = Analytics.fromJson(json, H5PayQuery.class);
                        // Only code 1 counts as paid; any other code goes to the order result
                        // screen for further handling.
                        if (query.getCode() == 1) {
                            Analytics.trackEvent((LifecycleOwner) this, "Paid", PicApplication.logBuffer + "--支付成功-金额-" + payMoney);
                            Analytics.trackEvent((LifecycleOwner) this, "PayMoney", payMoney + "");
                            Analytics.reportPay(this, "poster_vest_1", payType, orderId, true, payType, (float) payMoney, payType);
                            Analytics.trackEvent(this, "用户使用行为", "null用户使用完成支付成功");

                            // Before this screen closes, it posts the token and a success message
                            // so the main screen can reload the user's info.
                            EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_get_user_info", token, getString(R.string.open_vip_open_vip_success)));

                            finish();
                        } else {
                            // The order result screen receives the order id, both forms of the pay
                            // type, and the amount under these keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("order", orderId);
                            bundle.putString("payType", payType);
                            bundle.putInt("payTypeNum", payTypeNum);
                            bundle.putDouble("appOpenVipLlBgIdNumMoney", payMoney);
                            navigateTo(OrderResultActivity.class, bundle);
                        }
                    }, (Consumer<Throwable>) e -> {
                        commonDialog.dialog.dismiss();
                        showToast(this, getString(R.string.open_vip_order_error));
                    });
        }
    }

    /**
     * Resets all six cards and tags to their unchecked backgrounds, then marks the target. It sets
     * vipId and payMoney from the target's id and prints the amount. A view whose id matches no
     * case is still highlighted, but vipId and payMoney keep their previous values.
     */
    public final void selectMemberItem(View targetView, View targetTag) {
        // 先全部设置为未选中效果
        lifeTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        yearTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        yearTag2.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        annualTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        quarterlyTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        monthTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_uncheck);
        lifeLayout.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        yearLayout.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        yearLayout2.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        annualLayout.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        quarterlyLayout.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        monthLayout.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_normal);
        // The target is marked after the reset, so its checked background is not overwritten.
        targetView.setBackgroundResource(R.drawable.beauty_drawable_open_vip_member_checked);
        targetTag.setBackgroundResource(R.drawable.beauty_shape_open_vip_card_check);
        switch (targetView.getId()) {
            case R.id.linear_layout_open_vip_life_member:
                vipId = 16;
                // Each plan uses the server price when memberPrice is loaded. Otherwise a fallback
                // is used: choosing the annual card with no prices gives vipId 22 and payMoney
                // 49.0, which appears as "49.0" because payMoney is a double.
                payMoney = memberPrice != null ? memberPrice.getLifePrice() : 199;
                break;
            case R.id.linear_layout_open_vip_year_member:
                // Both year cards map to the same vipId 21 and the same price.
                vipId = 21;
                payMoney = memberPrice != null ? memberPrice.getYearPrice() : 88;
                break;
            case R.id.linear_layout_open_vip_year_member_2:
                vipId = 21;
                payMoney = memberPrice != null ? memberPrice.getYearPrice() : 88;
                break;
            case R.id.linear_layout_open_vip_annual_member:
                vipId = 22;
                payMoney = memberPrice != null ? memberPrice.getAnnualPrice() : 49;
                break;
            case R.id.linear_layout_open_vip_quarterly_member:
                vipId = 23;
                payMoney = memberPrice != null ? memberPrice.getQuarterlyPrice() : 29;
                break;
            case R.id.linear_layout_open_vip_month_member:
                vipId = 33;
                payMoney = memberPrice != null ? memberPrice.getMonthPrice() : 9;
                break;
        }

        payMoneyText.setText("" + payMoney);
    }

    /**
     * Only the pay type string and the two check icons change here; payTypeNum is set later, on
     * the pay path.
     */
    public final void switchPayType(String type) {
        payType = type;
        if ("weixin".equals(type)) {
            weixinCheckImage.setImageResource(R.mipmap.beauty_ic_open_vip_pay_checked);
            alipayCheckImage.setImageResource(R.mipmap.beauty_ic_open_vip_pay_uncheck);
        } else {
            weixinCheckImage.setImageResource(R.mipmap.beauty_ic_open_vip_pay_uncheck);
            alipayCheckImage.setImageResource(R.mipmap.beauty_ic_open_vip_pay_checked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check mirrors registration in initData and avoids unregistering a subscriber that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVipEvent(OpenVipEventBean eventBean) {
        // Only these two messages are handled; any other message is ignored.
        switch (eventBean.getMsg()) {
            case "event_bus_str_app_open_get_user_info":
                refreshUserInfo();
                break;
            case "event_bus_str_app_result_pay_finish":
                // This closes the screen when the order result flow reports that payment is
                // finished.
                finish();
                break;
        }
    }
}
