/*
 * Shows the user's saved poster templates, held in PicApplication.instance.stars, in a two-column
 * staggered grid, with an empty-state image and button when that list is empty. initData registers
 * for EventBus, binds the views, wires pull-to-refresh and builds the adapter over the shared
 * list. refreshList re-checks the empty views and redraws the grid. It runs on pull-to-refresh, on
 * an adapter-update StarHomeEventBean message, and after onRightViewReady empties both the list
 * and the StarBean table. onDestroy undoes the EventBus registration.
 */
package com.lb.poster.ui.activity.starHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.event.StarHomeEventBean;
import com.lb.poster.ui.BaseActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import android.util.Log;
import app.dao.PicDao;
import app.dialog.PosterPreviewDialog;
import app.ui.starhome.StarHomeAdapter;
import app.util.Analytics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initData over PicApplication.instance.stars, so each notify call renders whatever
     * that shared list holds at that moment.
     */
    public CommonAdapter adapter;
    public ImageView emptyImage;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public SuperTextView clearButton;

    /**
     * Set only by showDialog, which replaces it with a new preview dialog on each call.
     */
    public PosterPreviewDialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never reached
        // the registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initLayout() {
        this.layoutId = R.layout.activity_start_home;
    }

    @Override
    public void onTitleViewReady(TextView textView) {
        textView.setText("清空收藏");
    }

    @Override
    public void onSubTitleViewReady(TextView textView) {
        textView.setText(R.string.about_me);
    }

    @Override
    public void onRightViewReady(View view){
        List<StarBean> list = PicApplication.instance.stars;
        if (list == null || list.size() == 0) {
            showToast(StarHomeActivity.this,"暂未收藏模板，快去挑选喜欢的吧~");
        } else {
            // The in-memory list is cleared before the database delete, so refreshList below still
            // runs if deleteAll throws; such a failure is only logged.
            PicApplication.instance.stars.clear();
            try {
                PicDao.getSession().deleteAll(StarBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("PicDao", "删除本地所有数据失败："+e);
            }

            refreshList();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initBeforeView() {
    }

    @Override
    public void initData() {
        // Registration happens first so starHomeEvent can receive update messages; the guard
        // prevents a second registration if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Analytics.trackEvent(this,"my_collect","收藏");
        // Appends this page's label to the shared text buffer rather than replacing its content.
        PicApplication.textBuffer = new StringBuffer(PicApplication.textBuffer + "模板收藏");
        this.emptyImage = findViewById(R.id.start_home_empty_imageView);
        this.clearButton = findViewById(R.id.start_home_clear_button);
        this.refreshLayout = findViewById(R.id.start_home_smart_refresh_layout);
        this.recyclerView = findViewById(R.id.start_home_recycler_view);
        this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        this.refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Clears the image cache, redraws from the current list, then ends the refresh animation
        // at once, since nothing is loaded asynchronously.
        this.refreshLayout.setOnRefreshListener(refreshLayout -> {
            Analytics.clearImageCache(getApplicationContext());
            refreshList();
            refreshLayout.finishRefresh();
        });
        // Every favourite is already in memory, so load-more ends immediately in the no-more-data
        // state.
        this.refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMoreWithNoMoreData());

        // Runs before the adapter exists; it reads only the list size and the two views found
        // above.
        updateEmptyViews();

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);//采用瀑布流的方式，错落有致
        recyclerView.addItemDecoration(new CommonItemDecoration(12,0,12,12,12,20));
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.adapter = new StarHomeAdapter(this, getApplicationContext(), R.layout.adapter_star_home_item, PicApplication.instance.stars);
        this.recyclerView.setAdapter(adapter);

        this.clearButton.setOnClickListener(this);
    }

    public final void refreshList() {
        updateEmptyViews();
        // The full data-set notification that follows redraws every row, so removals such as a
        // clear also show.
        this.adapter.notifyItemInserted(PicApplication.instance.stars.size());
        this.adapter.notifyDataSetChanged();
    }

    public final void updateEmptyViews() {
        // Both views are hidden when at least one favourite exists and shown otherwise; for
        // example, size 0 shows both the image and the clear button.
        if (PicApplication.instance.stars.size() > 0) {
            this.clearButton.setVisibility(View.GONE);
            this.emptyImage.setVisibility(View.GONE);
            return;
        }
        this.clearButton.setVisibility(View.VISIBLE);
        this.emptyImage.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void starHomeEvent(StarHomeEventBean event) {
        String msg = event.getMsg();
        // Only the adapter-update message triggers a redraw; any other message is ignored.
        switch (msg) {
            case "event_bus_str_app_star_home_update_adapter":
                refreshList();
                break;
            default:
                break;
        }
    }

    public static void showDialog(StarHomeActivity activity, String imageUrl, int width, int height, int templateId, String templateName, String templateTitle) {
        // With no logged-in user (userInfo null) it navigates to LoginActivity instead of showing
        // the preview.
        if (PicApplication.instance.userInfo == null) {
            activity.navigateTo(LoginActivity.class, null);
        } else {
            activity.dialog = new PosterPreviewDialog(activity, activity, R.style.BottomDialogStyle, imageUrl, width, height, templateId, templateName, templateTitle);
            activity.dialog.show();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackKey(){

    }

    @Override
    public void onClick(View view) {
        // This button is visible only while the list is empty, as set by updateEmptyViews.
        if (view.getId() == R.id.start_home_clear_button) {
            // Switch to the home tab and leave this page
            EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_tab_home"));
            finish();
        }
    }
}
