/*
 * Shows a template poster in a bottom-anchored dialog, with a timestamped watermark, and handles
 * the edit, star, save and close actions. The constructor builds the views, sizes the image from
 * the template's width and height, and picks the save or star button from the owning activity.
 * Edit opens the web editor. From the history screen it goes there directly; from other screens a
 * server call first creates a template. Star toggles only a local flag, which onStop writes to the
 * shared star set and the database. Save downloads the image to DCIM and opens the share screen.
 */
package app.dialog;

import com.lb.poster.R;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.event.StarHomeEventBean;
import com.lb.poster.bean.noRxResponse.TemplateIdBean;
import com.lb.poster.ui.activity.history.HistoryActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.share.ShareActivity;
import com.lb.poster.ui.activity.starHome.StarHomeActivity;
import com.lb.poster.ui.activity.webEdit.WebEditActivity;
import app.dao.PicDao;
import com.lb.poster.widget.WatermarkDrawable;
import app.util.Analytics;
import com.umeng.analytics.MobclickAgent;

import app.image.PreviewImageCleaner;
import common.ui.view.click.ClickGuard;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import network.http.request.DownloadTarget;
import network.http.request.GetRequest;
import network.http.request.HttpClient;

public class PosterPreviewDialog extends BaseDialog implements View.OnClickListener {

    public PreviewImageCleaner imageCleaner;
    public ScrollView scrollView;
    public TextView editButton;
    public TextView saveButton;
    public TextView watermarkView;
    public String templateTitle;
    public String templateName;
    public int templateId;
    public LifecycleOwner lifecycleOwner;
    public StarBean starBean;
    /**
     * Star state when the dialog opened; onStop compares it with starred, so toggling twice leaves
     * storage untouched.
     */
    public boolean initialStarred;
    /**
     * Current star state, kept equal to starButton's selected state by the star click handler.
     */
    public boolean starred;
    public ImageView closeButton;
    public int width;
    public String imageUrl;
    public int height;
    /**
     * Drawable shown by Glide until the poster loads; square templates get a square placeholder.
     */
    public int placeholderRes;
    public ImageView posterImage;
    public List<String> imageUrls = new ArrayList<>();
    public TextView nameView;
    public TextView starButton;
    /**
     * Loading overlay shown by the edit action; createTemplate's callbacks dismiss it on every
     * path.
     */
    public CommonDialog loadingDialog;

    public PosterPreviewDialog(@NonNull Context context, LifecycleOwner lifecycleOwner, int theme,
                               String url, int width, int height, int templateId,
                               String templateName, String templateTitle) {
        super(context, theme);
        this.templateId = templateId;
        this.lifecycleOwner = lifecycleOwner;
        this.width = width;
        this.height = height;
        imageUrl = url;
        this.templateName = templateName;
        this.templateTitle = templateTitle;
        // templateId fills both id arguments; the membership check below and later add/remove on
        // PicApplication's star collection match on this object.
        starBean = new StarBean(templateId, templateId, templateTitle, url, width, height);
        loadingDialog = new CommonDialog(getContext());
        setContentView(R.layout.dialog_template_preview);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = findViewById(R.id.preview_scroll);
        saveButton = findViewById(R.id.preview_save);
        starButton = findViewById(R.id.preview_star);
        nameView = findViewById(R.id.preview_name);
        posterImage = findViewById(R.id.preview_poster_image);
        watermarkView = findViewById(R.id.preview_watermark);
        closeButton = findViewById(R.id.preview_close);
        editButton = findViewById(R.id.preview_edit);
        nameView.setText(this.templateTitle);
        editButton.setText(templateName);

        (lifecycleOwner.getClass().getName().equals(HistoryActivity.class.getName()) ?
                saveButton : starButton).setVisibility(View.VISIBLE);

        // A template already in the shared star collection opens with the star button selected.
        boolean starred = PicApplication.instance.stars.contains(starBean);
        if (starred)
            starButton.setSelected(true);
        initialStarred = starred;
        this.starred = initialStarred;

        posterImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        starButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Watermark text is a fixed label plus the current minute; WatermarkDrawable gets -45 and
        // 20 for the text.
        String watermark = "海报设计工厂--" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        watermarkView.setBackground(
                new WatermarkDrawable(getContext(), watermark, -45, 20));
        int screenWidth = PicApplication.getScreenWidth();
        int screenHeight = PicApplication.instance.getResources()
                .getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = posterImage.getLayoutParams();
        ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
        // Square case: screenWidth*height/width/2 reduces to screenWidth/2, so a 1080 px wide
        // screen gives a 540x540 image; width and height must be non-zero or the division throws.
        if (this.width == height) {
            params.width = screenWidth * height / this.width / 2;
            params.height = params.width * this.width / height;
            placeholderRes = R.drawable.poster_placeholder_square;
        } else {
            // Non-square case: width is half the screen and height is that width times width
            // divided by height, in integer arithmetic.
            params.width = screenWidth / 2;
            params.height = params.width * this.width / height;
            placeholderRes = R.drawable.poster_placeholder;
        }
        // Caps the scroll area at 70% of screen height, e.g. 1400 px on a 2000 px screen, so tall
        // posters scroll inside the dialog; otherwise the layout height is left unchanged.
        if (params.height > screenHeight * 7 / 10)
            scrollParams.height = screenHeight * 7 / 10;
        scrollView.setLayoutParams(scrollParams);

        posterImage.setLayoutParams(params);
        Glide.with(getContext())
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(placeholderRes)
                        .priority(Priority.IMMEDIATE))
                .into(posterImage);
        imageUrls.add(imageUrl);
        imageCleaner = new PreviewImageCleaner(getContext());
    }

    /**
     * Asks the server to create an editable template from templateId, then opens the editor with
     * the returned id. It expects a logged-in user, because it reads the token without a null
     * check. onClick shows loadingDialog before calling it.
     */
    public final void createTemplate() {
        String token = PicApplication.instance.userInfo.getToken();
        Map<String, Object> params = new HashMap<>(2);
        params.put("token", token);
        params.put("t_id", templateId);
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/store/createTemplate");
        request.params.addAll(params);
        request
                .asString()
                .to(Analytics.bindLifecycle(lifecycleOwner))
                .subscribe(s ->
                {
                    TemplateIdBean templateIdBean = Analytics.fromJson(s, TemplateIdBean.class);
                    Log.d("subscribe(s--", s);
                    // Code 1 means success; any other code is handled as an invalid token.
                    if (templateIdBean.getCode() == 1)
                    {
                        String url = Analytics.baseUrl + "/h5/editor.html?token=" +
                                token +
                                "&template_id=" +
                                templateIdBean.getData().getTemplate_id() +
                                "&from=android";
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("bundle_web_top_txt_str", templateTitle);
                        Analytics.trackEvent(PicApplication.instance,
                                "make", PicApplication.textBuffer +
                                        "-" + this.templateId + templateTitle);
                        startActivity(WebEditActivity.class, bundle);
                    }
                    else
                    {
                        // Stored user info is deleted before going to login, so the next session
                        // has to sign in again.
                        PicDao.deleteAllUserInfo(PicApplication.instance.userInfo);
                        showToast(getContext(),
                                getContext().getString(R.string.token_invalid));
                        startActivity(LoginActivity.class, null);
                    }
                    // Runs after both branches, so the overlay and this dialog close whether the
                    // editor or the login screen opens.
                    loadingDialog.dialog.dismiss();
                    dismiss();
                }, throwable ->
                {
                    // On a network failure only the overlay closes; the preview stays open so the
                    // user can retry.
                    loadingDialog.dialog.dismiss();
                    showToast(getContext(), getContext().getString(R.string.network_error));
                });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard.allow() rejects are dropped before any action runs.
        if (!ClickGuard.allow())
            return;
        switch (v.getId()) {
            // close
            case R.id.preview_close:
                dismiss();
                break;
            // edit
            case R.id.preview_edit:

                UserInfoBean userInfo = PicApplication.instance.userInfo;
                // Without a user the edit flow opens login and stops before the loading overlay is
                // shown.
                if (userInfo == null)
                {
                    startActivity(LoginActivity.class, null);
                    return;
                }
                // A starred template also reports a collection event at edit time, even though
                // storage is only updated in onStop.
                if (starred)
                {
                    MobclickAgent.onEvent(PicApplication.instance,
                            "收藏", templateId + templateTitle);
                    Analytics.trackEvent(PicApplication.instance,
                            "Collection", templateId + templateTitle);
                }
                loadingDialog.init(R.style.LoadingDialogStyle);
                Analytics.trackEvent(lifecycleOwner, "Edit", templateId + templateTitle);
                PicApplication.logBuffer = new StringBuffer(templateId + templateTitle);
                loadingDialog.showMessage("模板生成中...");
                // History entries already have a template id, so the editor URL is built from
                // templateId directly without a server call.
                if (lifecycleOwner.getClass().getName().equals(HistoryActivity.class.getName()))
                {
                    Analytics.trackEvent(lifecycleOwner, 1002);
                    // userInfo is read again here, and the null branch still sends the user to
                    // login.
                    userInfo = PicApplication.instance.userInfo;
                    if (userInfo == null)
                    {
                        startActivity(LoginActivity.class, null);
                    }
                    else
                    {
                        String token = userInfo.getToken();
                        String url = Analytics.baseUrl + "/h5/editor.html" +
                                "?token=" +
                                token +
                                "&template_id=" +
                                templateId +
                                "&from=android";
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("bundle_web_top_txt_str", templateTitle);
                        startActivity(WebEditActivity.class, bundle);
                    }
                    loadingDialog.dialog.dismiss();
                    dismiss();
                }
                else
                {
                    // Event 1003 is sent when the owner is StarHomeActivity and 1001 otherwise.
                    // createTemplate then dismisses the overlay and the dialog from its callbacks.
                    Analytics.trackEvent(lifecycleOwner,
                            lifecycleOwner.getClass().
                                    getName().equals(StarHomeActivity.class.getName()) ?
                                    1003 : 1001);
                    createTemplate();
                }

                break;
            // star
            case R.id.preview_star:
                // Only the button and flag change here; the shared star collection and database
                // are written in onStop.
                starButton.setSelected(!starButton.isSelected());
                starred = starButton.isSelected();
                break;
            // save and share
            case R.id.preview_save:
                // The file name joins the user id and the current millisecond, so repeat saves get
                // distinct files; a logged-in user is expected.
                String filename = "PicPost" +
                        PicApplication.instance.userInfo.getId() + System.currentTimeMillis() + ".png";
                String filePath;
                // On Android 10 and above the file goes to the app's own external DCIM folder;
                // older versions use the shared public DCIM folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    filePath = getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)
                            + "/" + filename;
                } else {
                    filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            + "/" + filename;
                }
                Bundle bundle = new Bundle();

                HttpClient.get(imageUrl)
                        .download(DownloadTarget.file(filePath), null, null)
                        .subscribe(s -> {
                            // The share screen receives the saved file's path under "file_str"
                            // once the download finishes.
                            bundle.putString("file_str", filePath);
                            startActivity(ShareActivity.class, bundle);
                        }, throwable -> {
                            showToast(getContext(),
                                    getContext().getString(R.string.network_error));
                        });
                break;

        }
    }

    @Override
    public void onStop() {
        // Storage is written only when the final star state differs from the opening one.
        if (starred != initialStarred)
            if (starButton.isSelected())
            {
                // The in-memory collection is updated first; a failing database write is logged
                // and does not undo it.
                PicApplication.instance.stars.add(starBean);
                try {
                    PicDao.getSession().insertOrReplace(starBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    app.log.AppLog.debug("PicDao", "插入或替换本地数据失败：" + e.getMessage());
                }

            }

            else
            {
                PicApplication.instance.stars.remove(starBean);
                PicDao.getSession().delete(starBean);

                // Un-starring from the star home screen posts an update event when isRegistered
                // returns false for StarHomeActivity.class.
                if (lifecycleOwner.getClass().getName().equals(StarHomeActivity.class.getName())
                        && !EventBus.getDefault().isRegistered(StarHomeActivity.class))
                {
                    EventBus.getDefault().post(
                            new StarHomeEventBean(
                                    "event_bus_str_app_star_home_update_adapter"));
                }
            }


        super.onStop();
        // Releases the preview image memory through PreviewImageCleaner after the superclass stop.
        if (imageCleaner != null)
            imageCleaner.clearMemory();

    }
}
