/*
 * Launch screen that decides how startup continues. initData loads locally stored users and
 * starred items; with a stored user it plays the loading animation and refreshes that user from
 * the backend, and without one it either moves on at once, if the protocol was accepted before, or
 * shows the user protocol dialog. Accepting saves the flag, initialises the SDKs, moves on and
 * requests a guest token in the background, while declining just finishes. Moving on always goes
 * through jumpToMain, which opens MainActivity after one second and finishes this screen, and
 * refreshed user data is stored on the shared application instance.
 */
package com.lb.poster.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.noRxResponse.UserBean;
import app.dao.PicDao;
import com.lb.poster.dialog.UserProtocolDialog;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.setting.NewsActivity;
import com.lb.poster.ui.activity.setting.SettingNextActivity;
import app.util.Analytics;
import com.lb.poster.utils.PrefsCompat;
import app.log.AppLog;
import app.api.BackendApi;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * 1 means the protocol was accepted; it is read from preferences with a default of 0.
     */
    public int protocolAgreed;
    public UserProtocolDialog protocolDialog;
    public LottieAnimationView loadingAnimation;


    @Override
    public void initData() {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar in immersive mode before any loading starts.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        protocolDialog = new UserProtocolDialog();
        // The result is cast to Integer, so the stored preference must be an int; the agree
        // listener below writes 1 under this same key.
        protocolAgreed = (Integer) Analytics.getPreference(this, "sure_user_protocol", 0);
        loadingAnimation = findViewById(R.id.animation_view);
        List dataList = null;
        // Each database read has its own try, so a failed user query still lets stars load; a
        // failed read leaves its list null, which is treated like an empty list.
        try {
            dataList = PicDao.getSession().loadAll(UserInfoBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.debug("PicDao", "查询本地所有数据失败：" + ex.getMessage());
        }
        List starlist = null;
        try {
            starlist = PicDao.getSession().loadAll(StarBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.debug("PicDao", "查询本地所有数据失败：" + ex.getMessage());
        }
        // Stars are replaced only when at least one exists, so an empty table keeps whatever the
        // application already holds.
        if (starlist != null && starlist.size() > 0)
            PicApplication.instance.stars = starlist;
        if (dataList != null && dataList.size() > 0) {
            loadingAnimation.setAnimation("loading.json");
            //动画循环播放的次数，LottieDrawable.INFINITE为无限次
            loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
            //播放动画
            loadingAnimation.playAnimation();
            // Only the first stored user is refreshed, using its token.
            UserInfoBean storedUser = (UserInfoBean) dataList.get(0);
            List storedUsers = dataList;
            BackendApi.getUserInfo(storedUser.getToken())
                    .to(Analytics.bindLifecycle(this))
                    .subscribe(s -> {
                        UserBean baseResp = Analytics.fromJson(s, UserBean.class);
                        // Code 1 means success. viptype is converted to UserInfoBean.ViptypeBean
                        // by serialising it to JSON and parsing it back, and an empty ViptypeBean
                        // is used when the server sends none.
                        if (baseResp.getCode() == 1) {
                            UserInfoBean.ViptypeBean viptypeBeans = new UserInfoBean.ViptypeBean();
                            if (baseResp.getData().getViptype() != null) {
                                viptypeBeans = Analytics.fromJson(Analytics.toJson(baseResp.getData().getViptype()), UserInfoBean.ViptypeBean.class);
                            }
                            UserInfoBean userInfoBean = new UserInfoBean(baseResp.getData().getId(), baseResp.getData().getId(), baseResp.getData().getCode(), baseResp.getData().getNickname(),
                                    baseResp.getData().getAvater(), baseResp.getData().getWx_unionid(), baseResp.getData().getIs_vip(), baseResp.getData().getVip_etime(),
                                    baseResp.getData().getStatus(), baseResp.getData().getToken(), viptypeBeans);
                            PicApplication.instance.userInfo = userInfoBean;
                            // A refreshed logged-in user clears debugEnabled, while the guest path
                            // below sets it from is_guest.
                            PicApplication.debugEnabled = false;
                            // The refreshed user replaces the stored row, so the next launch uses
                            // the new token.
                            PicDao.insertOrReplaceUserInfo(userInfoBean);
                        } else {
                            // Any other code removes the stored user and shows the token-failure
                            // message, and startup still continues to main.
                            PicDao.deleteAllUserInfo(storedUser);
                            showToast(this, getString(R.string.get_user_token_fail_txt));
                        }
                        jumpToMain();
                    }, throwable -> {
                        // On a network or parse error the stored user is used unchanged, so the
                        // app still opens with the last known account.
                        if (storedUsers.get(0) != null)
                            PicApplication.instance.userInfo = (UserInfoBean) storedUsers.get(0);
                        jumpToMain();
                    });
        } else {
            // No stored user: an earlier acceptance skips the dialog entirely.
            if (protocolAgreed == 1)
                jumpToMain();
            else {
                // Back moves on without recording acceptance, so the dialog appears again on the
                // next launch without a stored user.
                protocolDialog.backKeyListener = view -> jumpToMain();
                protocolDialog.agreeListener = view -> {
                    //保存已同意用户协议
                    SharedPreferences.Editor editor = getSharedPreferences("PIC_DATA", MODE_PRIVATE).edit();
                    editor.putInt("sure_user_protocol", 1);
                    PrefsCompat.apply(editor);
                    // The SDKs are initialised here, only after acceptance, and before moving on.
                    PicApplication.instance.initSdks();
                    // Navigation is scheduled before the guest request is made, so main opens
                    // after one second whether or not a token arrives; the request only fills in
                    // the application's user.
                    jumpToMain();
                    BackendApi.getGuestToken(this)
                            .to(Analytics.bindLifecycle(this))
                            .subscribe(s -> {
                                UserBean baseResp = Analytics.fromJson(s, UserBean.class);
                                if (baseResp.getCode() == 1) {
                                    UserInfoBean.ViptypeBean viptypeBeans = new UserInfoBean.ViptypeBean();
                                    if (baseResp.getData().getViptype() != null) {
                                        viptypeBeans = Analytics.fromJson(Analytics.toJson(baseResp.getData().getViptype()), UserInfoBean.ViptypeBean.class);
                                    }
                                    UserInfoBean userInfoBean = new UserInfoBean(baseResp.getData().getId(), baseResp.getData().getId(), baseResp.getData().getCode(), baseResp.getData().getNickname(),
                                            baseResp.getData().getAvater(), baseResp.getData().getWx_unionid(), baseResp.getData().getIs_vip(), baseResp.getData().getVip_etime(),
                                            baseResp.getData().getStatus(), baseResp.getData().getToken(), viptypeBeans);
                                    PicApplication.instance.userInfo = userInfoBean;
                                    // For guests, debugEnabled follows the is_guest flag from the
                                    // response.
                                    PicApplication.debugEnabled = baseResp.getData().isIs_guest();
                                    Log.d("getGuestToken--token--", "--boole--" + PicApplication.debugEnabled);
                                    if (protocolAgreed == 1)
                                        jumpToMain();
                                }
                            }, throwable -> {
                                Log.e(tag, "mainEvent: " + throwable.getMessage());
                                showToast(this, getString(R.string.network_error));
                                if (protocolAgreed == 1) jumpToMain();
                            });
                };
                // Declining closes the launch screen without opening main.
                protocolDialog.disagreeListener = view -> finish();
                // Both links share one bundle; each click overwrites to_title_txt before
                // navigating, so the title always matches the link tapped.
                Bundle bundle = new Bundle();
                protocolDialog.userAgreementListener = view -> {
                    bundle.putString("to_title_txt", getString(R.string.pics_lis_ag_txt));
                    navigateTo(SettingNextActivity.class, bundle);
                };
                protocolDialog.privacyPolicyListener = view -> {
                    bundle.putString("to_title_txt", getString(R.string.personal_information_protection_strategy));
                    navigateTo(NewsActivity.class, bundle);
                };
                protocolDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Left empty so the back key triggers nothing extra; the key event still reaches the base
     * handling.
     */
    @Override
    public void onBackKey() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initLayout() {
        // The layout that BaseActivity.onCreate sets as content view.
        layoutId = R.layout.activity_launch;
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void initListener() {

    }

    public final void jumpToMain() {
        // The Handler uses the calling thread's looper. After the one-second delay a running
        // animation is cancelled, then MainActivity starts and this screen finishes.
        new Handler().postDelayed(() -> {
            //动画播放中则停止
            if (loadingAnimation.isAnimating()) {
                loadingAnimation.cancelAnimation();
            }
            navigateTo(MainActivity.class, null);
            finish();
        }, 1000);
    }
}
