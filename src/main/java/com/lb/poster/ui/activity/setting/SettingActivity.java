/*
 * Settings screen that lists five menu entries, shows and clears local storage, and handles
 * logout. initData fills menuTitles before initView builds the RecyclerView adapter over that
 * list. Item clicks map by position to NewsActivity, SettingNextActivity text pages, account
 * cancellation or login, and an app market page. The cache row opens a SelectDialog that clears
 * the app's DCIM folder or its cache directories and refreshes the size label. Logout is confirmed
 * through CommonDialog and clears the stored user, after which loadGuestToken fetches a guest
 * identity to replace it.
 */
package com.lb.poster.ui.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.adapter.baseAdapter.MultiItemTypeAdapter;
import com.lb.poster.adapter.baseAdapter.base.ViewHolder;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.dialog.DialogCommonDataBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.noRxResponse.UserBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.cancellation.CancellationActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.R;

import app.dialog.listener.DialogActionListener;
import app.dialog.CommonDialog;
import app.dao.PicDao;
import app.util.Analytics;
import app.util.AppInfoUtils;
import app.util.AppMarketUtils;
import app.util.CacheUtils;
import app.util.StorageUtils;
import app.ui.picker.SelectDialog;

import app.api.BackendApi;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * App-specific DCIM folder whose size the cache row reports and whose contents it clears.
     */
    public File dcimDir;
    /**
     * Text shown in the cache row: DCIM size, a slash, then cache size.
     */
    public String cachePath;
    public CommonDialog dialog;
    public RelativeLayout cacheLayout;
    public TextView cachePathText, logoutText;
    public CommonAdapter adapter;
    public SelectDialog cacheDialog;
    /**
     * One Bundle is reused for every menu click; each click overwrites to_title_txt before
     * navigating, so only the latest title is sent.
     */
    public Bundle bundle;

    public List<String> menuTitles = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Both helpers navigate with no extras; which screen opens is decided by the caller in
     * onItemClick.
     */
    public static void openActivityForLoggedInUser(SettingActivity activity, Class cl) {
        activity.navigateTo(cl, null);
    }

    public static void openActivityForGuest(SettingActivity activity, Class cl) {
        activity.navigateTo(cl, null);
    }

    @Override
    public void initTitle(TextView textView) {
        textView.setText(R.string.str_setting_title_add);
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void initData() {
        // Order matters because the list index is the click position: item_5 sits at position 3
        // and item_4 at position 4, matching the cases in onItemClick.
        menuTitles.add(getString(R.string.str_setting_item_1));
        menuTitles.add(getString(R.string.str_setting_item_2));
        menuTitles.add(getString(R.string.str_setting_item_3));
        menuTitles.add(getString(R.string.str_setting_item_5));
        menuTitles.add(getString(R.string.str_setting_item_4));
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_setting;
    }

    @Override
    public void initView() {
        dialog = new CommonDialog(this);
        dialog.init(R.style.Theme_AppCompat_Light_Dialog_Alert);
        cacheDialog = new SelectDialog(this, R.style.DialogTheme);
        cacheLayout = findViewById(R.id.setting_clear_cache_layout);
        cachePathText = findViewById(R.id.setting_clear_cache_path_txt);
        logoutText = findViewById(R.id.setting_logout_txt);
        recyclerView = findViewById(R.id.setting_recycler_view);
        // Sizing and clearing act on the app-specific DCIM folder on every version: below Android Q
        // the shared public DCIM folder holds the user's own photos and videos, which must stay.
        //文件夹目录
        dcimDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Sizes are computed once here and again only after a clear action in onClick.
        cachePath = StorageUtils.getFolderSize(dcimDir) + "/" + CacheUtils.getCacheSize(SettingActivity.this);
        cachePathText.setText(cachePath);
        logoutText.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        // Only a loaded user makes the logout entry visible; logging out hides it again.
        if (PicApplication.instance.userInfo != null) {
            logoutText.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(manager);
        adapter = new CommonAdapter<String>(
                getApplication(), R.layout.layout_item_setting_item_common, menuTitles) {
            @Override
            public void convert(ViewHolder holder, String title, int position) {
                holder.setTextById(R.id.setting_item_title_txt, title);
            }
        };
        bundle = new Bundle();
        adapter.itemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        // NewsActivity ignores this title and sets its own.
                        bundle.putString("to_title_txt", getString(R.string.str_setting_item_1));
                        navigateTo(NewsActivity.class, bundle);
                        break;
                    case 1:
                        bundle.putString("to_title_txt", getString(R.string.str_setting_item_2));
                        // SettingNextActivity matches this title against str_setting_item_2 to
                        // show the user protocol text.
                        navigateTo(SettingNextActivity.class, bundle);
                        break;
                    case 2:
                        // A logged-in user goes to account cancellation; with no userInfo the
                        // guest is sent to login instead.
                        if (PicApplication.instance.userInfo != null) {
                            openActivityForLoggedInUser(SettingActivity.this, CancellationActivity.class);
                        } else {
                            openActivityForGuest(SettingActivity.this, LoginActivity.class);
                        }
                        break;
                    case 3:
                        bundle.putString("to_title_txt", getString(R.string.str_setting_item_5));
                        // This title matches neither item_1 nor item_2 in SettingNextActivity, so
                        // that screen falls into its version branch and shows the version card.
                        navigateTo(SettingNextActivity.class, bundle);
                        break;
                    case 4:
                        // Creates the shared AppMarketUtils instance on first use.
                        if (AppMarketUtils.instance == null) {
                            AppMarketUtils.instance = new AppMarketUtils();
                        }
                        AppMarketUtils marketUtils = AppMarketUtils.instance;
                        Context context = getApplicationContext();
                        String packageName = AppInfoUtils.getAppPackageName(SettingActivity.this);
                        String errorMsg = "要跳转的应用市场不存在!";
                        try {
                            // The brand is upper-cased before lookup so getMarketPackage always
                            // gets one case; an empty brand is logged and nothing is opened.
                            String brand = Build.BRAND.toUpperCase();
                            if (TextUtils.isEmpty(brand)) {
                                Log.e("MarketUtils", "没有读取到手机厂商~~");
                                return;
                            }
                            String marketPackage = marketUtils.getMarketPackage(brand);
                            // 未匹配到厂商应用市场时，依次尝试百度和应用宝
                            if ("".equals(marketPackage)) {
                                if (marketUtils.isInstalled(context, "com.baidu.appsearch")) {
                                    marketUtils.openMarket(context, packageName, "com.baidu.appsearch");
                                    return;
                                }
                                if (marketUtils.isInstalled(context, "com.tencent.android.qqdownloader")) {
                                    marketUtils.openMarket(context, packageName, "com.tencent.android.qqdownloader");
                                    return;
                                }
                            }
                            // Reached when the brand matched a market, or when it did not and
                            // neither fallback is installed, in which case the empty package is
                            // passed on.
                            marketUtils.openMarket(context, packageName, marketPackage);
                            // Returning leaves the listener, so the log below runs only after an
                            // exception.
                            return;
                        } catch (ActivityNotFoundException e) {
                        } catch (Exception e) {
                            // A missing market activity keeps the default not-found message; any
                            // other exception replaces it with its own message.
                            errorMsg = "其他错误：" + e.getMessage();
                        }
                        Log.e("MarketUtils", errorMsg);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initBundle() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        // Forces statusBarDarkFont to true whatever the caller passes.
        super.initBar(isKeyboardEnable, true, interactBtn, statusBarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache_layout:
                List<DialogCommonDataBean> list = new ArrayList<>();
                list.add(new DialogCommonDataBean("清理图片/视频残留" + StorageUtils.getFolderSize(dcimDir), 1));
                list.add(new DialogCommonDataBean("清理缓存资源" + CacheUtils.getCacheSize(SettingActivity.this), 2));
                // The items and callback are set again on each click, so the labels show the sizes
                // at that moment; ids 1 and 2 select the branch below.
                cacheDialog.setItems(list, bean -> {
                    if (bean.getId() == 1) {
                        // The value clearFolder returns becomes the first half of the label,
                        // followed by the freshly computed cache size.
                        cachePath = StorageUtils.clearFolder(dcimDir) + "/" + CacheUtils.getCacheSize(SettingActivity.this);
                        cachePathText.setText(cachePath);
                    } else if (bean.getId() == 2) {
                        //清除缓存内部缓存
                        File filesDir = getCacheDir();
                        // Internal cache is always deleted; external cache only when storage is
                        // mounted.
                        CacheUtils.deleteDir(filesDir);
                        //清除缓存外部缓存
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File externalCacheDir = getExternalCacheDir();
                            CacheUtils.deleteDir(externalCacheDir);
                        }
                        // Both sizes are recomputed after deletion so the row shows the new
                        // totals.
                        cachePath = StorageUtils.getFolderSize(dcimDir) + "/" + CacheUtils.getCacheSize(SettingActivity.this);
                        cachePathText.setText(cachePath);
                    }
                });
                cacheDialog.show();
                break;
            case R.id.setting_logout_txt:
                dialog.showConfirm("退出当前账户", "#4C4C4C", "", "#333333", "确定", "#4C4C4C", "取消", "#6C6C6C", new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // The logout event goes out first; the stored user is then deleted while
                        // userInfo still refers to it, and only after that is the field cleared,
                        // so deleteAllUserInfo gets the real object rather than null.
                        EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_login_out"));

                        //清空用户数据
                        PicDao.deleteAllUserInfo(PicApplication.instance.userInfo);
                        PicApplication.instance.userInfo = null;
                        // Requests a guest token so the app holds a guest userInfo again; until
                        // the reply arrives userInfo is null.
                        loadGuestToken(SettingActivity.this);
                        logoutText.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Static so the logout listener can call it with the activity; the request is bound to act's
     * lifecycle.
     */
    public static void loadGuestToken(SettingActivity act) {
        BackendApi.getGuestToken(act).to(Analytics.bindLifecycle(act)).subscribe(s -> {
            UserBean bean = Analytics.fromJson(s, UserBean.class);
            Log.d("getGuestToken--s--", "code=" + bean.getCode());
            // Only code 1 replaces userInfo; any other code leaves it unchanged, which after
            // logout means null.
            if (bean.getCode() == 1) {
                // The vip type defaults to an empty ViptypeBean; when the response has one, it is
                // copied across by serialising it to JSON and parsing that as
                // UserInfoBean.ViptypeBean, since the two are distinct types.
                final UserInfoBean.ViptypeBean[] vt = {new UserInfoBean.ViptypeBean()};
                if (bean.getData().getViptype() != null) {
                    vt[0] = Analytics.fromJson(Analytics.toJson(bean.getData().getViptype()), UserInfoBean.ViptypeBean.class);
                }
                // The response id fills both of the first two constructor arguments.
                UserInfoBean userInfo = new UserInfoBean(bean.getData().getId(), bean.getData().getId(),
                        bean.getData().getCode(),
                        bean.getData().getNickname(),
                        bean.getData().getAvater(),
                        bean.getData().getWx_unionid(),
                        bean.getData().getIs_vip(),
                        bean.getData().getVip_etime(),
                        bean.getData().getStatus(),
                        bean.getData().getToken(),
                        vt[0]
                );
                PicApplication.instance.userInfo = userInfo;
                // debugEnabled takes the response's is_guest flag.
                PicApplication.debugEnabled = bean.getData().isIs_guest();
            }

        }, e -> {
            // Failures are logged under act's tag and shown as the HTTP error toast; userInfo is
            // left unchanged.
            Log.e(act.tag, "mainEvent: " + e.getMessage());
            act.showToast(act, act.getString(R.string.http_error));
        });
    }
}
