/*
 * Base activity that fixes the order in which subclasses build a screen: onCreate asks initLayout
 * for layoutId, runs initBeforeView and initBundle, sets the content view, runs initView, wires
 * the shared title bar when the layout has an inc_content container, and then runs initData and
 * initListener. After that it makes the window opaque on API 26 and up, replaces the VM StrictMode
 * policy on API 23 and up, and styles the status bar through initBar and initImmersionBar. The
 * hook methods are empty so subclasses override only what they need. The back key runs onBackKey,
 * then onBackClick and showExitDialog, and resume and pause are reported to the analytics agent.
 */
package com.lb.poster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lb.poster.R;
import com.lb.poster.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.ActionClickListener;
import app.ui.listener.BackClickListener;
import app.ui.listener.RightTextClickListener;
import app.ui.listener.SubRightTextClickListener;

import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 描述：activity基类
 */

public abstract class BaseActivity extends SupportActivity {

    /**
     * Shared with subclasses that show a loading dialog; dismissLoadingDialog sets it back to null
     * only after it has really closed one.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Simple name of the concrete subclass, so log tags name the actual screen rather than
     * BaseActivity.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Replaced on every initImmersionBar call, so it holds the configuration of the most recent
     * call.
     */
    public ImmersionBar immersionBar;
    public RelativeLayout contentLayout;
    public RelativeLayout titleBarLayout;
    public TextView titleTextView;
    /**
     * setContentView reads this right after initLayout, so every subclass's initLayout must assign
     * it.
     */
    public int layoutId;
    /**
     * 隐藏键盘并销毁当前页面
     */
    public void hideKeyboardAndFinish(View view) {
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // window token to hide the keyboard from, and the activity only finishes.
        InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * 关闭loading弹框
     */
    public void dismissLoadingDialog() {
        // Does nothing once the activity is finishing or destroyed. The field is cleared only
        // after a real dismiss, so a dialog that is not showing stays referenced.
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (loadingDialog != null && loadingDialog.getDialog().isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 获取当前activity的layout布局id
     * 必须实现
     */
    public abstract void initLayout();

    /**
     * 初始化布局前执行的方法
     */
    public void initBeforeView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout has to run first because it supplies layoutId. initBundle also runs before
        // setContentView, so views cannot be looked up there.
        initLayout();
        initBeforeView();
        initBundle();
        setContentView(layoutId);
        // initView runs before the title bar is wired, so the back, right image and right text
        // views have no click listeners yet at this point.
        initView();
        /* 获取到标题容器和内容容器 */
        titleBarLayout = findViewById(R.id.inc_title_bar);
        // The title-bar wiring below runs only when the layout includes inc_content.
        // titleBarLayout is kept either way because initImmersionBar uses it to decide which view
        // it pads.
        contentLayout = findViewById(R.id.inc_content);
        if (contentLayout != null) {
            titleTextView = findViewById(R.id.tv_app_title);
            // onSubTitleViewReady and then initTitle both receive the same tv_app_title view.
            onSubTitleViewReady(titleTextView);
            initTitle(titleTextView);
            ImageView back = findViewById(R.id.img_left);
            if (back != null) {
                back.setOnClickListener(new BackClickListener(this));
            }
            ImageView rightImg = findViewById(R.id.img_right);
            // On every screen with a content container, the right image is made visible and its
            // clicks go to ActionClickListener.
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setOnClickListener(new ActionClickListener(this));
            TextView rightTitle = findViewById(R.id.tv_right_txt);
            // onTitleViewReady receives tv_right_txt, possibly null, before the base class
            // attaches its click listener.
            onTitleViewReady(rightTitle);
            if (rightTitle != null) {
                rightTitle.setOnClickListener(new RightTextClickListener(this));
            }
            TextView subRightTitle = findViewById(R.id.tv_sub_right_txt);
            if (subRightTitle != null) {
                subRightTitle.setOnClickListener(new SubRightTextClickListener(this));
            }
        }
        // initData and initListener run after all the title-bar wiring, so a listener they set on
        // those views replaces the default one.
        initData();
        initListener();
        // The reflective call sits in a try that catches any Throwable, so a missing or
        // inaccessible method does not stop onCreate. Below API 26 the requested orientation is
        // reset to unspecified instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //反射调用convertFromTranslucent，将窗口转为不透明
            try {
                Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
                convertFromTranslucent.setAccessible(true);
                convertFromTranslucent.invoke(this);
            } catch (Throwable ignored) {
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // A VmPolicy built with no detections replaces whatever VM policy was set before, so
        // VM-level StrictMode checks stop for the process.
        if (Build.VERSION.SDK_INT >= 23) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Defaults: keyboard handling off, dark status-bar text, and the title bar as the padded
        // view; subclasses change these by overriding initBar.
        initBar(false,true, null, null);
    }

    public void onSubTitleViewReady(TextView mDesc) {
    }

    public void onRightViewReady(View view) {
    }

    public void onTitleViewReady(TextView textView) {
    }

    /**
     * Reads the started intent's extras; runs before the layout is set.
     */
    public void initBundle() {
    }

    /**
     * Sets the title text on tv_app_title, right after onSubTitleViewReady.
     */
    public void initTitle(TextView textView) {
    }

    public void initBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        initImmersionBar(isKeyboardEnable, statusBarDarkFont, interactBtn, statusBarView);
    }

    /**
     * The back key goes through onBackClick, then showExitDialog, which leaves by default.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    public void onBackClick() {
        showExitDialog();
    }

    /**
     * The default exit behaviour is the superclass back handling; overriding this method replaces
     * it for both the back key and onBackClick.
     */
    public void showExitDialog() {
        super.onBackPressed();
    }

    /**
     * 初始化view等
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 可以在这里监听activity想监听的一些方法
     * 注意:基类已经默认实现的监听,请不要重复调用
     */
    public abstract void initListener();

    /**
     * 点击返回按钮要执行的方法
     */
    public void onBackKey() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Cancels a toast that a subclass stored in the toast field, so it does not linger over
        // the next screen.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Toast toast;

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // onBackKey only observes the key: the event still goes to super.onKeyDown, so normal
            // back handling continues afterwards.
            onBackKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面跳转
     *
     * @param clz    class
     * @param bundle 数据
     */
    public void navigateTo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // Extras travel nested under the single key "bundle", so the target reads them with
        // getBundleExtra("bundle"); a null bundle adds no extra at all.
        if (bundle != null) intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


    /**
     * 沉浸式状态栏
     *
     * @param statusBarDarkFont ：true 状态字体为黑色  false字体为白色
     */
    public void initImmersionBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        // ImmersionBar.with is called afresh on each call, so init applies only the settings from
        // the latest call.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(statusBarDarkFont);//状态栏文字深色
        // An explicit statusBarView takes precedence over the title bar as the view that is
        // padded. If the layout has no title bar, neither is set, even when statusBarView is
        // given.
        if (titleBarLayout != null) {
            if (statusBarView != null) {
                immersionBar.titleBar(statusBarView);
            } else {
                immersionBar.titleBar(titleBarLayout);
            }
        }
        immersionBar.keyboardEnable(isKeyboardEnable);    //解决软键盘与底部输入框冲突问题
        // With keyboard handling on, interactBtn is hidden while the soft keyboard is up and shown
        // again when it closes, so a non-null interactBtn is required in that case.
        if (isKeyboardEnable) {
            immersionBar.setOnKeyboardListener((isPopup, keyboardHeight) -> interactBtn.setVisibility(isPopup ? View.GONE : View.VISIBLE));
        }
        //必须调用方可生效
        immersionBar.init();
    }
}
