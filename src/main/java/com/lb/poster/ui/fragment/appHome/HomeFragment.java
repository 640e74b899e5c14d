/*
 * Builds the home screen. initData looks up the views, fills several RecyclerViews from fixed
 * in-memory lists and from two network requests, and sets up pull-to-refresh. initListener then
 * sends clicks on the tool, search, reload and category layouts to onClick, so it must run after
 * initData has assigned those views. Topic results from loadTopicIndex go into the shared
 * topicList that TopicAdapter renders, and a refresh empties that list before loading again. Video
 * tools use a VideoPickerHelper created on first use; onActivityResult passes the picked media to
 * pickerCallback, which opens VideoActivity with the file path and the request code.
 */
package com.lb.poster.ui.fragment.appHome;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.adapter.baseAdapter.CommonAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.bean.artificial.UserItemBean;
import com.lb.poster.bean.noRxResponse.FindRecommendBean;
import com.lb.poster.bean.noRxResponse.NoIndexTopicResponseBean;
import com.lb.poster.dialog.LoadingDialog;
import com.lb.poster.dialog.VideoToolDialog;
import com.lb.poster.ui.BaseFragment;
import com.lb.poster.ui.activity.find.FindActivity;
import com.lb.poster.ui.activity.more.MoreActivity;
import com.lb.poster.ui.activity.video.OnlineVideoWatermarkingActivity;
import com.lb.poster.ui.activity.video.VideoActivity;
import com.lb.poster.widget.CommonItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.api.BackendApi;
import common.ui.view.click.ClickGuard;

import app.dialog.PosterPreviewDialog;
import home.adapters.HotKeywordAdapter;
import home.adapters.HotKeywordClickListener;
import home.adapters.UserItemAdapter;
import home.adapters.HomeMoreAdapter;
import home.adapters.HomeMoreClickListener;
import home.adapters.TopicAdapter;
import home.adapters.VideoPickerHelper;
import app.util.Analytics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import network.http.request.HttpClient;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView userItemRecycler;
    public RecyclerView moreRecycler;
    public VideoToolDialog videoToolDialog;

    public CommonAdapter userItemAdapter;
    public CommonAdapter moreAdapter;
    public RecyclerView hotKeywordRecycler;
    public RecyclerView topicRecycler;
    public LinearLayout category1Layout;
    public LinearLayout category2Layout;
    public LinearLayout category3Layout;
    public LinearLayout category117Layout;
    public LinearLayout category42Layout;
    public LinearLayout category119Layout;
    public LinearLayout category118Layout;
    public LinearLayout category116Layout;
    public LinearLayout category120Layout;
    public CommonAdapter hotKeywordAdapter;
    public CommonAdapter topicAdapter;
    public CommonAdapter templateAdapter;
    public LinearLayout reverseToolLayout, watermarkLayout, flipToolLayout;

    /**
     * Topic rows shown by topicAdapter. loadTopicIndex appends to this list and the refresh
     * listener clears it, and each change is followed by notifyDataSetChanged.
     */
    public List<NoIndexTopicResponseBean.DataBean> topicList = new ArrayList<>();
    /**
     * Hot keywords shown by hotKeywordAdapter. The search-recommend request in initData fills this
     * list once, by appending.
     */
    public List<FindRecommendBean.DataBean> recommendList = new ArrayList<>();

    /**
     * Created on the first tool click that needs it. While it is still null, onActivityResult
     * ignores every result.
     */
    public VideoPickerHelper videoPickerHelper;
    /**
     * Passed to every videoPickerHelper.open call. initData assigns it, and showVideoTool assigns
     * it again with the same body.
     */
    public VideoPickerHelper.ResultCallback pickerCallback;
    public CommonAdapter toolAdapter;
    public SuperTextView reloadButton;
    public SuperTextView findButton;
    public TextView errorTextView;
    public LottieAnimationView loadingAnimation;
    public LinearLayout videoToolLayout;
    public String searchKeyword;
    /**
     * The ten category cards shown in moreRecycler, each with an icon, a title and a subtitle.
     */
    public List<UserItemBean> userItems;
    /**
     * Replaced by a new dialog on each showPosterPreview call.
     */
    public PosterPreviewDialog posterPreviewDialog;
    public RefreshLayout refreshLayout;

    @Override
    public void initData() {
        // The loading dialog is shown only while the activity is alive, and at most once while the
        // field holds it. The first topic answer, success or error, dismisses it.
        if (!getActivity().isFinishing()) {
            if (!getActivity().isDestroyed()) {
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog();
                    loadingDialog.show(getFragmentManager(), "bfm");
                }
            }
        }

        // All views are looked up before anything uses them. initListener and the network
        // callbacks dereference these fields without checking for null.
        reverseToolLayout = findView(R.id.homeToolItem3Layout);
        watermarkLayout = findView(R.id.watermarkLayout);
        flipToolLayout = findView(R.id.homeToolItem5Layout);
        userItemRecycler = findView(R.id.content_home_func_list);
        moreRecycler = findView(R.id.content_home_func_more_list);
        hotKeywordRecycler = findView(R.id.contentHomeRecommendKeyList);
        topicRecycler = findView(R.id.contentHomeTopicList);
        reloadButton = findView(R.id.reloadBtn);
        findButton = findView(R.id.findBtn);
        loadingAnimation = findView(R.id.loadingAnimation);
        errorTextView = findView(R.id.homeErrorTextView);
        refreshLayout = findView(R.id.refreshLayout);
        category1Layout = findView(R.id.category1Layout);
        category2Layout = findView(R.id.category2Layout);
        category3Layout = findView(R.id.category3Layout);
        category117Layout = findView(R.id.category117Layout);
        category42Layout = findView(R.id.category42Layout);
        category119Layout = findView(R.id.category119Layout);
        category118Layout = findView(R.id.category118Layout);
        category116Layout = findView(R.id.category116Layout);
        category120Layout = findView(R.id.category120Layout);
        videoToolLayout = findView(R.id.videoToolLayout);
        // Uses only the first picked item, so the result list must not be empty. The real path is
        // preferred and getPath is the fallback when it is null. VideoActivity opens only for a
        // non-empty path whose file exists; otherwise the pick is silently dropped. For example,
        // the reverse tool opens the picker with 106, so VideoActivity receives bundle_video_id
        // 106 together with the chosen path.
        pickerCallback = (requestCode, result) -> {
            String path = result.get(0).getRealPath();
            if (null == path) {
                path = result.get(0).getPath();
            }
            Bundle bundle = new Bundle();
            bundle.putString("bundle_video_path", path);
            bundle.putInt("bundle_video_id", requestCode);
            if (!TextUtils.isEmpty(path)) {
                if (new File(path).exists()) {
                    navigateTo(VideoActivity.class, bundle);
                }
            }
        };
        // A one-row grid laid out horizontally, so the shortcut items scroll sideways in a single
        // line.
        GridLayoutManager itemLayoutManager = new GridLayoutManager(getActivity(),1,RecyclerView.HORIZONTAL,false);
        userItemRecycler.setLayoutManager(itemLayoutManager);
        // On API 21 and below the list gets a fixed size and no nested scrolling, so it does not
        // fight the enclosing scroll container.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            itemLayoutManager.setSmoothScrollbarEnabled(true);
            itemLayoutManager.isAutoMeasureEnabled();
            userItemRecycler.setHasFixedSize(true);
            userItemRecycler.setNestedScrollingEnabled(false);
        }
        // Seven shortcuts, each made of a drawable, a label and an int code that goes to
        // UserItemAdapter; the last entry carries 0.
        List<UserItemBean> funcItems = new ArrayList<>();
        funcItems.add(new UserItemBean(R.drawable.home_down,getString(R.string.more),111));
        funcItems.add(new UserItemBean(R.drawable.home_hot,getString(R.string.hot),103));
        funcItems.add(new UserItemBean(R.drawable.home_beautify_pic,getString(R.string.beautify),106));
        funcItems.add(new UserItemBean(R.drawable.home_info,getString(R.string.info),109));
        funcItems.add(new UserItemBean(R.drawable.home_new,getString(R.string.newLi),105));
        funcItems.add(new UserItemBean(R.drawable.home_activity,getString(R.string.activity),110));
        funcItems.add(new UserItemBean(R.drawable.home_star,getString(R.string.star),0));
        userItemAdapter = new UserItemAdapter(this, getActivity(), R.layout.item_home_func, funcItems);
        userItemRecycler.setAdapter(userItemAdapter);
        // Built once here and reused by every showVideoTool call, so showVideoTool needs initData
        // to have run first.
        videoToolDialog = new VideoToolDialog();
        // A single Bundle handed to HomeMoreClickListener; initData puts nothing into it.
        Bundle bundle = new Bundle();
        // Two rows laid out horizontally, so the ten category cards fill two lines that scroll
        // sideways. The decoration is given 36 for three of its six spacing arguments and 0 for
        // the others.
        GridLayoutManager moreLayoutManager = new GridLayoutManager(getActivity(),2,RecyclerView.HORIZONTAL,false);
        moreRecycler.addItemDecoration(new CommonItemDecoration(36,0,36,0,36,0));
        moreRecycler.setLayoutManager(moreLayoutManager);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            moreLayoutManager.setSmoothScrollbarEnabled(true);
            moreLayoutManager.isAutoMeasureEnabled();
            moreRecycler.setHasFixedSize(true);
            moreRecycler.setNestedScrollingEnabled(false);
        }
        userItems = new ArrayList<>();
        userItems.add(new UserItemBean(R.mipmap.ic_category_trait_color, getString(R.string.traits), "元气满满新一天"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_trait_color_1, getString(R.string.event), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_profession, getString(R.string.cultures), "文化福利我代表"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_trait_color_2, getString(R.string.joke), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_season, getString(R.string.office), "正式格调商务风"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_festival, getString(R.string.publicity), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_university_color, getString(R.string.occupation), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_speech_color, getString(R.string.festival), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_strategic_partner, getString(R.string.commercial), "对应分类指定查"));
        userItems.add(new UserItemBean(R.mipmap.ic_category_tools, getString(R.string.home_more_title_tools), "对应分类指定查"));
        moreAdapter = new HomeMoreAdapter(this,getActivity(),R.layout.item_home_func_more,userItems);
        moreAdapter.itemClickListener = new HomeMoreClickListener(this,bundle);
        moreRecycler.setAdapter(moreAdapter);
        // The topic list scrolls vertically.
        LinearLayoutManager topicLayoutManager = new LinearLayoutManager(getActivity());
        topicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecycler.setLayoutManager(topicLayoutManager);
        topicAdapter = new TopicAdapter(this,getActivity(),R.layout.item_home_topic,topicList);
        topicRecycler.setAdapter(topicAdapter);
        // Runs after topicAdapter is attached, so a fast response already has an adapter to
        // notify.
        loadTopicIndex();
        LinearLayoutManager hotKeyLayoutManager = new LinearLayoutManager(getActivity());
        hotKeyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotKeywordRecycler.setLayoutManager(hotKeyLayoutManager);
        hotKeywordAdapter = new HotKeywordAdapter(this,getActivity(),R.layout.item_home_banner_find,recommendList);
        hotKeywordAdapter.itemClickListener = new HotKeywordClickListener(this);
        hotKeywordRecycler.setAdapter(hotKeywordAdapter);
        // Tied to the fragment through Analytics.bindLifecycle. A failure only shows the
        // bad-network toast and leaves recommendList empty.
        BackendApi.getSearchRecommend()
                .to(Analytics.bindLifecycle(this))
                .subscribe(s -> {
                    FindRecommendBean findRecommendBean = Analytics.fromJson(s,FindRecommendBean.class);
                    // A response without data changes nothing, and no toast is shown in that case.
                    if (findRecommendBean.getData() != null) {
                        recommendList.addAll(findRecommendBean.getData());
                        hotKeywordAdapter.notifyItemInserted(findRecommendBean.getData().size());
                        hotKeywordAdapter.notifyDataSetChanged();
                    }
                }, e -> {
                    showToast(getActivity(), getString(R.string.tips_bad_net));
                });

        // requireNonNull throws if the fragment is no longer attached to an activity.
        refreshLayout.setRefreshHeader(new ClassicsHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh clears the image cache and empties the topic list before requesting it
        // again. finishRefresh and the toast run right after the request starts, not when it
        // answers.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Analytics.clearImageCache(Objects.requireNonNull(getActivity()));
            // Clearing is skipped when there are no topics, so no needless redraw happens.
            if (null != topicList && topicList.size() > 0) {
                topicList.clear();
                topicAdapter.notifyDataSetChanged();
            }
            loadTopicIndex();
            refreshLayout.finishRefresh();
            showToast(getContext(), getString(R.string.tips_refreshed));
        });
        // Every load-more gesture is ended at once and marked as having no more data, so the
        // footer never waits for a page.
        refreshLayout.setOnLoadMoreListener(RefreshLayout::finishLoadMoreWithNoMoreData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_home;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initArguments(Bundle bundle) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        reverseToolLayout.setOnClickListener(this);
        flipToolLayout.setOnClickListener(this);
        watermarkLayout.setOnClickListener(this);
        findButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        category1Layout.setOnClickListener(this);
        category2Layout.setOnClickListener(this);
        category3Layout.setOnClickListener(this);
        category117Layout.setOnClickListener(this);
        category42Layout.setOnClickListener(this);
        category119Layout.setOnClickListener(this);
        category118Layout.setOnClickListener(this);
        category116Layout.setOnClickListener(this);
        category120Layout.setOnClickListener(this);
        videoToolLayout.setOnClickListener(this);
    }

    /**
     * Fetches the topic index as a string from Analytics.baseUrl plus a fixed path, bound to the
     * fragment's lifecycle. Results are appended, so a caller that wants a fresh list clears
     * topicList first, as the refresh listener does. The reload button calls this method again
     * after a failure.
     */
    public final void loadTopicIndex() {
        HttpClient.get(Analytics.baseUrl + "/api/v4/topic/index_topic").asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe(s -> {
                    // The error views are torn down only when they are showing, so a success after
                    // an earlier failure restores the normal screen.
                    if (errorTextView.getVisibility() == View.VISIBLE) {
                        loadingAnimation.cancelAnimation();
                        reloadButton.setVisibility(View.GONE);
                        errorTextView.setVisibility(View.GONE);
                        loadingAnimation.setVisibility(View.GONE);
                    }
                    // Runs on every success, so the initial loading dialog closes even when the
                    // response holds no topics.
                    dismissLoadingDialog();
                    NoIndexTopicResponseBean topicDatas = Analytics.fromJson(s,NoIndexTopicResponseBean.class);
                    // Null or empty data leaves the list and the adapter untouched.
                    if (null != topicDatas.getData() && topicDatas.getData().size() > 0) {
                        topicList.addAll(topicDatas.getData());
                        topicAdapter.notifyItemInserted(topicDatas.getData().size());
                        topicAdapter.notifyDataSetChanged();// 刷新
                    }
                }, e -> {
                    // Guarded by the error text's visibility, so repeated failures do not restart
                    // the animation or reset the views. A failure stops the loading dialog, loops
                    // the bundled loading.json animation with no end, and shows the reload button
                    // and the message.
                    if (errorTextView.getVisibility() != View.VISIBLE) {
                        dismissLoadingDialog();
                        loadingAnimation.setAnimation("loading.json");
                        loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                        loadingAnimation.playAnimation();
                        reloadButton.setVisibility(View.VISIBLE);
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Reassigns pickerCallback, gives the shared videoToolDialog a new selection listener, and
     * shows the dialog. Each pick from the dialog then follows one of two paths, chosen by the
     * request code.
     */
    public final void showVideoTool(){
        pickerCallback = (requestCode, result) -> {
            String path = result.get(0).getRealPath();
            if (null == path) {
                path = result.get(0).getPath();
            }
            Bundle bundle = new Bundle();
            bundle.putString("bundle_video_path", path);
            bundle.putInt("bundle_video_id", requestCode);
            if (!TextUtils.isEmpty(path)) {
                if (new File(path).exists()) {
                    navigateTo(VideoActivity.class, bundle);
                }
            }
        };
        videoToolDialog.onToolSelectListener = new VideoToolDialog.ToolSelectListener() {
            @Override
            public void onToolSelected(View view, int requestCode) {
                // Request code 188 opens OnlineVideoWatermarkingActivity directly without picking
                // a file. Any other code opens the picker with that code, and the code comes back
                // through onActivityResult to pickerCallback.
                if (requestCode == 188) {
                    Analytics.trackEvent(getActivity(), 1000);
                    navigateTo(OnlineVideoWatermarkingActivity.class, null);
                } else {
                    if (null == videoPickerHelper) {
                        videoPickerHelper = new VideoPickerHelper(getActivity());
                    }
                    Analytics.trackEvent(getActivity(), 1000);
                    videoPickerHelper.open(requestCode,pickerCallback);
                }
            }
        };
        // requireNonNull throws if the fragment has lost its activity; the dialog is shown with an
        // empty tag.
        videoToolDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(),"");
    }

    /**
     * 打开分类
     */
    public final void openCategory(int key,String title){
        // MoreActivity receives the category key as title_id and the display text as to_title_txt.
        // For example, a tap on category117Layout passes title_id 117 with the occupation string.
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", key);
        bundle.putString("to_title_txt", title);
        navigateTo(MoreActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick, or a result before any helper exists, is ignored.
        if (null != videoPickerHelper && resultCode == Activity.RESULT_OK) {
            // Hand the picked media back to the callback waiting on this request code
            if (requestCode == videoPickerHelper.requestCode) {
                // The selector's media list is read from the intent, and the helper's own
                // requestCode, not the incoming one, is passed on. The two values are equal at
                // this point.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(intent);
                VideoPickerHelper.ResultCallback callback = videoPickerHelper.callback;
                if (null != callback) {
                    callback.onResult(videoPickerHelper.requestCode, result);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid clicks are filtered through ClickGuard.allow; a rejected click does
        // nothing at all.
        if (!ClickGuard.allow()) {
            return;
        }
        // Every case is keyed on the view id set up in initListener; ids not listed fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.watermarkLayout:
                Analytics.trackEvent(this, 1000);
                navigateTo(OnlineVideoWatermarkingActivity.class, null);
                break;
            case R.id.reloadBtn:
                // Called again without clearing topicList. This button is shown only after a
                // failed load, which added nothing to the list.
                loadTopicIndex();
                break;
            case R.id.findBtn:
                // FindActivity is opened with a bundle that carries the bundle_home_to_find key.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_home_to_find", "");
                navigateTo(FindActivity.class, bundle);
                break;
            // The reverse tool and the flip tool share pickerCallback, so the request code (106 or
            // 109) is the only thing that tells VideoActivity which tool was chosen.
            case R.id.homeToolItem3Layout:
                Analytics.trackEvent(this, 1000);
                if (null == videoPickerHelper) {
                    videoPickerHelper = new VideoPickerHelper(getActivity());
                }
                videoPickerHelper.open(106, pickerCallback);
                break;
            case R.id.homeToolItem5Layout:
                Analytics.trackEvent(this, 1000);
                if (null == videoPickerHelper) {
                    videoPickerHelper = new VideoPickerHelper(getActivity());
                }
                videoPickerHelper.open(109, pickerCallback);
                break;
            // Each category case follows the same three steps: open MoreActivity with the numeric
            // key and label, record a home_type event with that label, and replace the app-wide
            // PicApplication.textBuffer with a new buffer holding the same fixed text. The keys
            // pair with the labels as listed; for example, 119 goes with event and 42 with
            // commercial.
            case R.id.category1Layout:
                openCategory(1,getString(R.string.traits));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.traits));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category2Layout:
                openCategory(2,getString(R.string.cultures));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.cultures));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category3Layout:
                openCategory(3,getString(R.string.office));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.office));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category117Layout:
                openCategory(117,getString(R.string.occupation));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.occupation));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category42Layout:
                openCategory(42,getString(R.string.commercial));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.commercial));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category119Layout:
                openCategory(119,getString(R.string.event));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.event));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category118Layout:
                openCategory(118,getString(R.string.joke));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.joke));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category116Layout:
                openCategory(116,getString(R.string.publicity));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.publicity));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            case R.id.category120Layout:
                openCategory(120,getString(R.string.festival));
                Analytics.trackEvent(getActivity(), "home_type", this.getString(R.string.festival));
                PicApplication.textBuffer = new StringBuffer("标签");
                break;
            // Opens the tool dialog first, then records the video_tool event.
            case R.id.videoToolLayout:
                showVideoTool();
                Analytics.trackEvent(getActivity(),"video_tool","视频工具");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the preview of a template, or the login page when no user is held.
     */
    public static void openTemplateEditor(HomeFragment fragment, String imgUrl, int width, int height, int templateId,
                                          String name, String title) {
        // A null userInfo on the application instance is taken to mean no signed-in user. In that
        // case the preview is skipped and LoginActivity opens with no extras.
        if (PicApplication.instance.userInfo == null) {
            fragment.navigateTo(LoginActivity.class, null);
        } else {
            fragment.showPosterPreview(imgUrl, width, height, templateId, name, title);
        }
    }

    /**
     * A new dialog is built on each call with the ShareDialog style and all template values.
     * requireNonNull throws if the fragment is detached.
     */
    public void showPosterPreview(String imgUrl, int width, int height, int templateId, String name,
                                  String title) {
        posterPreviewDialog = new PosterPreviewDialog(Objects.requireNonNull(getActivity()), this,
                R.style.ShareDialog, imgUrl, width, height, templateId, name, title);
        posterPreviewDialog.show();
    }
}
