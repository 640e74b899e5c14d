/*
 * A search screen that shows a hot-search list fetched from the backend, a locally stored search
 * history and a paged two-column grid of results. initData wires the views, adapters and
 * listeners, then runs an automatic search when a keyword arrived from the intent. Keyboard
 * search, refresh, load-more and the order tabs all end in loadSearchResults, which requests one
 * page and appends it to resultList. The fields keyword, order, page and maxPage are the shared
 * search state: each new first page resets page to 1, and each response updates maxPage.
 * initialKeyword is read in initBeforeView and only used at the end of initData, so it takes
 * effect only if initBeforeView has already run.
 */
package com.lb.poster.ui.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dao.PicDao;
import app.dialog.PosterPreviewDialog;
import app.ui.find.FindHistoryAdapter;
import app.ui.find.FindHotAdapter;
import app.ui.find.FindHotItemClickListener;
import app.ui.find.FindNoScrollLayoutManager;
import app.ui.find.FindScrollLayoutManager;
import app.ui.find.FindSearchAdapter;
import app.util.ShowKeyboardRunnable;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.FindHistoryBean;
import com.lb.poster.bean.noRxResponse.FindRecommendBean;
import com.lb.poster.bean.noRxResponse.FindSearchBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.api.BackendApi;

import app.log.AppLog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

/**
 * page is 1-based and shared by every path that loads results, and maxPage is a double so it can
 * hold the Math.ceil result it is compared with. order takes only the values 0, 1 and 2, one per
 * sort tab, and is sent unchanged as the request's order parameter.
 */
public class FindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 下拉刷新、上拉加载更多控件
     */
    public RefreshLayout refreshLayout;

    /**
     * 搜索结果适配器
     */
    public CommonAdapter resultAdapter;

    /**
     * 热搜
     */
    public CommonAdapter recommendAdapter;

    /**
     * 热搜数据
     */
    public List<FindRecommendBean.DataBean> recommendList = new ArrayList<>();

    /**
     * 搜索历史适配器
     */
    public CommonAdapter historyAdapter;

    /**
     * 搜索内容
     */
    public String keyword;

    /**
     * 搜索结果数据
     */
    public List<FindSearchBean.DataBeanX.DataBean> resultList = new ArrayList<>();

    /**
     * 搜索历史数据
     */
    public List<FindHistoryBean> historyList = new ArrayList<>();

    /**
     * 排序方式,默认为0
     */
    public int order = 0;

    /**
     * 当前搜索分页页码
     */
    public int page = 1;

    /**
     * 最大分页数
     */
    public double maxPage = 1.0;

    /**
     * 搜索关键字
     */
    public EditText searchInput;

    /**
     * 清空本地搜索历史
     */
    public ImageView clearButton;

    /**
     * 搜索数据存库Bean
     */
    public FindHistoryBean historyBean;

    /**
     * 排序标签(order = 0)
     */
    public TextView tabOrder0;

    /**
     * 排序标签(order = 2)
     */
    public TextView tabOrder2;

    /**
     * 排序标签(order = 1)
     */
    public TextView tabOrder1;

    /**
     * 预览对话框
     */
    public PosterPreviewDialog dialog;

    /**
     * 首次搜索前显示的布局
     */
    public RelativeLayout emptyLayout;

    /**
     * 首次搜索后显示的布局
     */
    public RelativeLayout loadingLayout;

    /**
     * 判断是否第一次搜索,用来切换显示的布局
     */
    public Boolean hasSearched = false;

    /**
     * 推荐搜索
     */
    public RecyclerView recommendRecycler;

    /**
     * 搜索历史
     */
    public RecyclerView historyRecycler;

    /**
     * 搜索结果
     */
    public RecyclerView resultRecycler;

    /**
     * 搜索入口参数
     */
    public Bundle bundle;

    /**
     * 从首页带入的搜索关键字
     */
    public String initialKeyword;

    @Override
    public void initData() {
        // Every view is looked up before any listener or adapter is attached, because the
        // callbacks below read these fields directly.
        refreshLayout = findViewById(R.id.find_refresh_layout);
        resultRecycler = findViewById(R.id.content_recycler);
        emptyLayout = findViewById(R.id.search_result_empty_layout);
        loadingLayout = findViewById(R.id.search_loading_layout);
        recommendRecycler = findViewById(R.id.hot_search_rec);
        historyRecycler = findViewById(R.id.history_search_rec);
        searchInput = findViewById(R.id.find_search_input);
        clearButton = findViewById(R.id.clear_search_history);
        tabOrder2 = findViewById(R.id.tab_order_2);
        tabOrder1 = findViewById(R.id.tab_order_1);
        tabOrder0 = findViewById(R.id.tab_order_0);
        historyBean = new FindHistoryBean();
        //输入框获取焦点并延迟弹出键盘
        // Focus is requested at once, but the keyboard is shown only after 200 ms through
        // ShowKeyboardRunnable.
        if (searchInput != null && searchInput.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchInput.requestFocus();
            searchInput.postDelayed(new ShowKeyboardRunnable(imm, searchInput), 200L);
        }
        // The listener accepts either the IME send action or an Enter key event, and returning
        // true consumes it so the field does not act on it as well.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter produces a down and an up event, so only ACTION_UP acts, which
                // keeps one key press from starting two searches; IME actions arrive with a null
                // event and act at once.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    // An empty field (as after a search cleared it) keeps the results and keyword.
                    if (searchInput.getText().toString().trim().isEmpty()) return true;
                    // Old results are cleared and the adapter notified before the new keyword is
                    // searched, so the grid is emptied while the request is in flight.
                    if (resultList.size() > 0) {
                        resultList.clear();
                        resultAdapter.notifyItemInserted(0);
                        resultAdapter.notifyDataSetChanged();
                    }
                    keyword = searchInput.getText().toString().trim();
                    Analytics.trackEvent(this, "1001", keyword);
                    this.search(keyword);
                }
                return true;
            }
            return false;
        });
        //热门搜索
        RecyclerView.LayoutManager layoutManager = new FindNoScrollLayoutManager(this, FindActivity.this, StaggeredGridLayoutManager.HORIZONTAL, 1);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendAdapter = new FindHotAdapter(this, FindActivity.this, R.layout.item_find_hot, recommendList);
        recommendAdapter.itemClickListener = new FindHotItemClickListener(FindActivity.this);
        recommendRecycler.setAdapter(recommendAdapter);
        // The fetch is asynchronous and bound to this activity's lifecycle through
        // Analytics.bindLifecycle; results are appended to recommendList, the same list the
        // adapter holds, and any failure shows only a generic network toast.
        BackendApi.getSearchRecommend()
                .to(Analytics.bindLifecycle(this))
                .subscribe(jsonText -> {
                    FindRecommendBean searchBean = Analytics.fromJson(jsonText, FindRecommendBean.class);
                    if (searchBean.getData() != null) {
                        recommendList.addAll(searchBean.getData());
                        recommendAdapter.notifyItemInserted(searchBean.getData().size());
                        recommendAdapter.notifyDataSetChanged();
                    }
                }, (e) -> showToast(this, getString(R.string.net_error_common)));
        //历史搜索
        List list;
        try {
            // History rows are loaded from the local database; on any failure an empty list is
            // used, so the adapter below always receives a non-null list.
            list = PicDao.getSession().loadAll(historyBean.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("PicDao", "查询本地所有数据失败：" + e.getMessage());
            list = new ArrayList<>();
        }
        // historyList is replaced before the adapter is built, so the adapter and the clear button
        // in onClick work on this same list instance.
        historyList = list;
        layoutManager = new FindScrollLayoutManager(this, FindActivity.this, StaggeredGridLayoutManager.HORIZONTAL, 1);
        historyRecycler.setLayoutManager(layoutManager);
        historyAdapter = new FindHistoryAdapter(this, FindActivity.this, R.layout.item_find_hot, historyList);
        historyRecycler.setAdapter(historyAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A pull-to-refresh restarts at page 1, clears the image cache and the old results, then
        // reloads without scrolling; finishRefresh is called right after the request starts, not
        // when its response arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            Analytics.clearImageCache(getApplicationContext());
            if (resultList != null && resultList.size() > 0) {
                resultList.clear();
                resultAdapter.notifyItemInserted(0);
                resultAdapter.notifyDataSetChanged();
            }
            this.loadSearchResults(keyword, page, order, false);
            refreshLayout.finishRefresh();
        });
        // page is advanced before the check. With total 45 and limit 20, maxPage is 3, so the
        // load-more after page 3 makes page 4, which is more than 3 and ends paging with no
        // request. page stays at 4 until a refresh, search or tab resets it.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            if (page > maxPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                this.loadSearchResults(keyword, page, order, false);
                refreshLayout.finishLoadMore();
            }
        });
        // Results are shown as a vertical staggered grid of two columns.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        resultRecycler.addItemDecoration(new CommonItemDecoration(12, 0,
                12, 12, 12, 20));
        resultRecycler.setLayoutManager(gridLayoutManager);
        resultAdapter = new FindSearchAdapter(this, getApplicationContext(), R.layout.item_template, resultList);
        resultRecycler.setAdapter(resultAdapter);

        tabOrder2.setOnClickListener(this);
        tabOrder1.setOnClickListener(this);
        tabOrder0.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        Analytics.trackEvent(this, "open_find", "进入搜索页面");
        PicApplication.textBuffer = new StringBuffer("搜索");

        // The keyword from the home screen is written into the field and searched at once, and
        // search then moves it into the hint and empties the field.
        if (!TextUtils.isEmpty(initialKeyword)) {
            searchInput.clearFocus();
            searchInput.setText(initialKeyword);
            searchInput.setSelection(initialKeyword.length());
            search(initialKeyword);
        }
    }

    @Override
    public void initView() {
        // Empty
    }

    @Override
    public void initBeforeView() {
        try {
            // If the intent carries no bundle, the resulting exception is caught and
            // initialKeyword stays null, which TextUtils.isEmpty in initData treats as empty.
            bundle = getIntent().getBundleExtra("bundle");
            initialKeyword = bundle.getString("bundle_home_to_find", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_find;
    }

    @Override
    public void onBackKey() {
        // Empty
    }

    @Override
    public void initListener() {
        // Empty
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked. The focused view's bounds are taken in window coordinates,
        // and a touch strictly outside an EditText passes that field to Analytics.hideKeyboard. The event is always
        // handed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a focused EditText is considered; with any other view focused, or none, nothing
            // is hidden.
            boolean isShouldHide = false;
            if (v != null && ((v instanceof EditText))) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // The comparisons are strict, so a touch exactly on the field's edge counts as
                // outside and hides the keyboard.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    isShouldHide = false;
                } else {
                    isShouldHide = true;
                }
            }
            if (isShouldHide) {
                Analytics.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 搜索方法
     *
     * @param keyword 搜索内容
     */
    public final void search(String keyword) {
        // page is reset even for an empty keyword, though an empty keyword does nothing else.
        page = 1;
        if (!keyword.isEmpty()) {
            this.keyword = keyword;
            // The last search stays visible as the hint while the field is emptied, ready for the
            // next keyword.
            searchInput.setHint(keyword); //设置提示内容
            searchInput.setText(""); //清空搜索框
            Analytics.hideKeyboard(FindActivity.this); //隐藏键盘
            // Each search stores a new historyBean with no id, so each keyword gets its own row
            // (the unique index replaces a repeated one). A failed write is only logged, so the
            // search still goes ahead.
            historyBean = new FindHistoryBean();
            historyBean.setEVString(keyword);
            try {
                PicDao.getSession().insertOrReplace(historyBean);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.debug("PicDao", "插入或替换本地数据失败：" + e.getMessage());
            }
            // Only the first search swaps the placeholder layout for the results layout;
            // hasSearched then stays true.
            if (!hasSearched) {
                emptyLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                hasSearched = true;
            }
            // The list is cleared here without notifying the adapter; the notify happens in
            // loadSearchResults once the response adds new items.
            if (resultList.size() > 0) {
                resultList.clear();
            }
            this.loadSearchResults(keyword, page, order, true);
            Analytics.trackEvent(this, "所有搜索", keyword);
        }

    }

    /**
     * 加载搜索结果
     *
     * @param keyword 关键字
     * @param page    页码
     * @param order   排序
     * @param scroll  是否滚动到列表顶部
     */
    public final void loadSearchResults(String keyword, int page, int order, boolean scroll) {
        // Page 1 (a new keyword or order) starts the paging again, with load-more open.
        if (page == 1) {
            // Calling resetNoMoreData reopens load-more after an earlier
            // finishLoadMoreWithNoMoreData, so a new keyword or order can page again.
            this.page = 1;
            refreshLayout.resetNoMoreData();
        }
        // Three parameters are put into a map sized for four entries, so it never needs to grow.
        Map<String, Object> paramMap = new HashMap<>(4);
        paramMap.put("keywords", keyword);
        paramMap.put("page", page);
        paramMap.put("order", order);
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/search/searchdata");
        request.params.addAll(paramMap);
        // On success the page is appended to resultList; on failure this.page is set back one,
        // e.g. a failed page 3 leaves page at 2, so the next load-more asks for page 3 again.
        request.asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe(jsonText -> {
                    FindSearchBean resultBean = Analytics.fromJson(jsonText, FindSearchBean.class);
                    if (resultBean.getData().getData() != null && resultBean.getData().getData().size() > 0) {
                        // When total is below limit everything fits on one page; otherwise the
                        // count is rounded up, e.g. total 45 and limit 20 give ceil(2.25) = 3, and
                        // total 40 gives exactly 2.
                        maxPage = resultBean.getData().getTotal() < resultBean.getData().getLimit() ? 1
                                : Math.ceil((double) resultBean.getData().getTotal() / resultBean.getData().getLimit());
                        // Scrolling to the top happens before the new items are added, and only
                        // for a new search or order change, not for refresh or load-more.
                        if (scroll) {
                            resultRecycler.scrollToPosition(0);
                        }
                        // Items are appended rather than replacing the list, which is how a
                        // load-more page extends the grid.
                        resultList.addAll(resultBean.getData().getData());
                        resultAdapter.notifyItemInserted(resultBean.getData().getData().size());
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing page only shows a toast; maxPage and resultList keep
                        // their previous values.
                        showToast(FindActivity.this, getString(R.string.common_result_no_more));
                    }
                }, (e) -> {
                    // 页码退回，下次上拉重新请求这一页
                    this.page = page - 1;
                    showToast(this, getString(R.string.net_error_common));
                });
    }

    @Override
    public void onClick(View v) {
        // Each sort tab highlights itself, greys the other two, stores its order value, clears the
        // grid and reloads page 1 with the current keyword, scrolling to the top.
        switch (v.getId()) {
            //筛选条件
            case R.id.tab_order_0:
                tabOrder0.setTextColor(ContextCompat.getColor(this, R.color.top_bar_text));
                tabOrder2.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tabOrder1.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                order = 0;
                if (resultList.size() > 0) {
                    resultList.clear();
                    resultAdapter.notifyItemInserted(0);
                    resultAdapter.notifyDataSetChanged();
                }
                this.loadSearchResults(keyword, 1, order, true);
                break;
            case R.id.tab_order_1:
                tabOrder0.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tabOrder2.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tabOrder1.setTextColor(ContextCompat.getColor(this, R.color.top_bar_text));
                order = 1;
                if (resultList.size() > 0) {
                    resultList.clear();
                    resultAdapter.notifyItemInserted(0);
                    resultAdapter.notifyDataSetChanged();
                }
                this.loadSearchResults(keyword, 1, order, true);
                break;
            case R.id.tab_order_2:
                tabOrder0.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tabOrder2.setTextColor(ContextCompat.getColor(this, R.color.top_bar_text));
                tabOrder1.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                order = 2;
                if (resultList.size() > 0) {
                    resultList.clear();
                    resultAdapter.notifyItemInserted(0);
                    resultAdapter.notifyDataSetChanged();
                }
                this.loadSearchResults(keyword, 1, order, true);
                break;
            // The in-memory list is cleared and the adapter notified even if the database delete
            // fails, so the screen empties while stored rows may remain until the next load.
            case R.id.clear_search_history:
                if (historyList.size() > 0) {
                    historyList.clear();
                    try {
                        PicDao.getSession().deleteAll(FindHistoryBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.debug("PicDao", "删除本地所有数据失败：" + e.getMessage());
                    }
                    historyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //标题
    @Override
    public void onSubTitleViewReady(TextView subTitleTv) {
        // The shared title bar shows the find title once BaseActivity hands over its subtitle
        // view.
        subTitleTv.setText(R.string.common_find);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, so it does not stay open over the
        // next screen.
        Analytics.hideKeyboard(FindActivity.this);
    }

    /**
     * 弹出显示对话框,未登录时跳转登录页
     *
     * @param activity 当前页面
     */
    public static void showDialog(FindActivity activity, String url, int width, int height,
                                  int templateId, String templateName, String templateTitle) {
        // Without a logged-in user the preview is not built and the login screen opens instead.
        if (PicApplication.instance.userInfo == null) {
            activity.navigateTo(LoginActivity.class, null);
        } else {
            // The dialog is kept in the activity's dialog field, replacing any earlier one, and
            // shown at once with the template's url, size, id, name and title.
            activity.dialog = new PosterPreviewDialog(activity, activity,
                    R.style.dialog_poster_preview, url, width, height, templateId, templateName, templateTitle);
            activity.dialog.show();
        }
    }

}
