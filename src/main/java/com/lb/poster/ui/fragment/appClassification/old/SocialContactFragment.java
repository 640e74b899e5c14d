/*
 * Shows a two-pane category browser: the left list holds top-level categories, and the right
 * three-column grid holds each category as a header row followed by its subcategories.
 * loadSortData fetches the full category tree, rebuilds the three shared collections in place and
 * refreshes both adapters. A failure instead shows a looping Lottie animation with an error text
 * and a retry button. The adapters hold the same list objects, so refilling them changes what is
 * shown. Grid clicks open ClassificationActivity with ids taken from the clicked row, and onClick
 * routes search, the all-categories button and retry.
 */
package com.lb.poster.ui.fragment.appClassification.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.ui.BaseFragment;
import com.lb.poster.ui.activity.classification.ClassificationActivity;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.fragment.appClassification.old.adapter.LeftAdapter;
import com.lb.poster.ui.fragment.appClassification.old.adapter.RightAdapter;
import com.lb.poster.ui.fragment.appClassification.old.bean.FenLeiBean;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortBean;
import com.lb.poster.ui.fragment.appClassification.old.bean.SortItem;

import common.ui.view.click.ClickGuard;

import classification.listeners.ClassListItemListener;
import classification.listeners.ClassSpanSizeLookup;
import classification.listeners.ClassListScrollListener;
import app.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.HttpClient;

public class SocialContactFragment extends BaseFragment implements View.OnClickListener {

    public SuperTextView searchView;
    public LottieAnimationView loadingView;
    public TextView errorText;
    public SuperTextView retryView;
    public RecyclerView leftRecycler, rightRecycler;

    /**
     * The same list objects are given to the adapters, which is why they are final and refilled in
     * place.
     */
    public final List<SortBean> sortBeans = new ArrayList<>();//左侧集合
    public final List<SortItem> sortItems = new ArrayList<>();//右侧item实体
    /**
     * Maps a left-list index to the row of its header in sortItems. With A having two children and
     * B one, sortItems is A, a1, a2, B, b1 and the map holds 0 to 0 and 1 to 3.
     */
    public final Map<Integer, Integer> positionMap = new HashMap<>();
    public LeftAdapter leftAdapter;
    public RightAdapter rightAdapter;
    /**
     * One Bundle is reused for every grid click. Both click cases write all three keys, so no
     * value survives from an earlier click.
     */
    public Bundle args;
    public Intent pendingIntent;


    /**
     * Looks up views, wires both adapters to the shared lists, then starts the first load.
     */
    @Override
    public void initData() {
        args = new Bundle();
        searchView = findView(R.id.superTv_search);
        loadingView = findView(R.id.loading_view);
        errorText = findView(R.id.error_text);
        retryView = findView(R.id.retry_view);
        leftRecycler = findView(R.id.recycler_left);
        rightRecycler = findView(R.id.recycler_right);
        //左侧布局
        leftRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new LeftAdapter();
        leftAdapter.items = sortBeans;
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.itemClickListener = new ClassListItemListener(SocialContactFragment.this);
        //右侧布局
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 3);
        gridManager.setSpanSizeLookup(new ClassSpanSizeLookup(SocialContactFragment.this));
        rightRecycler.setLayoutManager(gridManager);
        rightAdapter = new RightAdapter();
        rightAdapter.items = sortItems;
        rightRecycler.setAdapter(rightAdapter);
        // The analytics event and textBuffer are set before the ClickGuard check, so they also
        // happen for clicks the guard rejects. A header row (viewType 0) sends p_id with its name
        // as both titles. A subcategory row (viewType 1) sends c_id, its own name as subhead and
        // its parent's name as top title. Other view types do nothing.
        rightAdapter.itemClickListener = (item, position) -> {
            Analytics.trackEvent(getActivity(), "class_list_item",item.name);
            PicApplication.textBuffer = new StringBuffer("分类");
            if (!ClickGuard.allow()) return;
            switch (item.viewType) {
                case 0:
                    args.putInt("bundle_classification_title_id", item.p_id);
                    args.putString("bundle_classification_top_title", item.names);
                    args.putString("bundle_classification_subhead", item.names);
                    navigateTo(ClassificationActivity.class, args);
                    break;
                case 1:
                    args.putInt("bundle_classification_title_id", item.c_id);
                    args.putString("bundle_classification_subhead", item.name);
                    args.putString("bundle_classification_top_title", item.names);
                    navigateTo(ClassificationActivity.class, args);
                    break;
            }
        };

        rightRecycler.addOnScrollListener(new ClassListScrollListener(SocialContactFragment.this));
        loadSortData();
    }

    /**
     * Fetches /api/v4/store/cate_all under Analytics.baseUrl as a string, bound to this fragment's
     * lifecycle, and handles success and failure in the two subscribe callbacks. It runs from
     * initData and again from the retry button.
     */
    public final void loadSortData() {
        HttpClient.get(Analytics.baseUrl + "/api/v4/store/cate_all").asString()
                .to(Analytics.bindLifecycle(SocialContactFragment.this))
                .subscribe(s -> {
                    // The error views are shown together, so errorText visibility tells whether an
                    // earlier failure needs hiding before new data goes in.
                    if (errorText.getVisibility() == View.VISIBLE) {
                        loadingView.cancelAnimation();
                        errorText.setVisibility(View.GONE);
                        retryView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                    FenLeiBean bean = Analytics.fromJson(s, FenLeiBean.class);
                    // 视图重建或重试时重新加载，先清空旧数据，避免重复
                    sortBeans.clear();
                    sortItems.clear();
                    positionMap.clear();
                    //左侧数据
                    for (int i=0; i < bean.getData().size(); i++ ){
                        SortBean leftBean = new SortBean();
                        leftBean.bigSortId = i;
                        leftBean.bigSortName = bean.getData().get(i).getCategory_name();
                        leftBean.p_id = bean.getData().get(i).getId();
                        leftBean.names = bean.getData().get(i).getCategory_name();
                        ArrayList<SortBean.ListBean> list = new ArrayList<>();
                        for (int j=0; j < bean.getData().get(i).getCen_category().size(); j++ ){
                            SortBean.ListBean listBean = new SortBean.ListBean();
                            listBean.smallSortId = j;
                            listBean.smallSortName = bean.getData().get(i).getCen_category().get(j).getCategory_name();
                            listBean.c_id = bean.getData().get(i).getCen_category().get(j).getId();
                            listBean.thumb = bean.getData().get(i).getCen_category().get(j).getApp_thumb();
                            listBean.thumbBg = bean.getData().get(i).getCen_category().get(j).getBg_thumb();
                            list.add(listBean);
                        }
                        leftBean.list = list;
                        sortBeans.add(leftBean);
                    }
                    //右侧数据
                    //循环一级，一级item的position记录其在左侧列表中的下标
                    for (int i = 0; i < sortBeans.size(); i++) {
                        SortItem sortItem = new SortItem();
                        sortItem.viewType = 0;
                        sortItem.id = sortBeans.get(i).bigSortId;
                        sortItem.name = sortBeans.get(i).bigSortName;
                        sortItem.p_id = sortBeans.get(i).p_id;
                        sortItem.names = sortBeans.get(i).bigSortName;
                        sortItem.position = i;
                        sortItems.add(sortItem);
                        //循环二级
                        for (int j = 0; j < sortBeans.get(i).list.size(); j++) {
                            // Subcategory rows carry c_id and thumbnails but leave position unset;
                            // the map loop below skips rows whose position is -1.
                            SortItem sortItem2 = new SortItem();
                            sortItem2.viewType = 1;
                            sortItem2.id = sortBeans.get(i).list.get(j).smallSortId;
                            sortItem2.name = sortBeans.get(i).list.get(j).smallSortName;
                            sortItem2.c_id = sortBeans.get(i).list.get(j).c_id;
                            sortItem2.thumb = sortBeans.get(i).list.get(j).thumb;
                            sortItem2.thumbBg = sortBeans.get(i).list.get(j).thumbBg;
                            // names holds the parent's name so a subcategory click can send it as
                            // the top title.
                            sortItem2.names = sortBeans.get(i).bigSortName;
                            sortItems.add(sortItem2);
                        }
                    }

                    // Only header rows are recorded, giving each left index its header's grid row.
                    for (int m = 0; m < sortItems.size(); m++) {
                        if (sortItems.get(m).position != -1) {
                            positionMap.put(sortItems.get(m).position, m);
                        }
                    }
                    // Reassigns the same list the adapter already holds; notifyDataSetChanged then
                    // redraws both lists in full.
                    leftAdapter.items = sortBeans;
                    leftAdapter.notifyItemInserted(bean.getData().size());
                    rightAdapter.notifyItemInserted(sortItems.size());
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                }, throwable -> {
                    if (errorText.getVisibility() != View.VISIBLE) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setAnimation("loading.json"); //设置json文件
                        loadingView.setRepeatCount(LottieDrawable.INFINITE); //循环播放
                        loadingView.playAnimation(); //开始运行动画
                        errorText.setVisibility(View.VISIBLE);
                        retryView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        // Same layout as ClassificationFragment, and it supplies every id looked up in initData.
        return R.layout.fragment_classification;
    }

    @Override
    public void initListener() {
        // Uses views found in initData, so initData must have run first or these calls throw
        // NullPointerException.
        retryView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        findView(R.id.class_all_btn).setOnClickListener(this);
    }

    /**
     * Search opens FindActivity and the all-categories button opens ClassificationActivity. Retry
     * reloads the data in place without starting anything, and unknown ids return without
     * navigating.
     */
    @Override
    public void onClick(View v) {
        if (!ClickGuard.allow()) return;
        Intent intent;
        switch (v.getId()) {
            case R.id.superTv_search:
                intent = new Intent(getActivity(), FindActivity.class);
                break;
            case R.id.class_all_btn:
                intent = new Intent(getActivity(), ClassificationActivity.class);
                // An empty Bundle is still attached under "bundle", so a receiver reading that
                // extra gets a non-null Bundle.
                intent.putExtra("bundle", new Bundle());
                break;
            case R.id.retry_view:
                loadSortData();
                return;
            default:
                return;
        }
        pendingIntent = intent;
        startActivity(intent);
    }
}
