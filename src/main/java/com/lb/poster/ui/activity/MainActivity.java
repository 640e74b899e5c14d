/*
 * Hosts the app's three bottom-navigation tabs and reacts to app-wide EventBus messages. initData
 * sends an activation hit and analytics events, registers for events, builds the home,
 * social-contact and me fragments in tab order, wires the navigation bar to switchTab and asks for
 * storage permissions. mainEvent is the shared entry point for other screens. It refreshes the
 * logged-in user from the backend, resets the me tab after logout, or jumps to a tab by selecting
 * its navigation item. switchTab keeps currentIndex as the only record of the visible tab, so the
 * fragments list must be built before the first switch.
 */
package com.lb.poster.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.event.OpenVipEventBean;
import com.lb.poster.bean.noRxResponse.UserBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.fragment.appClassification.old.SocialContactFragment;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.lb.poster.ui.fragment.appMe.MeFragment;
import com.moor.imkf.utils.LogUtils;
import com.moor.imkf.utils.MoorUtils;
import com.umeng.analytics.MobclickAgent;

import app.dao.PicDao;
import app.api.BackendApi;
import app.time.LastTimeHolder;
import app.util.Analytics;
import app.permission.PermissionHelper;
import app.permission.PermissionListener;
import com.moor.imkf.ChatConnectThread;
import com.moor.imkf.ChatHelper;
import com.moor.imkf.ChatSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import network.http.request.HttpClient;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Passed to the base immersion-bar setup in place of the caller's keyboard flag; nothing in
     * this class changes it from false.
     */
    public boolean fullScreen = false;

    /**
     * Index into fragments of the tab now shown. It starts at 0, so the first switchTab(0) hides
     * and then shows the same home fragment.
     */
    public int currentIndex;
    /**
     * Order matters: positions 0, 1 and 2 match the menu ids handled by the navigation listener
     * and the indexes passed to switchTab.
     */
    public List<Fragment> fragments;
    public HomeFragment homeFragment;
    public MeFragment meFragment;
    public SocialContactFragment socialContactFragment;
    public BottomNavigationView bottomNavigation;

    /**
     * Chat settings read by onActivityResult to open a chat connection; while it is null that
     * branch is skipped, and onDestroy drops its context.
     */
    public ChatSettings moorConfig;

    @Override
    public void initLayout() {
        layoutId = R.layout.main_activity;
    }

    @Override
    public void initBeforeView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Initialises Analytics only if no earlier call has, so later launches in the same process
        // reuse it.
        if (Analytics.initialized == false) {
            Analytics.init();
        }

        // Activation ping: the signed value for "active" is encoded into the sc query parameter of
        // count.do.
        String url = Analytics.baseUrl+"/count.do?sc="+ Analytics.encode(Analytics.signParam("active"));

        // Bound to this activity's lifecycle; the response is not read.
        HttpClient.get(url).asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe();

        //启动软件日志
        Analytics.trackEvent(this,"Open", "打开软件");
        MobclickAgent.onEvent(this, "Open_main");

        // Guarded so a repeated initData does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        homeFragment = new HomeFragment();
        socialContactFragment = new SocialContactFragment();
        meFragment = new MeFragment();
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(socialContactFragment);
        fragments.add(meFragment);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // A null tint list keeps each menu icon's own colours instead of one shared tint.
        bottomNavigation.setItemIconTintList(null);
        // Each menu id maps to its index in fragments; returning true marks the tapped item as
        // selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    switchTab(0);
                    return true;
                case R.id.navigation_social_contact:
                    switchTab(1);
                    return true;
                case R.id.navigation_me:
                    switchTab(2);
                    return true;
            }
            // Unknown ids still count as selected but switch nothing.
            return true;
        });
        // 默认为0
        switchTab(0);

        //请求权限
        PermissionHelper permissionRequest = new PermissionHelper(this);
        // Storage permissions are requested with empty callbacks, so neither granting nor denying
        // changes anything in this screen.
        permissionRequest.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionRequest.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionRequest.request(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedList, boolean isAll) { }

            @Override
            public void onDenied(List<String> deniedList, boolean isAny) { }
        });
    }

    /**
     * Delivered on the main thread, so fragment views and toasts can be touched directly. The from
     * string picks the action, and unknown values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MainEventBean eventBean) {

        switch (eventBean.getFrom()) {
            case "event_bus_str_app_main_get_user_info":
                // Fetches the user with the token carried by the event; the subscription ends with
                // this activity's lifecycle.
                BackendApi.getUserInfo(eventBean.getToken()).to(Analytics.bindLifecycle(MainActivity.this))
                        .subscribe(response -> {
                            UserBean userBean = Analytics.fromJson(response, UserBean.class);
                            // Only code 1 counts as success; any other code leaves the stored user
                            // unchanged and shows nothing.
                            if (userBean.getCode() == 1) {
                                // Starts from an empty VIP type and replaces it through a JSON
                                // round trip when the server sent one, turning the response's type
                                // into the stored bean's type.
                                UserInfoBean.ViptypeBean viptypeBean = new UserInfoBean.ViptypeBean();
                                if (userBean.getData().getViptype() != null) {
                                    String vipTypeJson = Analytics.toJson(userBean.getData().getViptype());
                                    viptypeBean = Analytics.fromJson(vipTypeJson, UserInfoBean.ViptypeBean.class);
                                }

                                // The editor's pay call asks for the refresh with no toast text.
                                if (eventBean.getToastStr() != null) showToast(getApplicationContext(), eventBean.getToastStr());

                                // The id is passed twice, filling the first two constructor slots
                                // with the same value.
                                UserInfoBean userInfo = new UserInfoBean(
                                        userBean.getData().getId(),
                                        userBean.getData().getId(),
                                        userBean.getData().getCode(),
                                        userBean.getData().getNickname(),
                                        userBean.getData().getAvater(),
                                        userBean.getData().getWx_unionid(),
                                        userBean.getData().getIs_vip(),
                                        userBean.getData().getVip_etime(),
                                        userBean.getData().getStatus(),
                                        userBean.getData().getToken(),
                                        viptypeBean
                                );
                                // Published to the app-wide holder, which ClassificationActivity
                                // checks before showing a preview, and then persisted.
                                PicApplication.instance.userInfo = userInfo;
                                PicApplication.debugEnabled = false;

                                // 保存基本信息
                                PicDao.insertOrReplaceUserInfo(userInfo);

                                // Guarded by lifecycle state because switchTab only adds the me
                                // fragment the first time its tab is shown.
                                if (meFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                                    meFragment.updateUserInfo(userInfo);
                                }

                                // Passes the refresh on to the open-VIP screen by posting its own
                                // user-info event.
                                if (!EventBus.getDefault().isRegistered(OpenVipActivity.class)) {
                                    EventBus.getDefault().post(new OpenVipEventBean("event_bus_str_app_open_get_user_info"));
                                }
                            }
                        }, throwable -> {
                            // Network or parse failures log the message and show a generic
                            // network-error toast.
                            Log.e(tag, "mainEvent: "+throwable.getMessage() );
                            showToast(MainActivity.this, getString(R.string.network_error));
                        });
                break;
            case "event_bus_str_app_main_login_out":
                // Restores the logged-out texts and images on the me tab, but only once the
                // fragment has reached at least CREATED.
                if (meFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    // 恢复未登录时的显示
                    meFragment.avatarImage.setImageResource(R.mipmap.photo_default_op);
                    meFragment.nicknameText.setText(R.string.fragment_me_user_name);
                    meFragment.idText.setText(R.string.fragment_me_user_uid);
                    meFragment.titleText.setText(R.string.fragment_me_vip_title);
                    meFragment.subTitleText.setText(R.string.fragment_me_vip_sub_title);
                    meFragment.vipBadge.setImageDrawable(null);
                    meFragment.vipHint.setVisibility(View.VISIBLE);
                    // The status text colour shows whether a VIP state is displayed; only then are
                    // the badge, status text and colour reset to the normal look.
                    if (meFragment.vipStatusText.getCurrentTextColor() != ContextCompat.getColor(meFragment.getContext(), R.color.me_vip_state_normal)) {
                        meFragment.vipBadge.setImageResource(0);
                        meFragment.vipStatusText.setText(R.string.fragment_me_vip_status_no);
                        meFragment.vipStatusText.setTextColor(ContextCompat.getColor(meFragment.getContext(), R.color.me_vip_state_normal));
                    }
                }
                break;
            case "event_bus_str_app_main_tab_classification":
                // Clears the image cache before changing tabs. setSelectedItemId goes through the
                // navigation listener, so switchTab runs as well.
                Analytics.clearImageCache(this);
                bottomNavigation.setSelectedItemId(R.id.navigation_social_contact);
                break;

            case "event_bus_str_app_main_tab_home":
                Analytics.clearImageCache(this);
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
                break;
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Hides the fragment at currentIndex and shows the one at index in a single transaction,
     * adding the target on first use. An index outside 0..2 throws from fragments.get.
     */
    public final void switchTab(int index) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 获取要显示的Fragment
        Fragment showFragment = fragments.get(index);
        // 获取当前显示的Fragment
        Fragment hideFragment = fragments.get(currentIndex);
        // 更改当前Fragment索引值
        currentIndex = index;
        // 隐藏当前Fragment
        transaction.hide(hideFragment);
        // 判断需要显示的fragment有没有被加入
        if (!showFragment.isAdded()) {
            // 如果被回收了重新加入进来
            getSupportFragmentManager().beginTransaction().remove(showFragment).commitNowAllowingStateLoss();
            transaction.add(R.id.container, showFragment);
            // 针对Fragment设置最大的生命周期
            transaction.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED);
        }
        // 显示新的Fragment
        transaction.show(showFragment).commitAllowingStateLoss();

    }

    @Override
    public void initImmersionBar(boolean darkFont, boolean isKeyboardEnabled, View titleView, View scrollView) {
        // Replaces the caller's keyboard flag with fullScreen.
        super.initImmersionBar(darkFont, fullScreen, titleView, scrollView);
    }


    @Override
    public void onBackKey() {

    }

    @Override
    public void onBackClick() {

        // Press back twice to exit. A press more than 2000 ms after the stored time only shows a
        // hint and restarts the window. For example, presses at 0 and 1500 ms exit, while presses
        // at 0 and 2500 ms show the hint again.
        if (System.currentTimeMillis() - LastTimeHolder.lastTime > 2000) {
            showToast(getApplicationContext(), getString(R.string.second_click_exit_app));
            LastTimeHolder.lastTime = System.currentTimeMillis();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (moorConfig != null) {
            // Drops the settings' context so they no longer hold this screen after it is
            // destroyed.
            moorConfig.context = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (moorConfig != null) {
            // Starts chat only for request code 201 that returns result code 200 with data. A
            // result extra of 0, which is also the default when the extra is missing, connects;
            // any other value shows a permission toast.
            if (requestCode == 201 && resultCode == 200 && data != null) {
                if (data.getIntExtra("result", 0) == 0) {
                    Log.d("TAG", "initMoorSdk");
                    ChatHelper moorHelper = new ChatHelper(moorConfig.context);
                    LogUtils.sLogSwitch = moorConfig.logEnabled;
                    moorHelper.accessId = moorConfig.accessId;
                    moorHelper.userName = moorConfig.userName;
                    moorHelper.userId = moorConfig.userId;
                    // Without a network connection it only shows a toast; otherwise it shows the
                    // connecting dialog and starts a ChatConnectThread with the helper.
                    if (!MoorUtils.isNetWorkConnected(moorHelper.context)) {
                        Toast.makeText(moorHelper.context, R.string.notnetwork, Toast.LENGTH_SHORT).show();
                    } else {
                        moorHelper.connectingDialog.show(moorHelper.activity.getFragmentManager(), "");
                        new ChatConnectThread(moorHelper).start();
                    }
                } else {
                    Toast.makeText(moorConfig.context, "权限不足！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Every fragment held by the manager also gets the result, whatever the request code, so
        // tabs that started activities see their replies.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
