/*
 * Shows a two-column staggered grid of posters for one topic, fetched page by page from the topic
 * endpoint and appended to dataList, which the adapter reads directly. initBeforeView has to run
 * before initData and onSubTitleViewReady, since both read intentBundle. The refresh listener, the
 * load-more listener and loadPage share currentPage and lastPage: refresh goes back to page 1 and
 * empties the list, while load-more moves forward one page until lastPage is passed.
 * showDialogOrLogin sends a user with no account info to login and otherwise opens a preview
 * dialog.
 */
package com.lb.poster.ui.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.PosterPreviewDialog;
import app.ui.more.MoreAdapter;
import app.util.Analytics;

import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.noRxResponse.MoreBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    public int topicId;
    public CommonAdapter adapter;
    public Bundle intentBundle;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public int currentPage = 1;
    /**
     * Starts at 1, so until a response arrives only page 1 counts as available.
     */
    public int lastPage = 1;
    /**
     * The adapter is given this same list instance, so it is cleared and appended in place and
     * never replaced.
     */
    public List<MoreBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_more;
    }

    @Override
    public void initBeforeView() {
        // If the launching intent has no nested "bundle" extra, this is null and the later getInt
        // and getString calls would throw.
        intentBundle = getIntent().getBundleExtra("bundle");

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        refreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new CommonItemDecoration(12,
                0,
                12,
                12,
                12,
                20));
        recyclerView.setLayoutManager(layoutManager);
        // A missing "title_id" falls back to 0, which is still sent as t_id.
        topicId = intentBundle.getInt("title_id", 0);
        loadPage(topicId, currentPage);
        adapter = new MoreAdapter(this, getApplicationContext(), R.layout.item_more_poster, dataList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // loadPage only appends, so a refresh has to empty the list itself before it reloads page
        // 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            Analytics.clearImageCache(getApplicationContext());

            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
                adapter.notifyItemInserted(0);
                adapter.notifyDataSetChanged();
            }
            loadPage(topicId, currentPage);
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with lastPage 3 and currentPage 3, this makes 4, which is greater than 3,
            // so no request is sent and the footer shows no more data. currentPage stays at 4
            // until a refresh sets it back to 1.
            currentPage++;
            if (currentPage > lastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                loadPage(topicId, currentPage);
                refreshLayout.finishLoadMore();
            }
        });

    }


    @Override
    public void onSubTitleViewReady(TextView titleView) {
        // An empty title is shown when the key is absent.
        titleView.setText(intentBundle.getString("to_title_txt", ""));

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListener() {

    }


    public PosterPreviewDialog dialog;

    public static void showDialogOrLogin(MoreActivity activity, String url, int width, int height, int templateId, String templateName, String templateTitle) {
        // A null userInfo opens LoginActivity with no extras. Otherwise a new dialog replaces
        // whatever the dialog field held and is shown.
        if (PicApplication.instance.userInfo == null) {
            activity.navigateTo(LoginActivity.class, null);
        } else {
            (activity.dialog = new PosterPreviewDialog(activity, activity, R.style.BottomDialogStyle, url, width, height, templateId, templateName, templateTitle)).show();
        }

    }

    /**
     * Appends one page of results to dataList. On failure a toast is shown, the list and lastPage
     * stay as they were, and currentPage steps back so the next pull asks for that page again.
     */
    public final void loadPage(int topicId, int page) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("t_id", topicId);
        params.put("page", page);
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/topic/get_topic");
        request.params.addAll(params);
        request.asString()
                .to(Analytics.bindLifecycle(this)) //绑定生命周期
                .subscribe(s -> {
                    MoreBean model = Analytics.fromJson(s, MoreBean.class);
                    // Every successful response updates this, even an empty page, so the load-more
                    // bound follows the latest server count.
                    lastPage = model.getData().getLast_page();

                    // A null or empty page leaves dataList unchanged.
                    if (model.getData().getData() != null && model.getData().getData().size() > 0){
                        dataList.addAll(model.getData().getData());
                        adapter.notifyItemInserted(model.getData().getData().size());
                        adapter.notifyDataSetChanged();
                    }

                }, throwable -> {
                    // Example: if page 3 fails, currentPage becomes 2, so the next load-more
                    // increments it back to 3.
                    currentPage = page - 1;
                    showToast(MoreActivity.this, getString(R.string.network_error));
                });
    }
}
