/*
 * Base fragment that inflates getLayoutId into rootView and, still inside onCreateView, runs
 * initArguments, initData and initListener before it sets isViewCreated. initView waits until
 * onViewCreated. lazyLoad is started from onActivityCreated or from setUserVisibleHint, whichever
 * finds the view created and the visible flag set. Resume and pause are reported to the analytics
 * agent with the host activity, and navigateTo nests extras the same way as the activity base
 * class.
 */
package com.lb.poster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lb.poster.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 描述：fragment基类
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Set in onAttach, so it stays null until the fragment is attached.
     */
    public FragmentActivity activity;     //显示该Fragment的Activity
    public View rootView;                   //Fragment所显示的View
    /**
     * Set only after initData returns, so initData itself still sees false.
     */
    public boolean isViewCreated;           //Fragment的View加载完毕的标记
    /**
     * Starts false and changes only in setUserVisibleHint, so lazyLoad runs only after
     * setUserVisibleHint(true) has been called.
     */
    public boolean isVisibleToUser;         //Fragment对用户是否可见的标记
    public LoadingDialog loadingDialog = null;

    /**
     * 获取当前Fragment的布局id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 可以在这里监听fragment想监听的一些方法
     */
    public abstract void initListener();

    /**
     * 关闭loading弹框
     */
    public void dismissLoadingDialog() {
        // requireNonNull throws when the fragment has no activity, so this may only be called
        // while the fragment is attached.
        if (!Objects.requireNonNull(getActivity()).isFinishing() && !getActivity().isDestroyed()) {
            if (loadingDialog != null && loadingDialog.getDialog().isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * 加载数据的方法
     */
    public abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a hint that arrived before the view existed. Nothing records a finished load, so
        // lazyLoad can run here and again on each later setUserVisibleHint(true).
        if (isViewCreated && isVisibleToUser) {
            //只有当Fragment的view创建完成并且对用户可见时才进行数据的加载
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreated && isVisibleToUser) {
            //只有当Fragment的view创建完成并且对用户可见时才进行数据的加载
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the returned rootView is attached to container by the
        // fragment manager.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // getArguments returns null when no arguments were set, so overrides must accept null.
        initArguments(getArguments());
        initData();
        isViewCreated = true;
        initListener();
        return rootView;
    }

    /**
     * 传递Bundle,初始化Fragment的参数
     * 该方法会在onAttach方法后执行
     * 在该方法中，一般读取args对参数进行初始化
     *
     * @param args args
     */
    public void initArguments(Bundle args) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs before super.onViewCreated, after initData and initListener have already
        // run in onCreateView.
        initView();
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Returns null before onCreateView. Because the cast is unchecked, a wrong T shows up as a
        // ClassCastException where the caller assigns the result.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The host activity is passed, so the analytics agent attributes the pause to it.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 页面跳转
     *
     * @param clz    class
     * @param bundle 数据
     */
    public void navigateTo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        // Uses the same "bundle" key as BaseActivity.navigateTo, so either base class's targets
        // read extras the same way.
        if (bundle != null) intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
