/*
 * Lists poster templates for one category in a two-column grid, with a row of sub-category chips
 * above it. initBeforeView reads the category id and titles from the intent bundle, which must be
 * present. initData loads the chips and the first result page, then wires search, sort,
 * pull-to-refresh and load-more. Changing the keyword or sort, or refreshing, sets currentPage to
 * 1 and clears resultList before loadResults appends the new page. Load-more increments
 * currentPage and stops once it passes the lastPage from the latest response. showPosterPreview
 * sends guests to login instead of previewing.
 */
package com.lb.poster.ui.activity.classification;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.ClassificationBean;
import com.lb.poster.bean.noRxResponse.ClassificationHeadTitleBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.dialog.PosterPreviewDialog;
import app.ui.classification.ClassificationGridAdapter;
import app.ui.classification.ClassificationHeadAdapter;
import app.ui.classification.ClassificationItemClickListener;
import app.ui.classification.ClassificationScrollTimer;
import app.util.Analytics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

public class ClassificationActivity extends BaseActivity implements View.OnClickListener {

    public CoordinatorLayout coordinatorLayout;

    public RefreshLayout refreshLayout;

    public TextView defaultSortView, salesSortView;

    public EditText searchEdit;

    public RecyclerView titleRecycler;
    public CommonAdapter titleAdapter;
    /**
     * Chip data, filled from the cateinfo response and shared with titleAdapter.
     */
    public List<ClassificationHeadTitleBean.DataBeanX.DataBean> titleList = new ArrayList<>();

    /**
     * 搜索结果区
     */
    public RecyclerView resultRecycler;
    public CommonAdapter resultAdapter;
    public TextView searchButton;
    /**
     * Grid data shared with resultAdapter. Pages are appended, and resets clear it in place so the
     * adapter keeps the same list.
     */
    public List<ClassificationBean.DataBeanX.DataBean> resultList = new ArrayList<>();
    /**
     * 判断是否还有更多
     */
    public int lastPage = 1;
    /**
     * 当前页
     */
    public int currentPage = 1;

    /**
     * 搜索关键字
     */
    public String keyword = "";
    /**
     * Category id from the intent, sent as c_id with every request.
     */
    public int titleId;
    /**
     * 排序方式
     */
    public int orderType = 2;

    public Bundle bundle;
    public String topTitle;
    public String subhead;

    /**
     * 未登录时跳转登录页，否则显示预览弹窗
     */
    public static void showPosterPreview(ClassificationActivity activity, String url, int width, int height, int templateId, String templateName, String templateTitle) {
        if (PicApplication.instance.userInfo == null) {
            activity.navigateTo(LoginActivity.class, null);
        } else {
            new PosterPreviewDialog(activity, activity, R.style.BottomDialogStyle, url, width, height, templateId, templateName, templateTitle).show();
        }
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.classification_activity;
    }

    @Override
    public void initBeforeView() {

        // The bundle extra is required, because getString is called on it directly. Missing keys
        // fall back to empty titles and id 0.
        bundle = getIntent().getBundleExtra("bundle");
        topTitle = bundle.getString("bundle_classification_top_title", "");
        titleId = bundle.getInt("bundle_classification_title_id", 0);
        subhead = bundle.getString("bundle_classification_subhead", "");

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        defaultSortView = findViewById(R.id.defaultSortView);
        salesSortView = findViewById(R.id.salesSortView);

        searchEdit = findViewById(R.id.searchEdit);

        resultRecycler = findViewById(R.id.resultRecycler);
        searchButton = findViewById(R.id.searchButton);


        titleRecycler = findViewById(R.id.titleRecycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        // The same scroller and layout manager go to the timer and the chip click listener, so
        // both move the chip row the same way.
        TopSmoothScroller scroller = new TopSmoothScroller(this);

        // Timer with a 100 ms total and a 100 ms tick; it starts only after the chips arrive.
        CountDownTimer scrollTimer = new ClassificationScrollTimer(this, 100, 100, scroller, layoutManager);

        titleRecycler.setLayoutManager(layoutManager);
        titleAdapter = new ClassificationHeadAdapter(this,getApplicationContext(), R.layout.classification_head_item, titleList);
        titleAdapter.itemClickListener = new ClassificationItemClickListener(this, scroller, layoutManager);
        titleRecycler.setAdapter(titleAdapter);

        HashMap<String, Object> map = new HashMap<>(2);
        map.put("c_id", titleId);

        GetRequest titleReq = HttpClient.get(Analytics.baseUrl + "/api/v4/store/cateinfo");
        titleReq.params.addAll(map);

        titleReq.asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe(s -> {
                    ClassificationHeadTitleBean headTitleBean = Analytics.fromJson(s, ClassificationHeadTitleBean.class);
                    // Chips are added, and the scroll timer started, only when the response
                    // carries a list.
                    if (headTitleBean.getData().getData() != null) {
                        titleList.addAll(headTitleBean.getData().getData());
                        titleAdapter.notifyDataSetChanged();
                        scrollTimer.start();
                    }
                }, throwable -> {

                    showToast(ClassificationActivity.this, getString(R.string.network_error));
                });

        // Two vertical staggered columns for the result cards.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        resultRecycler.addItemDecoration(new CommonItemDecoration(12, 0, 12, 12, 12, 12));
        resultRecycler.setLayoutManager(gridLayoutManager);

        // Loads the first page and scrolls to the top; lastPage is still 1 here, so this requests
        // page 1.
        loadResults(titleId, keyword, lastPage, orderType, true);

        resultAdapter = new ClassificationGridAdapter(this, ClassificationActivity.this, R.layout.classification_result_grid_item, resultList);
        resultRecycler.setAdapter(resultAdapter);

        // The send action or Enter searches. For a hardware Enter, only the key-up event searches,
        // and other actions of that key are consumed so the field does not handle them.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
            }
            return false;
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Refresh restarts at page 1 with the current keyword and sort, clearing the list before
        // reloading. finishRefresh runs immediately, not when the response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            Analytics.clearImageCache(getApplicationContext());
            if (resultList != null && resultList.size() > 0) {
                resultList.clear();
            }
            loadResults(titleId, keyword, currentPage, orderType,false);
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Increments before checking. For example, with lastPage 3, pages 2 and 3 load and the
            // next pull reports no more data. A failed load sets currentPage back one, so the next
            // pull asks for that page again.
            currentPage++;
            if (currentPage > lastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadResults(titleId, keyword, currentPage, orderType,false);
                refreshLayout.finishLoadMore();
            }
        });

        searchButton.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        salesSortView.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down events check focus, so a tap outside the focused EditText hides the
        // keyboard; the event is still dispatched normally.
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
     * 点击位置不在获得焦点的EditText区域内时返回true
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the field's bounds in window coordinates. For example, for
        // a field at left 20 with width 300, x 100 is inside but x 400 is outside, so a touch at x
        // 400 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击EditText的事件
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Fetches one page of cate_detail and appends it to resultList; callers clear the list first
     * when starting over. toScroll returns the grid to the top after a reset.
     */
    public final void loadResults(int c_id, String queryKeyword, int page, int order, boolean toScroll) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("c_id", c_id);
        map.put("keywords", queryKeyword);
        map.put("page", page);
        map.put("order", order);

        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/store/cate_detail");
        request.params.addAll(map);
        request.asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe(s -> {
                    ClassificationBean classificationBean = Analytics.fromJson(s, ClassificationBean.class);
                    // Missing or empty data leaves lastPage unchanged and only shows the
                    // no-more-data toast.
                    if (classificationBean.getData().getData() != null && classificationBean.getData().getData().size() != 0) {
                        lastPage = classificationBean.getData().getLast_page();
                        resultList.addAll(classificationBean.getData().getData());
                        resultAdapter.notifyItemInserted(classificationBean.getData().getData().size());
                        resultAdapter.notifyDataSetChanged();
                        if (toScroll) {
                            resultRecycler.scrollToPosition(0);
                        }
                    } else {
                        showToast(this, getString(R.string.no_more_data));
                    }
                }, throwable -> {
                    // 页码退回，下次上拉重新请求这一页
                    currentPage = page - 1;
                    showToast(this, getString(R.string.network_error));
                });
    }

    /**
     * 搜索
     * @param searchStr 搜索关键字
     */
    public final void search(String searchStr) {

        // The page resets even for an empty query, although nothing is reloaded in that case.
        currentPage = 1;

        // An empty field keeps the last keyword for refresh, paging and sorting.
        if (!searchStr.isEmpty()) {
            keyword = searchStr;
            // Moves the query into the hint and empties the field, so the hint shows the active
            // keyword.
            searchEdit.setHint(searchStr);
            searchEdit.setText("");
            Analytics.hideKeyboard(this);
            if (resultList != null && resultList.size() > 0) {
                resultList.clear();
                resultAdapter.notifyItemInserted(0);
                resultAdapter.notifyDataSetChanged();
            }
            loadResults(titleId, searchStr, currentPage, orderType, true);
            Analytics.trackEvent(this, "分类搜索", searchStr);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initImmersionBar(boolean darkFont, boolean isKeyboardEnabled, View titleView, View scrollView) {
        // Forces the keyboard flag to true and uses the coordinator layout as the scroll view.
        super.initImmersionBar(darkFont, true, titleView, coordinatorLayout);
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onSubTitleViewReady(TextView subTitleText) {
        // The title is the category title from the intent followed by the catalog string.
        subTitleText.setText(topTitle + getString(R.string.catalog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                search(searchEdit.getText().toString().trim());
                break;
            // Each sort button recolours both buttons, sets orderType, clears the results and
            // reloads page 1 scrolled to the top; the assignment inside the call also resets
            // currentPage.
            case R.id.defaultSortView:
                defaultSortView.setTextColor(ContextCompat.getColor(this, R.color.theme));

                salesSortView.setTextColor(ContextCompat.getColor(this, R.color.black));
                orderType = 2;

                if (resultList != null && resultList.size() > 0) {
                    resultList.clear();
                    resultAdapter.notifyItemInserted(0);
                    resultAdapter.notifyDataSetChanged();
                }
                loadResults(titleId, keyword, currentPage = 1, orderType, true);
                break;
            case R.id.salesSortView:
                defaultSortView.setTextColor(ContextCompat.getColor(this, R.color.black));
                salesSortView.setTextColor(ContextCompat.getColor(this, R.color.theme));
                orderType = 1;

                if (resultList != null && resultList.size() > 0) {
                    resultList.clear();
                    resultAdapter.notifyItemInserted(0);
                    resultAdapter.notifyDataSetChanged();
                }
                loadResults(titleId, keyword, currentPage = 1, orderType, true);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left.
        Analytics.hideKeyboard(this);
    }
}
