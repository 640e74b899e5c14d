/*
 * Shows the signed-in user's poster history as a two-column staggered grid with pull-to-refresh
 * and paged load-more. initData wires up the views and refresh callbacks, binds the adapter to the
 * shared historyList, and requests page 1. loadData appends each fetched page to that same list
 * and switches the empty-state views on or off. page and lastPage hold the paging state: refresh
 * resets page to 1, load-more advances it, and a failed request steps it back so the same page is
 * requested again.
 */
package com.lb.poster.ui.activity.history;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.noRxResponse.HistoryBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.dialog.PosterPreviewDialog;
import app.ui.history.HistoryListAdapter;
import app.util.Analytics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 作图记录列表
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shown together with emptyImage as the empty state; loadData and onLoadError always switch
     * the two views' visibility as a pair.
     */
    public SuperTextView homeButton ;
    public RefreshLayout refreshLayout ;
    public RecyclerView recyclerView ;
    /**
     * Next page to request, counting from 1; load-more increments it before requesting.
     */
    public int page = 1 ;
    /**
     * Last page number reported by the server; a value of 0 turns off the end-of-list check in the
     * load-more listener.
     */
    public int lastPage = 1 ;
    /**
     * Handed to the adapter by reference, so it must be changed in place (clear, addAll, remove)
     * and followed by a notify call, never replaced.
     */
    public List<HistoryBean.DataBeanX.DataBean> historyList = new ArrayList<>() ;
    public CommonAdapter adapter ;
    public ImageView emptyImage ;

    public PosterPreviewDialog dialog ;


    /**
     * With no logged-in user it goes to the login screen instead of opening the preview; otherwise
     * it keeps the dialog on the activity's field before showing it.
     */
    public static void showHistoryDialog(HistoryActivity activity ,String imageUrl, int width, int height, int templateId, String templateName, String templateTitle){
        if (PicApplication.instance.userInfo == null){
            activity.navigateTo(LoginActivity.class,null);
        }else {
            activity.dialog = new PosterPreviewDialog(activity, activity,R.style.PreviewTipDialog, imageUrl,width,height,templateId,templateName,templateTitle);
            activity.dialog.show();
        }
    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onSubTitleViewReady(TextView subTitle) {
        subTitle.setText(R.string.history_title);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Analytics.trackEvent(this, "draw_record", "记录") ;
        // Appends this screen's label to the application-wide text buffer by building a new buffer
        // from the old contents.
        PicApplication.textBuffer = new StringBuffer(PicApplication.textBuffer + "作图记录") ;

        emptyImage = findViewById(R.id.iv_empty);
        homeButton = findViewById(R.id.st_to_home) ;
        refreshLayout = findViewById(R.id.history_refresh_layout) ;
        recyclerView = findViewById(R.id.history_list) ;


        // 下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // 上拉加载更多
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // 刷新事件监听
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts from the first page and empties the list before requesting, so page
            // 1's rows replace the old ones instead of being appended after them.
            page = 1 ;
            Analytics.clearImageCache(getApplicationContext()) ;
            if(historyList!= null && historyList.size()>0){
                historyList.clear();
                adapter.notifyItemInserted(0);
                adapter.notifyDataSetChanged();
            }

            // 请求网络
            loadData(page);

            // The header closes as soon as the request is issued; the rows arrive later through
            // loadData's callback.
            refreshlayout.finishRefresh();
        });
        // 加载事件监听
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++ ;
            // Example: with lastPage 3, the fourth pull makes page 4, so the footer shows no more
            // data and nothing is requested.
            if(lastPage!=0 && page>lastPage){
                layout.finishLoadMoreWithNoMoreData();
            }else{
                // 请求网络
                loadData(page);

                layout.finishLoadMore();
            }

        });

        // Two vertical columns whose item heights may differ.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置边距
        recyclerView.addItemDecoration(new CommonItemDecoration(12,0,12,12,12,20));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds historyList itself, which is why every later change goes through that
        // list.
        adapter = new HistoryListAdapter(this,getApplicationContext(), R.layout.history_recyclerview, historyList);
        recyclerView.setAdapter(adapter);

        // 请求网络
        loadData(page);


        homeButton.setOnClickListener(this);

    }

    /**
     * The page argument shadows the field; on failure the field is set to one less than the
     * requested page, e.g. a failed page 3 leaves page at 2, so the next pull asks for 3 again.
     */
    private void loadData(int page)
    {
        // The token is read from the current user, so this runs only while userInfo is set.
        String token = PicApplication.instance.userInfo.getToken() ;
        Map<String, Object> historyMap = new HashMap<>(2);
        historyMap.put("page" ,page) ;
        historyMap.put("token",token) ;

        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/design/mydesign");
        request.params.addAll(historyMap);
        request.asString().to(Analytics.bindLifecycle(this))
                .subscribe(value -> {

                        HistoryBean historyBean = Analytics.fromJson(value ,HistoryBean.class) ;

                        // Stored on every response so the load-more listener can stop once page
                        // goes past it.
                        lastPage = historyBean.getData().getLast_page() ;

                        // A non-empty page is appended and hides the empty-state views; an empty
                        // page shows them along with a toast.
                        if(historyBean.getData().getData() !=null && historyBean.getData().getData().size() >0){
                            historyList.addAll(historyBean.getData().getData()) ;
                            adapter.notifyItemInserted(historyBean.getData().getData().size());
                            adapter.notifyDataSetChanged();
                            if(homeButton.getVisibility() ==View.VISIBLE){
                                homeButton.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.GONE);

                            }

                        }else{
                            if(homeButton.getVisibility() != View.VISIBLE){
                                homeButton.setVisibility(View.VISIBLE);
                                emptyImage.setVisibility(View.VISIBLE);
                            }
                            dismissLoadingDialog();
                            showToast(HistoryActivity.this,"暂无历史数据");

                        }

                } ,throwable -> {
                    //加载网络失败，页码退回，下次上拉重新请求这一页
                    this.page = page - 1 ;
                    onLoadError(throwable) ;
                });

    }


    public void onLoadError(Throwable throwable){
        // If rows are already shown, a failure keeps the list and hides the empty state; if there
        // are none, the empty state is shown.
        if (historyList !=null && historyList.size() >0){
            if (homeButton.getVisibility() ==View.VISIBLE){
                homeButton.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
            }
        }else {
            homeButton.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }

        dismissLoadingDialog();
        showToast(HistoryActivity.this,
                getString(R.string.app_net_error_normal_two));
    }
    /**
     * Removes the row at position and redraws the whole list; position must be a valid index in
     * historyList.
     */
    public void removeItem(int position, String response) {
        historyList.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void showNetError(Throwable throwable) {
        showToast(this, getString(R.string.app_net_error_normal_two));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initLayout() {
        layoutId = R.layout.activity_history;

    }

    /**
     * FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
     */
    @Override
    public void initBeforeView() {
        //去掉截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.st_to_home:// 去作图
                // Posts the home-tab key on the main event channel, then finishes so the user
                // leaves the history screen.
                EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_tab_home"));
                finish() ;
                break;
            default:
                break;
        }
    }
}
